/*
 * Follows the media session reported as active by MediaSessionManager, through a listener tied to
 * the NotificationListener component. On each change it takes the first controller in the list and
 * moves the shared MusicCallback onto it. It reads that session's playback state on a background
 * task, copies its metadata into the service's stateHolder and refreshes the audio and favourite
 * pages. startListening has to run before any session is followed. After that, sendMediaKey
 * forwards button presses to the current controller, and stopListening removes the listener.
 */
package app.controlcenter.device;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import common.TrackItem;
import app.controlcenter.ui.ControlCenterView;
import app.controlcenter.ui.MusicControlView;
import com.calrinia.notificationcenter.ios.customview.FavouriteControlView;
import com.calrinia.notificationcenter.ios.receiver.NotificationListener;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import java.io.IOException;
import java.util.List;

public final class MusicController {

    /**
     * The session currently followed; an empty list in updateActiveSession leaves it as it was.
     */
    public MediaController controller;
    /**
     * A single instance, created on first use and moved from session to session. Because it is
     * always the same object, unregistering it from the old controller works.
     */
    public MusicCallback callback;
    public final ControlCenterService service;

    /**
     * Keeps startListening from adding a second listener.
     */
    public boolean listenerRegistered = false;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;

    public MusicController(ControlCenterService service) {
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.service = service;
    }

    /**
     * Reads the playback state off the main thread. onPostExecute stores the result, playing or
     * not, through setPlaying.
     */
    public final class PlayingStateTask extends AsyncTask<MediaController, Void, Boolean> {

        @Override
        public final Boolean doInBackground(MediaController... activeController) {
            // Only STATE_PLAYING counts as playing. A null state, or a paused or buffering one,
            // gives false.
            final boolean playing = activeController[0].getPlaybackState() != null &&
                    activeController[0].getPlaybackState().getState() == PlaybackState.STATE_PLAYING;
            Log.d("music", "MusicController - doInBackground: " + playing);
            return playing;
        }

        @Override
        public final void onPostExecute(Boolean playing) {
            super.onPostExecute(playing);
            Log.d("music", "MusicController - onPostExecute: " + playing);
            // onPostExecute runs on the main thread, so setPlaying may touch the views.
            setPlaying(playing);
        }
    }

    /**
     * Only the first controller of the list is used, because the loop breaks after one pass. Any
     * exception is logged and dropped, so a failing session does not break the listener that calls
     * this.
     */
    public final void updateActiveSession(final List<MediaController> controllers) {
        try {
            if (callback == null) callback = new MusicCallback(this);

            for (MediaController mediaController : controllers) {
                // The session followed until now stops reporting to the shared callback.
                if (controller != null) controller.unregisterCallback(callback);
                this.controller = mediaController;
                // The task gets the controller as its argument, so a later switch does not change
                // which session it reads.
                new PlayingStateTask().execute(controller);

                if (controller != null){
                    // Unregistering just before registering keeps the callback from being on this
                    // controller twice.
                    controller.unregisterCallback(callback);
                    controller.getPackageName();
                    // With no metadata yet, the stored title, artist and artwork stay as they
                    // were.
                    if (controller.getMetadata() != null) updateTrackInfo(controller.getMetadata());
                    controller.registerCallback(callback);
                }

                break;
            }
        } catch (Exception e) {
            Log.d("music", "MusicController - getDataFromActiveSession: Exeption" + e.getMessage());
            e.getMessage();
        }
    }

    /**
     * Every text field is overwritten, so a missing key clears the old value. For example, a track
     * with a title but no artist leaves artist as "", and a missing duration leaves 0.
     */
    public final void updateTrackInfo(final MediaMetadata mediaMetadata) {
        String title = "";
        String artist = "";
        long duration = 0;

        if (mediaMetadata.containsKey(MediaMetadata.METADATA_KEY_TITLE) && mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE) != null) {
            title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        }

        if (mediaMetadata.containsKey(MediaMetadata.METADATA_KEY_ARTIST) && mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST) != null) {
            artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        }

        if (mediaMetadata.containsKey(MediaMetadata.METADATA_KEY_DURATION)) {
            duration = mediaMetadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        }

        final TrackItem holder = service.stateHolder;
        Log.d("music", "TrackItem - Music set track " + title);
        holder.title = title;
        holder.artist = artist;
        holder.duration = duration;

        // An embedded bitmap wins over a URI. If the ALBUM_ART key is present but holds null, the
        // URI branch is not tried and the artwork ends up null.
        Bitmap bitmap = null;

// Kiểm tra xem metadata có ALBUM_ART không
        if (mediaMetadata.containsKey(MediaMetadata.METADATA_KEY_ALBUM_ART)) {
            bitmap = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        }
// Nếu không có ALBUM_ART, kiểm tra ALBUM_ART_URI
        else if (mediaMetadata.containsKey(MediaMetadata.METADATA_KEY_ALBUM_ART_URI) &&
                mediaMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI) != null) {
            String albumArtUriText = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
            Log.d("YourClass", "Album art URI: " + albumArtUriText);

            Uri albumArtUri = Uri.parse(albumArtUriText);

            try {
                ContentResolver contentResolver = service.getContentResolver();
                // The image is loaded on the calling thread. On an IO or permission failure the
                // error is logged and bitmap stays null.
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, albumArtUri);

            } catch (IOException e) {
                Log.e("YourClass", "Error loading album art from URI: " + albumArtUriText, e);
            } catch (SecurityException e) {
                Log.e("YourClass", "Security exception when loading album art from URI: " + albumArtUriText, e);
            }
        }

// Nếu không có các trường hợp trên, log ra là không có album art
        else {
            Log.d("YourClass", "No album art metadata found");
        }

// Gán bitmap cho holder (có thể là null nếu không tìm thấy ảnh)
        holder.artwork = bitmap;

        // Unlike setPlaying, this refreshes the pages whether or not the panel is showing.
        if (service.controlCenterView != null) {
            final MusicControlView musicControlView = service.controlCenterView.audioPage;
            if (musicControlView != null) musicControlView.updateMusicInfo();

            final FavouriteControlView favouritePage = service.controlCenterView.favouritePage;
            if (favouritePage != null) favouritePage.updateMusicInfo();
        }
    }

    /**
     * The listener only fires on later changes, so the getActiveSessions call below picks up a
     * session that is already playing. Both calls need notification-listener access for the
     * component, or the platform throws a SecurityException.
     */
    public final void startListening() {
        if (!listenerRegistered) {
            Context context = service;
            final MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            final ComponentName componentName = new ComponentName(context, NotificationListener.class);

            MediaSessionManager.OnActiveSessionsChangedListener listener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> controllers) {
                    if (controllers != null) updateActiveSession(controllers);
                }
            };
            mediaSessionManager.addOnActiveSessionsChangedListener(listener, componentName);
            sessionsListener = listener;
            updateActiveSession(mediaSessionManager.getActiveSessions(componentName));
            // The flag is set last, so it stays false if anything above throws.
            listenerRegistered = true;
        }
    }

    /** Removes the session listener that startListening added, when the service goes. */
    public final void stopListening() {
        // Does nothing if startListening never ran.
        if (sessionsListener != null) ((MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(sessionsListener);
    }

    /**
     * A press needs a down and then an up event, each stamped with the current uptime. For
     * example, KEYCODE_MEDIA_PLAY_PAUSE toggles the player. With no controller, nothing is
     * dispatched.
     */
    public final void sendMediaKey(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        if (controller != null) {
            long eventTime1 = SystemClock.uptimeMillis();
            controller.dispatchMediaButtonEvent(new KeyEvent(eventTime1, eventTime1, KeyEvent.ACTION_DOWN, keyCode, 0));
            long eventTime2 = SystemClock.uptimeMillis();
            controller.dispatchMediaButtonEvent(new KeyEvent(eventTime2, eventTime2, KeyEvent.ACTION_UP, keyCode, 0));
        }
    }

    /**
     * The state is always stored. The views are updated only while the panel exists and is
     * showing; a hidden panel gets no update here.
     */
    public final void setPlaying(final boolean playing) {
        Log.d("ntt", "MusicController - setPlaying");
        service.stateHolder.playing = playing;

        final ControlCenterView panel = service.controlCenterView;
        if (panel == null || !panel.showed) return;

        final MusicControlView musicControlView = panel.audioPage;
        if (musicControlView != null) musicControlView.updatePlayButton();

        final FavouriteControlView favouritePage = panel.favouritePage;
        if (favouritePage != null) favouritePage.updatePlayState();
    }
}
