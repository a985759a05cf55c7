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
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The layout flags alone, so the fullscreen flag stays cleared.
            this.view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
