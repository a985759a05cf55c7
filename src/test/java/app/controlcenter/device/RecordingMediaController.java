package app.controlcenter.device;

import android.media.session.MediaController;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;

import java.util.ArrayList;
import java.util.List;

/** Stands for the player app's session: records the media keys its controller is sent. */
@Implements(MediaController.class)
public class RecordingMediaController extends ShadowMediaController {
    public static final List<KeyEvent> KEYS = new ArrayList<>();

    @Implementation
    protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        KEYS.add(keyEvent);
        return true;
    }
}
