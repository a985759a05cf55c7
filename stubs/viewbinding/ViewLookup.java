// Stand-in for androidx.viewbinding.ViewBindings under another name (id first, then root).
package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewLookup {

    private ViewLookup() {
    }

    public static View findById(int id, View rootView) {
        return ViewBindings.<View>findChildViewById(rootView, id);
    }
}
