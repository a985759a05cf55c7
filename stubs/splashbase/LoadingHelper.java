// Stand-in for the ads library's "loading ad" dialog of the splash; no ad loads here, so it never shows.
package splashbase;

import android.app.Activity;

public class LoadingHelper {

    public final Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
    }
}
