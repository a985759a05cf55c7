package app.ui;

import android.view.View;

public final class SystemUiRestorer implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public SystemUiRestorer(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Re-applies the layout flags once the fullscreen flag has been cleared
        if ((visibility & 4) == 0) {
            // 1536 is 0x400 | 0x200, the layout-fullscreen and layout-hide-navigation flags, so
            // the fullscreen flag stays cleared.
            this.view.setSystemUiVisibility(1536);
        }
    }
}
