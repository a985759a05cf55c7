/*
 * Bundles one language row's views so an adapter can set the flag, name and selection mark through
 * a single object.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of item_languages: flag, selection dot, row and name.
 */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView icLang;
    @NonNull
    public final ImageView imgSelect;
    /**
     * A LinearLayout distinct from root; getRoot returns root, not this field.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView txtName;

    /**
     * icLang and imgSelect are both ImageViews, as root and container are both LinearLayouts, so
     * swapping either pair compiles and binds the wrong view.
     */
    public ItemLanguageBinding(@NonNull LinearLayout root, @NonNull ImageView icLang, @NonNull ImageView imgSelect, @NonNull LinearLayout container, @NonNull TextView txtName) {
        this.root = root;
        this.icLang = icLang;
        this.imgSelect = imgSelect;
        this.container = container;
        this.txtName = txtName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
