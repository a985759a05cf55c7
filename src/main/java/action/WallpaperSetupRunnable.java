/*
 * Applies an animated, asynchronous blur to the activity's wallpaper container, then sets the
 * activity's blurApplied flag.
 */
package action;

import android.view.ViewGroup;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.GalleryBackgroundActivity;

import blur.BlurEffect;
import blur.BlurParams;

public final class WallpaperSetupRunnable implements Runnable {
   public final GalleryBackgroundActivity activity;

   public WallpaperSetupRunnable(GalleryBackgroundActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      GalleryBackgroundActivity activity = this.activity;
      BlurEffect.BlurEffectBuilder builder = new BlurEffect.BlurEffectBuilder(activity);
      // Radius 18 and sampling 7 are written into the builder's own BlurParams object before
      // applyTo, so they take effect for this blur; the animation length is 200.
      BlurParams params = builder.blurParams;
      params.radius = 18;
      params.sampling = 7;
      builder.async = true;
      builder.animate = true;
      builder.duration = 200;
      ViewGroup container = activity.findViewById(R.id.iv_wallpaper_container);
      builder.applyTo(container);
      activity.blurApplied = true;
   }
}
