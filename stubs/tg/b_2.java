// Stand-in for the toast-compat library's ToastCompat (shortened name; the served one's constructor
// is private): a Toast that shows the wrapped toast.
package tg;

import android.content.Context;
import android.widget.Toast;

public class b_2 extends Toast {

    public final Toast toast;

    public b_2(Context context, Toast toast) {
        super(context);
        this.toast = toast;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence text) {
        toast.setText(text);
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
