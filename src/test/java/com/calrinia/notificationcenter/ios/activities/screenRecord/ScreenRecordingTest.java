/*
 * Runs screen recording end to end under Robolectric. The activity asks for capture consent,
 * counts down, broadcasts the start and starts ScreenRecorderService. The service builds a
 * ScreenRecorder from the stored settings, encodes on the recorder's worker thread into a named
 * MP4 and, on stop, finishes the file before a copy appears in the gallery. The other tests cover
 * the audio settings reaching the microphone encoder, a refused microphone while audio is off, and
 * a refused consent. setUp stores 1280x720 video at 4 Mbps and 30 fps with audio off, and
 * individual tests override those keys.
 */
package com.calrinia.notificationcenter.ios.activities.screenRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ScreenRecorderService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import app.video.encode.ScreenRecorder;
import binding.RecordSettingBinding;

public class ScreenRecordingTest extends AppTest {
    /**
     * Broadcast actions sent when recording starts and stops.
     */
    private static final String STARTED = "com.goat.controlcenter.ios.screenrecording.services.action.startrecording";
    private static final String STOPPED = "com.goat.controlcenter.ios.screenrecording.services.action.stoprecording";

    @Before
    public void setUp() {
        RecordSettingActivityTest.addEncoders();
        // Grants every permission the flow asks for, so the activity goes straight to the consent
        // request.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO);
        prefs().editor
                .putString("video_encoder", RecordSettingActivityTest.AVC_ENCODER)
                .putString("value_video_res", "1280x720")
                .putInt("value_video_bitrate", 4000000)
                .putInt("value_video_frame", 30)
                .putBoolean("audio_on_off", false)
                .apply();
    }

    /** The gallery's finished (no longer pending) entry under Movies/Control Center with this name. */
    private Uri galleryEntry(String name) {
        // Queries the primary external video collection by display name. Only a row under
        // Movies/Control Center whose IS_PENDING is 0 counts. It returns null when none matches,
        // which lets it serve as a polling condition.
        Uri videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor cursor = app.getContentResolver().query(videos,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.RELATIVE_PATH, MediaStore.Video.Media.IS_PENDING},
                MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if ("Movies/Control Center".equals(cursor.getString(1)) && cursor.getInt(2) == 0) {
                    return ContentUris.withAppendedId(videos, cursor.getLong(0));
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns no bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private boolean broadcastSent(String action) {
        // Scans every broadcast the app has sent so far, so a sent action stays found for the rest
        // of the test.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recording_consentCountdownThenStoredSettingsIntoTheNamedMp4_stopFinishesItBeforeTheGallery() throws Exception {
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // Capture consent is requested with request code 1.
        assertEquals(1, consent.requestCode);

        // consent given: 3-2-1, then the start broadcast and the service with the consent
        Intent data = captureConsent();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, data);
        View countDown = activity.findViewById(R.id.layoutCountDown);
        TextView count = activity.findViewById(R.id.tvCountDown);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // 3100 ms into the countdown the label reads "1" and nothing has been broadcast yet. One
        // more second reaches "0", which sends the start broadcast and finishes the activity.
        idle(3100);
        assertEquals("1", count.getText().toString());
        assertFalse(broadcastSent(STARTED));
        idle(1000);
        assertEquals("0", count.getText().toString());
        assertTrue(broadcastSent(STARTED));
        assertTrue(activity.isFinishing());
        Intent start = nextService();
        assertEquals(ScreenRecorderService.class.getName(), target(start));
        // Command 0 starts recording. The consent result code travels along with it.
        assertEquals(0, start.getIntExtra("com.control.iso.screen.record.COMMAND", -1));
        assertEquals(Activity.RESULT_OK, start.getIntExtra("com.control.iso.screen.record.req.result", 0));

        ServiceController<ScreenRecorderService> controller =
                Robolectric.buildService(ScreenRecorderService.class, start).create().startCommand(0, 1);
        idle();
        ScreenRecorderService service = controller.get();
        // The service runs in the foreground under notification id 9981.
        assertEquals(9981, shadowOf(service).getLastForegroundNotificationId());
        ScreenRecorder recorder = service.recorder;
        assertNotNull(recorder);
        // the stored settings, the phone held upright: 1280x720 is recorded as 720 wide, 1280 high
        assertEquals(720, recorder.video.width);
        assertEquals(1280, recorder.video.height);
        assertEquals(4000000, recorder.video.bitrate);
        assertEquals(30, recorder.video.framerate);
        assertEquals(RecordSettingActivityTest.AVC_ENCODER, recorder.video.codecName);
        // Audio is off, so no audio configuration is built.
        assertNull(recorder.audio);
        File output = new File(recorder.outputPath);
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Control Center"), output.getParentFile());
        // Name pattern: an 8-digit date, a 6-digit time, then the recorded size.
        assertTrue(output.getName(), output.getName().matches("MagiController_Record-\\d{8}-\\d{6}-720x1280\\.mp4"));
        assertEquals(720, service.virtualDisplay.getDisplay().getWidth());

        // the encoder runs on the recorder's own thread, configured with those settings
        waitFor(recorder.running::get);
        MediaFormat format = recorder.videoEncoder.getInputFormat();
        assertEquals(720, format.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(1280, format.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(4000000, format.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(30, format.getInteger(MediaFormat.KEY_FRAME_RATE));

        // no frame leaves a virtual display under Robolectric: one is queued into the encoder by
        // hand, and its output reaches the file through the recorder's own callback
        MediaCodec encoder = recorder.videoEncoder;
        ByteBuffer input = encoder.getInputBuffer(0);
        input.put(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3});
        // Queues eight bytes into input buffer 0 at presentation time 1000 µs, flagged as a key
        // frame. The file grows once the encoder's output has been written.
        encoder.queueInputBuffer(0, 0, 8, 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        waitFor(() -> output.length() > 0);

        // the notification's stop action: the stop broadcast, the file finished, then the gallery copy
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The first notification action's pending intent is delivered as start command 2.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(broadcastSent(STOPPED));
        // The service drops its recorder at once. Finishing the file continues on the worker
        // thread, which is joined for up to 30 s.
        assertNull(service.recorder);
        recorder.workerThread.join(30_000);
        assertTrue(output.length() > 0);
        waitFor(() -> galleryEntry(output.getName()) != null);
        try (InputStream copy = app.getContentResolver().openInputStream(galleryEntry(output.getName()))) {
            // The gallery copy must be byte for byte the same as the finished file.
            assertArrayEquals(Files.readAllBytes(output.toPath()), readAll(copy));
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The service as ScreenRecordActivity starts it after the countdown. */
    private ServiceController<ScreenRecorderService> startService() {
        // Command 0, RESULT_OK and the consent in EXTRA_INTENT are the extras the activity itself
        // sends.
        Intent start = new Intent(app, ScreenRecorderService.class)
                .putExtra("com.control.iso.screen.record.COMMAND", 0)
                .putExtra("com.control.iso.screen.record.req.result", Activity.RESULT_OK)
                .putExtra(Intent.EXTRA_INTENT, captureConsent());
        ServiceController<ScreenRecorderService> controller =
                Robolectric.buildService(ScreenRecorderService.class, start).create().startCommand(0, 1);
        idle();
        return controller;
    }

    @Test
    public void recordingWithAudio_encodesTheMicrophoneWithTheStoredAudioSettings() throws Exception {
        // Audio is turned on with the AAC encoder at 128000 bps and 48000 Hz. Channel index 1 is
        // Stereo.
        prefs().editor
                .putBoolean("audio_on_off", true)
                .putString("audio_encoder", RecordSettingActivityTest.AAC_ENCODER)
                .putInt("value_audio_bit_rate", 128000)
                .putInt("value_audio_rate", 48000)
                .putInt("audio_channel", 1)
                .apply();
        ServiceController<ScreenRecorderService> controller = startService();
        ScreenRecorder recorder = controller.get().recorder;
        assertEquals(RecordSettingActivityTest.AAC_ENCODER, recorder.audio.codecName);
        assertEquals(128000, recorder.audio.bitrate);
        assertEquals(48000, recorder.audio.sampleRate);
        // no profile is stored: the code's fallback
        assertEquals(1, recorder.audio.aacProfile);

        waitFor(recorder.running::get);
        MediaFormat format = recorder.audioEncoder.getInputFormat();
        assertEquals(48000, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(128000, format.getInteger(MediaFormat.KEY_BIT_RATE));
        // Stereo picked: two channels in the encoder and from the microphone
        assertEquals(2, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        // The microphone is opened with the same two channels and 48000 Hz and is already
        // recording.
        assertEquals(2, recorder.audioRecord.getChannelCount());
        assertEquals(48000, recorder.audioRecord.getSampleRate());
        assertEquals(android.media.AudioRecord.RECORDSTATE_RECORDING, recorder.audioRecord.getRecordingState());
        // the microphone's samples reach the file before the stop
        waitFor(() -> new File(recorder.outputPath).length() > 0);

        // Command 1 stops the recording.
        controller.withIntent(new Intent(app, ScreenRecorderService.class)
                .putExtra("com.control.iso.screen.record.COMMAND", 1)).startCommand(0, 2);
        recorder.workerThread.join(30_000);
        String name = new File(recorder.outputPath).getName();
        waitFor(() -> galleryEntry(name) != null);
    }

    @Test
    public void recordingWithAudio_noBitratePicked_recordsTheOneTheSettingsScreenShows() throws Exception {
        // Audio is on but no audio bitrate is stored. The bitrate the service falls back to must
        // match the label the settings screen shows, which is a plain number.
        prefs().editor.putBoolean("audio_on_off", true).apply();
        RecordSettingActivity settings = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
        idle();
        String shown = ((RecordSettingBinding) settings.getBinding()).btnBitrateAudio.description.getText().toString();
        ServiceController<ScreenRecorderService> controller = startService();
        ScreenRecorder recorder = controller.get().recorder;
        assertEquals(shown, String.valueOf(recorder.audio.bitrate));

        controller.withIntent(new Intent(app, ScreenRecorderService.class)
                .putExtra("com.control.iso.screen.record.COMMAND", 1)).startCommand(0, 2);
        recorder.workerThread.join(30_000);
    }

    @Test
    public void audioOff_refusedMicrophone_stillGoesOnToTheCapturePrompt() {
        // Robolectric grants the app whatever its manifest lists: only video reads stay granted,
        // as on API 33+, which never grants storage writes, before the microphone is given
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        // Opening the screen requests permissions with request code 2.
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        // the user allows every permission asked for but the microphone
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Every permission asked for is granted except RECORD_AUDIO.
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            answers[i] = Manifest.permission.RECORD_AUDIO.equals(asked[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(2, asked, answers);
        // With audio off, the refusal does not stop the flow: the consent request with code 1
        // still follows and the activity stays open.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedConsent_showsTheToastAndEndsWithoutRecording() {
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data means no consent was given.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        // 5000 ms is longer than the countdown, so any late start broadcast or service start would
        // have shown by now.
        idle(5000);

        assertEquals(app.getString(R.string.record_setting_no_record_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(broadcastSent(STARTED));
        assertNull(nextService());
    }
}
