package common;

import android.graphics.Bitmap;

/**
 * The track of the followed media session, as the music controls show it.
 */
public final class TrackItem {
    public String title;
    public String artist;
    /** Length in milliseconds; null until a session reports one. */
    public Long duration;
    public Bitmap artwork;
    public boolean playing;
}
