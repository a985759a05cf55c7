// Stand-in for the toast-compat library's safe toast context (shortened name): the context the toast is shown in.
package tg;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

public class a_2 extends ContextWrapper {

    public final Toast toast;

    public a_2(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }
}
