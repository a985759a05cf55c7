/*
 * Checks that the control panel's music page follows the active media session and drives it. Two
 * shadows replace the controller's media-button dispatch and the transport controls' seek with
 * recorders that write into static lists. setUp clears those lists, registers one playing session
 * with the session manager and opens the panel. Each test then reads the service's stateHolder or
 * the page's binding views, clicks or touches them, and checks the recorded keys and seeks, the
 * music stream volume, the started intents and the toasts.
 */
package app.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The panel's music page following the active media session. */
@Config(shadows = {MusicPageTest.RecordingMediaController.class, MusicPageTest.RecordingTransportControls.class})
public class MusicPageTest extends AppTest {
    /** The player app's session: records the media keys its controller is sent. */
    @Implements(MediaController.class)
    public static class RecordingMediaController extends ShadowMediaController {
        /**
         * Static, so the test can read it without holding the shadow instance; it outlives a
         * single test, which is why setUp clears it.
         */
        static final List<KeyEvent> KEYS = new ArrayList<>();

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            // ArrayList.add always returns true, so every key event reads as handled by the
            // session.
            return KEYS.add(keyEvent);
        }
    }

    /** The player app's session: records the positions it is asked to seek to. */
    @Implements(MediaController.TransportControls.class)
    public static class RecordingTransportControls {
        /**
         * Static for the same reason as KEYS; setUp empties it before each test.
         */
        static final List<Long> SEEKS = new ArrayList<>();

        @Implementation
        protected void seekTo(long pos) {
            // Only the position is kept; nothing reaches a real session.
            SEEKS.add(pos);
        }
    }

    // An alias of the static list. It stays valid because setUp clears that list in place rather
    // than replacing it.
    private final List<KeyEvent> keys = RecordingMediaController.KEYS;
    private ControlCenterService service;
    private MediaController session;

    @Before
    public void setUp() {
        // Both lists would otherwise still hold events from earlier tests.
        RecordingMediaController.KEYS.clear();
        RecordingTransportControls.SEEKS.clear();
        // A controller on a fresh session's token, for the page to follow.
        session = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        // The duration 83500 ms is 1 min 23.5 s, shown as "01:23" below. The 4x4 bitmap is what
        // makes the artwork non-null.
        shadowOf(session).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 83500)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
                .build());
        // Playing at position 1000 ms at normal speed, so the page starts in its playing state.
        shadowOf(session).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 1000, 1f).build());
        MediaSessionManager manager = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Registered before the panel opens, so the service finds it as the active session when it
        // starts.
        shadowOf(manager).addController(session);
        // openPanel grants the permissions, starts the service with the show action and drains the
        // activities it started.
        service = openPanel();
    }

    @Test
    public void pageShowsTheSessionsTrack() {
        // The service has already read the session before any page is shown.
        assertEquals("Song", service.stateHolder.title);
        assertNotNull(service.stateHolder.artwork);
        // The user turns to the music page.
        service.controlCenterView.pager.setCurrentItem(1, false);
        // Sent after the pager moves to the music page, so the page's views are filled while it is
        // current.
        command(service, "com.control.iso.action.show");
        MusicControlView page = service.controlCenterView.audioPage;
        assertEquals("Song", page.binding.tvNameSong.getText().toString());
        assertEquals("Band", page.binding.tvArtist.getText().toString());
        // 83500 ms is 83 whole seconds, which is 01:23; the half second is dropped.
        assertEquals("01:23", page.binding.tvDuration.getText().toString());
        // While the session plays, the button offers pause.
        assertEquals(R.drawable.ic_pause_update, shadowOf(page.binding.imgPlay.getDrawable()).getCreatedFromResId());

        // Delivered through the controller's callbacks, as a real session change would be.
        shadowOf(session).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 1000, 0f).build());
        // Lets the updates posted to the main looper run before the checks.
        idle();
        assertFalse(service.stateHolder.playing);
        // Once paused, the button offers play.
        assertEquals(R.drawable.ic_play_update, shadowOf(page.binding.imgPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsSendMediaKeysAndSlidersSeekAndSetVolume() {
        MusicControlView page = service.controlCenterView.audioPage;
        page.binding.imgPrevious.performClick();
        page.binding.imgPlay.performClick();
        page.binding.imgNext.performClick();
        // Each of the three clicks sends a down and an up event, so 6 events. Index 0 is
        // previous-down, 1 is its up, 2 is play/pause and 4 is next.
        assertEquals(6, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(4).getKeyCode());

        // The seek bar's range is the track length in ms; dragging to the middle seeks there.
        layout(page.binding.sbMusic, 200, 40);
        // x 100 on a 200-wide bar is halfway, and half of 83500 ms is 41750. The check below
        // accepts a range rather than that exact value.
        touch(page.binding.sbMusic, MotionEvent.ACTION_DOWN, 100, 20);
        touch(page.binding.sbMusic, MotionEvent.ACTION_UP, 100, 20);
        assertFalse(RecordingTransportControls.SEEKS.isEmpty());
        // Only the last recorded seek is checked.
        long seek = RecordingTransportControls.SEEKS.get(RecordingTransportControls.SEEKS.size() - 1);
        assertTrue(seek > 30000 && seek < 50000);

        // The volume slider's range is the music stream's; the volume is set when the drag ends.
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The top of the volume slider's range.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The whole page is laid out so the volume slider gets a real size; the assertion below
        // guards against a zero height.
        layout(page, 1080, 1920);
        assertTrue(page.binding.sbVolume.getHeight() > 0);
        // width - 1 is the last pixel inside the slider, its far right end.
        int right = page.binding.sbVolume.getWidth() - 1, middle = page.binding.sbVolume.getHeight() / 2;
        touch(page.binding.sbVolume, MotionEvent.ACTION_DOWN, right, middle);
        touch(page.binding.sbVolume, MotionEvent.ACTION_UP, right, middle);
        // A drag ending at the far right sets the stream to its maximum.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void artLaunchesTheChosenMusicAppOrTheChooser() {
        MusicControlView page = service.controlCenterView.audioPage;
        // With no app chosen yet, a click opens the app chooser screen.
        page.binding.imgMusic.performClick();
        assertEquals("com.calrinia.notificationcenter.ios.activities.chooseMusicApp.MusicAppActivity", target(nextStarted()));

        ComponentName main = installApp("com.example.player", "com.example.player.Main", "Player");
        // Names the installed player as the chosen app under the key the page reads.
        prefs().putString("music_app_package", "com.example.player");
        page.binding.imgMusic.performClick();
        Intent launched = nextStarted();
        assertEquals(main, launched.getComponent());
        // The flag is required when an activity is started from outside an activity, as from this
        // service.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The player was uninstalled since: the panel says so instead of launching.
        shadowOf(app.getPackageManager()).removeActivity(main);
        page.binding.imgMusic.performClick();
        assertEquals(app.getString(R.string.toast_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPausedPlayerTakingOverShowsPausedAndTheOldOneIsNoLongerFollowed() {
        // A second session that is paused at position 0.
        MediaController paused = new MediaController(app, new MediaSession(app, "other").getSessionToken());
        shadowOf(paused).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 0f).build());
        MediaSessionManager manager = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Replacing the whole list makes the paused session the only active one.
        shadowOf(manager).clearControllers();
        shadowOf(manager).addController(paused);
        // Lets the service react to the session change.
        idle();
        assertFalse(service.stateHolder.playing);
        // The first player still plays on; the panel follows the new one only.
        shadowOf(session).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 2000, 1f).build());
        idle();
        // Still false: the first session's playing update is ignored, so the panel no longer
        // listens to it.
        assertFalse(service.stateHolder.playing);
    }

    @Test
    public void controlsStillWorkAfterTheDeviceTurns() {
        // The returned configuration is reused below, so the dark-mode change keeps the landscape
        // orientation.
        Configuration config = turnToLandscape(service);
        command(service, "com.control.iso.action.show");
        service.controlCenterView.pager.setCurrentItem(1, false);
        // Laid out at the landscape size, so the music page has a real size.
        layout(service.controlCenterView, 1920, 1080);
        // Later the system switches to dark mode, with the music page showing.
        config.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        // A second configuration change while the music page is showing.
        service.onConfigurationChanged(config);
        MusicControlView page = service.controlCenterView.audioPage;
        assertEquals(View.VISIBLE, page.getVisibility());
        page.binding.imgPlay.performClick();
        // Index 0, because setUp cleared the list and this click is the test's first key.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
    }
}
