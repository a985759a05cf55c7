/*
 * Starts a screen recording once the device's AVC video encoders are known. It then looks up AAC
 * audio encoders, and in that second callback it builds the video and audio settings from stored
 * preferences, picks an output folder and file name, prepares the service's virtual display and
 * hands a new ScreenRecorder to the service. The ScreenRecorderService passed in is shared state:
 * its recorder, projection, virtualDisplay and callback fields are read and written here. A
 * non-null recorder on arrival therefore turns the request into a stop. Encoding begins only when
 * the storage permission, and the microphone permission when audio is on, are granted; otherwise
 * the service aborts.
 */
package com.calrinia.notificationcenter.ios.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.IntStringConcat;

import com.calrinia.notificationcenter.ios.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.controlcenter.prefs.PreferenceUtils;

import app.video.encode.CodecHelper;
import app.video.encode.AudioConfig;
import app.video.encode.EncoderConfig;
import app.video.encode.ScreenRecorder;

import app.screenrecord.RecordingOutcomeCallback;

/**
 * Keeps the screen-capture consent result from the start command until the encoder lookups finish,
 * because getMediaProjection needs both the code and the data.
 */
public final class CaptureStarter implements CodecHelper.CodecListener {
          public final ScreenRecorderService service;
          /**
           * Result code and data from the capture consent, passed unchanged to getMediaProjection.
           */
          public final int resultCode;
          public final Intent resultData;
          
          public CaptureStarter(ScreenRecorderService service, int resultCode, Intent resultData) {
              this.service = service;
              this.resultCode = resultCode;
              this.resultData = resultData;
          }
          
          /**
           * All recording setup runs inside the nested AAC lookup, so it happens only after the
           * video encoder lookup has called back and the audio lookup has too.
           */
          @Override
          public void onEncodersReady(final MediaCodecInfo[] videoCodecInfo) {
              CodecHelper.listEncoders(MediaFormat.MIMETYPE_AUDIO_AAC, new CodecHelper.CodecListener() {
                  @Override
                  public void onEncodersReady(MediaCodecInfo[] audioCodecInfos) {
                      // Already recording: treat the request as a stop.
                      if (service.recorder != null) {
                          // Same steps as the stop command in onStartCommand: finish the
                          // recording, leave the foreground, end the service.
                          service.stopRecording();
                          service.stopForeground(true);
                          service.stopSelf();
                          return;
                      }

                      // Stored on the service so onDestroy and ProjectionCallback.onStop can
                      // release it later. new Handler() ties the callback to the looper of the
                      // thread running this callback.
                      MediaProjection projection = service.projection =
                              service.projectionManager.getMediaProjection(resultCode, resultData);
                      projection.registerCallback(service.callback, new Handler());

                      // Video encoder settings.
                      EncoderConfig video;
                      // With no stored video encoder, video stays null and setup later shows an
                      // error and stops the service.
                      String videoCodec = PreferenceUtils.getInstance(service).getString("video_encoder", null);
                      if (videoCodec == null) {
                          video = null;
                      } else {
                          // The resolution is stored as text split at "x", defaulting to the first
                          // entry of the resolutions array; "1280x720" gives width 1280 and height
                          // 720, while text that does not split into exactly two parts throws.
                          String[] videoResolution = PreferenceUtils.getInstance(service)
                                  .getString("value_video_res",
                                          service.getResources().getStringArray(R.array.video_resolutions_value)[0])
                                  .split("x");
                          if (videoResolution.length != 2) {
                              throw new IllegalArgumentException();
                          }
                          int videoWidth = Integer.parseInt(videoResolution[0]);
                          int videoHeight = Integer.parseInt(videoResolution[1]);
                          // Bitrate defaults to the second entry of its array, frame rate to the
                          // first entry of its array.
                          int videoBitRate = PreferenceUtils.getInstance(service)
                                  .getInt("value_video_bitrate", service.getResources().getIntArray(R.array.video_bitratesValue)[1]);
                          int videoFrameRate = PreferenceUtils.getInstance(service)
                                  .getInt("value_video_frame", service.getResources().getIntArray(R.array.video_framerates)[0]);
                          video = new EncoderConfig(videoHeight, videoWidth, videoBitRate, videoFrameRate, videoCodec);
                      }

                      // Audio encoder settings, only when audio recording is enabled.
                      AudioConfig audio;
                      String audioCodec;
                      // The assignment inside the condition reads the audio encoder only when
                      // audio is switched on; audio stays null if the switch is off or no encoder
                      // is stored.
                      if (PreferenceUtils.getInstance(service).getBoolean("audio_on_off", false)
                              && (audioCodec = PreferenceUtils.getInstance(service).getString("audio_encoder", null)) != null) {
                          int audioBitRate = PreferenceUtils.getInstance(service).getInt("value_audio_bit_rate", service.getResources().getIntArray(R.array.audio_bitrate)[0]);
                          int audioSampleRate = PreferenceUtils.getInstance(service).getInt("value_audio_rate", 44100);
                          String profileName = PreferenceUtils.getInstance(service).getString("value_audio_profile", "");
                          SparseArray<String> avcProfiles = CodecHelper.AVC_PROFILES;
                          SparseArray<String> aacProfiles = CodecHelper.AAC_PROFILES;
                          SparseArray<String> avcLevels = CodecHelper.AVC_LEVELS;
                          // The name tables are filled lazily; if any of them is empty,
                          // initCodecNames is called before findKey looks names up.
                          if (avcProfiles.size() == 0 || avcLevels.size() == 0 || aacProfiles.size() == 0) {
                              CodecHelper.initCodecNames();
                          }
                          // The stored value is "profile" or "profile-level".
                          String levelName;
                          // Splits at the first dash: a stored "2-1" has dash 1, giving profile
                          // "2" and level "1". No dash, or a dash in the first position, keeps the
                          // whole text as the profile and leaves the level null.
                          int dash = profileName.indexOf('-');
                          if (dash > 0) {
                              levelName = profileName.substring(dash + 1);
                              profileName = profileName.substring(0, dash);
                          } else {
                              levelName = null;
                          }
                          MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
                          boolean valid = true;
                          // Names beginning with AVC or AAC are looked up in the matching table;
                          // anything else must parse as an integer, and text that does not parse
                          // marks the setting invalid.
                          if (profileName.startsWith("AVC")) {
                              level.profile = CodecHelper.findKey(avcProfiles, profileName);
                          } else if (profileName.startsWith("AAC")) {
                              level.profile = CodecHelper.findKey(aacProfiles, profileName);
                          } else {
                              try {
                                  level.profile = Integer.parseInt(profileName);
                              } catch (NumberFormatException e) {
                                  valid = false;
                              }
                          }
                          // A level is read only when the dash supplied one. AVC names use the
                          // level table, and other text must parse as an integer.
                          if (valid && levelName != null) {
                              if (levelName.startsWith("AVC")) {
                                  level.level = CodecHelper.findKey(avcLevels, levelName);
                              } else {
                                  try {
                                      level.level = Integer.parseInt(levelName);
                                  } catch (NumberFormatException e) {
                                      valid = false;
                                  }
                              }
                          }
                          // An invalid setting, a profile of zero or less, or a negative level
                          // drops the parsed value and the profile falls back to 1; for "2-1" the
                          // profile stays 2. Only the profile goes into AudioConfig.
                          if (!valid || level.profile <= 0 || level.level < 0) {
                              level = null;
                          }
                          int profile = level == null ? 1 : level.profile;
                          // The stored channel preference is raised by 1 before it is passed, so a
                          // stored 0 becomes 1 and a stored 1 becomes 2.
                          audio = new AudioConfig(audioCodec, audioBitRate, audioSampleRate, profile,
                                  PreferenceUtils.getInstance(service).getInt("audio_channel", 0) + 1);
                      } else {
                          audio = null;
                      }

                      Log.d("ntt", "startCapturing: " + video);
                      // Only the video setting is required; a null audio setting does not stop
                      // setup.
                      if (video == null) {
                          Toast.makeText(service, service.getText(R.string.record_setting_error), Toast.LENGTH_SHORT).show();
                          // The service stops, and its onDestroy releases the projection taken above.
                          service.stopSelf();
                          return;
                      }

                      File savingDir;
                      // Up to Android 10 the folder sits at the root of external storage; on later
                      // versions it goes inside the app's own Movies directory from
                      // getExternalFilesDir.
                      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                          savingDir = new File(android.support.v4.media.session.StringConcat.concat(new StringBuilder()
                                  .append(Environment.getExternalStorageDirectory()), File.separator,
                                  "Control Center"));
                      } else {
                          savingDir = new File(android.support.v4.media.session.StringConcat.concat(new StringBuilder()
                                  .append(service.getExternalFilesDir(Environment.DIRECTORY_MOVIES)), File.separator,
                                  "Control Center"));
                      }
                      // mkdir creates only the last folder. If it returns false or throws,
                      // savingDir becomes null and the next check aborts.
                      if (!savingDir.exists()) {
                          try {
                              if (!savingDir.mkdir()) {
                                  savingDir = null;
                              }
                          } catch (Exception e) {
                              e.printStackTrace();
                              savingDir = null;
                          }
                      }
                      // Setup ends here when there is no folder, or the folder still does not
                      // exist and mkdirs cannot create it with its parents.
                      if (savingDir == null || !savingDir.exists() && !savingDir.mkdirs()) {
                          if (savingDir != null) {
                              Log.d("ntt", "startCapturing: savingDir.exists() || savingDir.mkdirs()"
                                      + savingDir.exists() + " " + savingDir.mkdirs());
                          }
                          service.abortRecording();
                          return;
                      }

                      int width = video.width;
                      int height = video.height;
                      // The name joins a fixed prefix, the local time as yyyyMMdd-HHmmss and the
                      // video size, so a 720 by 1280 setting ends in "-720x1280.mp4". Locale.US
                      // keeps the timestamp digits in ASCII whatever the device language.
                      String fileName = IntStringConcat.concat(new StringBuilder("MagiController_Record-")
                              .append(new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()))
                              .append("-").append(width).append("x"), height, ".mp4");
                      File outputFile = new File(savingDir, fileName);

                      // Reuse the virtual display, resizing it when the resolution changed.
                      if (service.virtualDisplay == null) {
                          service.virtualDisplay = projection.createVirtualDisplay("ScreenRecorder-display0",
                                  video.width, video.height, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, null, null, null);
                      } else {
                          Point point = new Point();
                          service.virtualDisplay.getDisplay().getSize(point);
                          if (point.x != width || point.y != height) {
                              service.virtualDisplay.resize(width, height, 1);
                          }
                      }

                      // The callback gets the service and the output file so the finished
                      // recording can be reported. Storing the recorder on the service lets
                      // stopRecording reach it and makes the next start command act as a stop.
                      ScreenRecorder newRecorder = new ScreenRecorder(video, audio, service.virtualDisplay,
                              outputFile.getAbsolutePath());
                      newRecorder.callback = new RecordingOutcomeCallback(service, outputFile);
                      service.recorder = newRecorder;

                      PackageManager packageManager = service.getPackageManager();
                      String packageName = service.getPackageName();
                      // From Android 13 the storage check uses READ_MEDIA_VIDEO, before that
                      // WRITE_EXTERNAL_STORAGE. The microphone is checked only when audio is on;
                      // otherwise it counts as granted.
                      String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                              ? "android.permission.READ_MEDIA_VIDEO"
                              : "android.permission.WRITE_EXTERNAL_STORAGE";
                      int audioPermission = PreferenceUtils.getInstance(service).getBoolean("audio_on_off", false)
                              ? packageManager.checkPermission("android.permission.RECORD_AUDIO", packageName)
                              : PackageManager.PERMISSION_GRANTED;
                      // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR equals 0
                      // only when both results are granted.
                      boolean granted = (packageManager.checkPermission(storagePermission, packageName) | audioPermission) == PackageManager.PERMISSION_GRANTED;

                      if (granted) {
                          ScreenRecorder current = service.recorder;
                          if (current != null) {
                              // A worker thread that already exists means this recorder was
                              // started before, and that is refused with an exception.
                              if (current.workerThread != null) {
                                  throw new IllegalStateException();
                              }
                              current.workerThread = new HandlerThread("ScreenRecorder");
                              current.workerThread.start();
                              // getLooper blocks until the new thread has prepared its looper. The
                              // handler therefore runs on that thread, and message 0 posted to it
                              // begins the work there instead of in this callback.
                              Looper looper = current.workerThread.getLooper();
                              current.handler = current.new EncoderHandler(looper);
                              current.handler.sendEmptyMessage(0);
                          }
                      } else {
                          // Without the permissions, the recorder just stored is stopped and the
                          // service ends.
                          service.abortRecording();
                      }
                  }
              });
          }
      }
