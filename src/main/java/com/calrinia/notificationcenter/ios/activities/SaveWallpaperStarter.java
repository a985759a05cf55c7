/*
 * Runnable that, on each run, starts a new SaveWallpaperTask for the gallery activity it was
 * created with.
 */
package com.calrinia.notificationcenter.ios.activities;

public final class SaveWallpaperStarter implements Runnable {

    public final GalleryBackgroundActivity activity;

    public SaveWallpaperStarter(GalleryBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new GalleryBackgroundActivity.SaveWallpaperTask(activity).execute(new Void[0]);
    }
}
