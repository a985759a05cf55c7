// Stand-in for androidx.viewbinding.ViewBindings under its shortened name (id first, then root).
package g2;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class b_2 {

    private b_2() {
    }

    public static View a(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
