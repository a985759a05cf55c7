/*
 * Provides a 1-pixel-wide, full-height overlay window that never takes focus or touches and is
 * used only to learn when the screen goes fullscreen. Each layout pass and each system UI
 * visibility change recomputes the visible display frame and reports a fullscreen flag to the
 * callback. The listeners are registered on attach and removed on detach, so reports arrive only
 * while the window is added.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class InsetsWatcherView extends View implements ViewTreeObserver.OnGlobalLayoutListener, View.OnSystemUiVisibilityChangeListener {
   public final OverlayCallback callback;
   public final WindowManager.LayoutParams layoutParams;
   /**
    * Last value from onSystemUiVisibilityChange; it starts at 0, and any non-zero value forces a
    * fullscreen report.
    */
   public int lastUiVisibility;
   /**
    * One Rect reused by both callbacks for each frame query.
    */
   public final Rect visibleFrame;

   public InsetsWatcherView(Context context, OverlayCallback callback) {
      super(context);
      this.callback = callback;
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.width = 1;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      params.format = PixelFormat.TRANSLUCENT;
      this.layoutParams = params;
      this.visibleFrame = new Rect();
   }

   public WindowManager.LayoutParams getWindowLayoutParams() {
      return this.layoutParams;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.getViewTreeObserver().addOnGlobalLayoutListener(this);
      this.setOnSystemUiVisibilityChangeListener(this);
   }

   @Override
   public final void onDetachedFromWindow() {
      this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      this.setOnSystemUiVisibilityChangeListener(null);
      super.onDetachedFromWindow();
   }

   @Override
   public final void onGlobalLayout() {
      OverlayCallback callback = this.callback;
      if (callback != null) {
         Rect frame = this.visibleFrame;
         this.getWindowVisibleDisplayFrame(frame);
         // Fullscreen when system UI flags are set or the visible frame starts at the top
         boolean fullscreen = this.lastUiVisibility != 0 || frame.top == 0;
         callback.updateVisibility(fullscreen);
      }
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // Stored before computing, so later layout passes keep using these flags too.
      this.lastUiVisibility = visibility;
      OverlayCallback callback = this.callback;
      if (callback != null) {
         Rect frame = this.visibleFrame;
         this.getWindowVisibleDisplayFrame(frame);
         boolean fullscreen = this.lastUiVisibility != 0 || frame.top == 0;
         callback.updateVisibility(fullscreen);
      }
   }
}
