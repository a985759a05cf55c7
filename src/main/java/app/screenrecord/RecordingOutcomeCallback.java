package app.screenrecord;

import android.os.Handler;
import android.os.Looper;

import com.calrinia.notificationcenter.ios.service.ScreenRecorderService;

import java.io.File;

import app.video.encode.ScreenRecorder;

/**
 * Recorder events of ScreenRecorderService: a finished file goes to the gallery; a failed one is
 * deleted and the service aborts the recording if it is still on.
 */
public final class RecordingOutcomeCallback implements ScreenRecorder.Callback {
    public final ScreenRecorderService service;
    public final File output;

    public RecordingOutcomeCallback(ScreenRecorderService service, File output) {
        this.service = service;
        this.output = output;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRecording(long presentationTimeUs) {
    }

    @Override
    public void onStop(final ScreenRecorder recorder, Throwable error) {
        if (error == null) {
            service.addToGallery(recorder);
            return;
        }
        output.delete();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (service.recorder == recorder) {
                    service.abortRecording();
                }
            }
        });
    }
}
