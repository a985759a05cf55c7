package app.ads;

import models.AppItem;

/**
 * Told which app a chooser row picked.
 */
public interface AppSelectListener {
    void onMusicAppSelected(AppItem item);

    default void onAppSelected(AppItem item) {
        onMusicAppSelected(item);
    }
}
