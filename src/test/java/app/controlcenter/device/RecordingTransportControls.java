package app.controlcenter.device;

import android.media.session.MediaController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stands for the player app's session: records the positions it is asked to seek to. */
@Implements(MediaController.TransportControls.class)
public class RecordingTransportControls {
    public static final List<Long> SEEKS = new ArrayList<>();

    @Implementation
    protected void seekTo(long pos) {
        SEEKS.add(pos);
    }
}
