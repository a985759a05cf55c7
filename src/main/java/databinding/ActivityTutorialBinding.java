/*
 * Wraps the tutorial screen's ConstraintLayout root and its back button for view binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_tutorial: its root and the back button.
 */
public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnBack;

    /**
     * Both views come from the caller, already inflated and found; getRoot returns only the root.
     */
    public ActivityTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack) {
        this.rootView = rootView;
        this.btnBack = btnBack;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
