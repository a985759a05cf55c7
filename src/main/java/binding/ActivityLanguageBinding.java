package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_language: the back and done buttons, the ad frame and the language
 * list.
 */
public final class ActivityLanguageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final FrameLayout frNativeAds;
    @NonNull
    public final RecyclerView lvLanguage;

    /**
     * Parameters are positional. btnBack and btnDone are both ImageViews, so swapping them compiles
     * and binds the wrong view.
     */
    public ActivityLanguageBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                          @NonNull ImageView btnDone, @NonNull FrameLayout frNativeAds,
                          @NonNull RecyclerView lvLanguage) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnDone = btnDone;
        this.frNativeAds = frNativeAds;
        this.lvLanguage = lvLanguage;
    }

    /**
     * Returns the ConstraintLayout root, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
