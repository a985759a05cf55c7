/*
 * Runs screen recording as a foreground service driven by start-command extras: command 0 starts
 * setup through CaptureStarter, and command 1 stops. It owns the state CaptureStarter fills in,
 * which is the MediaProjection, the virtual display and the current ScreenRecorder. It releases
 * them in onDestroy, or when the system ends the projection through ProjectionCallback. The
 * notification is posted on create and on every start command, and its stop action sends command 1
 * back to this service. stopRecording tells the recorder to finish and clears it, and addToGallery
 * publishes the finished file.
 */
package com.calrinia.notificationcenter.ios.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import java.io.File;

import app.video.encode.CodecHelper;
import app.video.encode.ScreenRecorder;

import app.screenrecord.GalleryInserter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ScreenRecorderService extends Service {

    /**
     * A single instance, so the callback registered in CaptureStarter is the same object that
     * onDestroy and onStop unregister.
     */
    public final ScreenRecorderService.ProjectionCallback callback = new ScreenRecorderService.ProjectionCallback(this);
    public MediaProjection projection;
    public MediaProjectionManager projectionManager;
    public VirtualDisplay virtualDisplay;
    /**
     * Non-null from the moment CaptureStarter stores a new recorder until stopRecording clears it;
     * CaptureStarter treats a non-null value as a stop request.
     */
    public ScreenRecorder recorder;

    public ScreenRecorderService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The service enters the foreground as soon as it is created, before any command arrives.
        showNotification(null);
        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is stopped before the display and the projection it draws from are
        // released.
        stopRecording();
        if (virtualDisplay != null) { // release display
            virtualDisplay.setSurface(null);
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) { // release projection
            projection.unregisterCallback(callback);
            projection.stop();
            projection = null;
        }
        stopForeground(true);
        stopSelf();
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification(null);
        // A null intent, as when the system restarts a sticky service, carries no command, so only
        // the notification is shown.
        if (intent == null) return START_STICKY;
        // Missing extras default to -1, which matches neither command.
        final int command = intent.getIntExtra("com.control.iso.screen.record.COMMAND", -1);
        final int resultCode = intent.getIntExtra("com.control.iso.screen.record.req.result", -1);
        final Intent data = intent.getParcelableExtra(Intent.EXTRA_INTENT);

        if (command == 0) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // CaptureStarter carries the consent result and data into the asynchronous encoder
            // lookup.
            CodecHelper.listEncoders(MediaFormat.MIMETYPE_VIDEO_AVC, new CaptureStarter(this, resultCode, data));
        
        } else if (command == 1) {
            try {
                stopRecording();
                stopForeground(true);
                stopSelf();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return START_STICKY;
    }


    public final void showNotification(final String bitRate) {
        // Intent to open main activity.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainActivity.class);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the
        // activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Prepare notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notify_002");
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_stat_recording);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.record_setting_notif_record));
        builder.setPriority(4);

        final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(getResources().getString(R.string.app_name));
        style.bigText(getResources().getString(R.string.record_setting_notif_record));

        // The summary appears only for a non-null bitRate; onCreate and onStartCommand both pass
        // null.
        if (bitRate != null) {
            style.setSummaryText(bitRate);
        }
        builder.setStyle(style);
        Intent stopIntent = new Intent(this, ScreenRecorderService.class);
        stopIntent.putExtra("com.control.iso.screen.record.COMMAND", 1);
        // The stop action starts this service again with command 1, which onStartCommand handles
        // as a stop.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        builder.addAction(R.drawable.ic_remove,
                getResources().getString(R.string.record_setting_notif_stop_record), stopPendingIntent);

        String CHANNEL_ID = "magicontrollerincallid2";
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every command is harmless; IMPORTANCE_LOW keeps the notification silent.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        builder.setChannelId(CHANNEL_ID);

        final int Id = 9981;
        // A fixed id makes each call replace the same foreground notification instead of adding
        // another.
        startForeground(Id, builder.build());
    }


    public final void stopRecording() {
        // This broadcast goes out before the recorder is checked, so it is sent even when nothing
        // was recording.
        sendBroadcast(new Intent("com.goat.controlcenter.ios.screenrecording.services.action.stoprecording"));
        try {
            if (recorder != null) {
                // Up to Android 10 the toast shows the file path; later versions show the gallery
                // text instead, matching the app-storage folder CaptureStarter picks there.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    Toast.makeText(this, getText(R.string.record_setting_save_record_success) + recorder.outputPath, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getText(R.string.record_setting_save_record_success) + " " + getText(R.string.bg_gallery), Toast.LENGTH_SHORT).show();
                }
                // Ask the encoder thread to quit, or release at once if it is not running.
                ScreenRecorder current = recorder;
                // forceQuit is set first. A recorder that never started running is released here;
                // otherwise message 1 goes to the front of its handler queue, so it is handled
                // before any pending work.
                current.forceQuit.set(true);
                if (!current.running.get()) {
                    current.release();
                } else {
                    Handler handler = current.handler;
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 1, 0, 0));
                }
            }
            // Cleared in every case, so the next start command begins a new recording instead of
            // stopping.
            recorder = null;
            Intent stopIntent = new Intent();
            stopIntent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
            LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Called by the recorder's callback once the MP4 is finished, so that the scan or the copy sees
     * the whole file.
     */
    public final void addToGallery(ScreenRecorder recorder) {
        // Up to Android 10 both the file uri and a FileProvider uri are sent to the media scanner.
        // Later versions hand the file to GalleryInserter on a new thread, which keeps that work
        // off the calling thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Uri fileUri = Uri.fromFile(new File(recorder.outputPath));
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
            sendBroadcast(scanFileIntent);
            Uri providerUri = FileProvider.getUriForFile(this, "com.calrinia.notificationcenter.ios.provider", new File(recorder.outputPath));
            Intent scanProviderUriIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, providerUri);
            sendBroadcast(scanProviderUriIntent);
        } else {
            File file = new File(recorder.outputPath);
            GalleryInserter inserter = new GalleryInserter(this, file);
            new Thread(inserter).start();
        }
    }

    public final void abortRecording() {
        // Does nothing while no recorder is stored, so only a setup that has already stored its
        // recorder shows the error and ends the service.
        if (recorder == null) return;
        Toast.makeText(this, getText(R.string.record_setting_error), Toast.LENGTH_SHORT).show();
        stopRecording();
        stopForeground(true);
        stopSelf();
    }



    /**
     * Receives the end of the projection, for example when capture is stopped from outside the
     * app. Cleanup runs only while a recorder exists, and it follows the same order as onDestroy,
     * clearing each field so a later onDestroy finds nothing left to release.
     */
    public static final class ProjectionCallback extends MediaProjection.Callback {
        private final ScreenRecorderService service;

        public ProjectionCallback(ScreenRecorderService service) {
            this.service = service;
        }

        @Override
        public void onStop() {
            super.onStop();
            if (service.recorder != null) {
                service.stopRecording();
                if (service.virtualDisplay != null) { // release display
                    service.virtualDisplay.setSurface(null);
                    service.virtualDisplay.release();
                    service.virtualDisplay = null;
                }
                if (service.projection != null) { // release projection
                    service.projection.unregisterCallback(service.callback);
                    service.projection.stop();
                    service.projection = null;
                }
                service.stopForeground(true);
                service.stopSelf();
            }
        }

    }

}
