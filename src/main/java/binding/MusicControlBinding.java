/*
 * Collects the music page's artwork, transport buttons, seek and volume bars and track labels, all
 * passed in by the caller, so playback code can update them through one object; getRoot returns
 * the first argument.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_music_control (the panel's music page), in constructor order.
 */
public final class MusicControlBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView imgMusic;
    @NonNull
    public final ImageView imgNext;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgPrevious;
    /**
     * A second ConstraintLayout besides root; getRoot returns root, not this field.
     */
    @NonNull
    public final ConstraintLayout rootViewParent;
    /**
     * sbMusic is a plain SeekBar while sbVolume is an AppCompatSeekBar; since AppCompatSeekBar
     * extends SeekBar, either bar fits the sbMusic slot, but only an AppCompatSeekBar fits
     * sbVolume.
     */
    @NonNull
    public final SeekBar sbMusic;
    @NonNull
    public final AppCompatSeekBar sbVolume;
    @NonNull
    public final TextView tvArtist;
    /**
     * The constructor takes the labels in the order artist, current time, duration, song name, all
     * TextViews.
     */
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvNameSong;

    /**
     * Twelve positional parameters; the four ImageViews (artwork, next, play, previous) and the
     * four TextViews share types, so swapping two of them compiles and binds the wrong view.
     */
    public MusicControlBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgMusic, @NonNull ImageView imgNext, @NonNull ImageView imgPlay, @NonNull ImageView imgPrevious, @NonNull ConstraintLayout rootViewParent, @NonNull SeekBar sbMusic, @NonNull AppCompatSeekBar sbVolume, @NonNull TextView tvArtist, @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration, @NonNull TextView tvNameSong) {
        this.root = root;
        this.imgMusic = imgMusic;
        this.imgNext = imgNext;
        this.imgPlay = imgPlay;
        this.imgPrevious = imgPrevious;
        this.rootViewParent = rootViewParent;
        this.sbMusic = sbMusic;
        this.sbVolume = sbVolume;
        this.tvArtist = tvArtist;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvNameSong = tvNameSong;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
