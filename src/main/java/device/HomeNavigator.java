package device;

import android.content.Context;

/**
 * Holds the context that the service uses to start the home screen.
 */
public final class HomeNavigator {
    public final Context context;

    public HomeNavigator(Context context) {
        this.context = context;
    }
}
