package app.ui.overlay;

/**
 * Told by the watcher window whether the screen is in full screen, so the bubbles can hide.
 */
public interface OverlayCallback {
    void updateVisibility(boolean fullscreen);
}
