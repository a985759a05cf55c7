package modules;

import android.content.Context;

/**
 * Supplies the application context to the DI graph; it is read each time a provider needs it.
 */
public final class ApplicationContextModule {

    public Context context;

    public ApplicationContextModule(Context context) {
        this.context = context;
    }
}
