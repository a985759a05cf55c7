/*
 * Wraps a lone RelativeLayout as a ViewBinding; no child views are bound, and getRoot returns the
 * layout passed in.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RelativeLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout root;

    public RelativeLayoutBinding(@NonNull RelativeLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
