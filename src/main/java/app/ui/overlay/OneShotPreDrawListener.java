/*
 * Suppresses one draw of a floating bubble. The listener is attached when the bubble is added and
 * detaches itself on the first pre-draw callback, so the next pass draws normally.
 */
package app.ui.overlay;

import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final FloatingBubbleView view;

   public OneShotPreDrawListener(FloatingBubbleView view) {
      this.view = view;
   }

   // Cancels the first draw pass and stops listening
   @Override
   public final boolean onPreDraw() {
      this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      return false;
   }
}
