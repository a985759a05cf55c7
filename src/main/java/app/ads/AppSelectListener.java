package app.ads;

import models.AppItem;

/**
 * Told which app a chooser row picked.
 */
public interface AppSelectListener {
    void onAppSelected(AppItem item);
}
