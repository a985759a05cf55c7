/*
 * Keeps the list of floating bubble windows and a single InsetsWatcherView window, whose
 * fullscreen reports arrive in updateVisibility. addBubble adds each bubble window; for the first
 * one it also adds the watcher and makes that bubble the head. removeAllBubbles takes every window
 * down and empties the list. setMode changes bubble visibility at once, while updateVisibility
 * applies the fullscreen rule only in mode 3.
 */
package app.ui.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adds floating bubbles as overlay windows, plus one watcher window that reports fullscreen
 * changes. visibilityMode holds the mode: 1 and 3 show the bubbles, 2 hides them, and 3 also hides them
 * while fullscreen.
 */
public final class OverlayWindowManager implements OverlayCallback {
   public final ArrayList<FloatingBubbleView> bubbles;
   /**
    * First bubble added since the list was last empty; updateVisibility reads its state and
    * forwards the fullscreen flag to it.
    */
   public FloatingBubbleView headBubble;
   public final InsetsWatcherView overlayView;
   public int visibilityMode;
   public final WindowManager windowManager;

   public OverlayWindowManager(Context context) {
      super();
      this.visibilityMode = 1;
      this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      this.bubbles = new ArrayList<>();
      this.overlayView = new InsetsWatcherView(context, this);
   }

   public final void addBubble(FloatingBubbleView bubble, OverlayWindowManager.BubbleShapeConfig config) {
      ArrayList<FloatingBubbleView> list = this.bubbles;
      // Checked before the add, so the watcher window is attached only once per non-empty run of
      // bubbles.
      boolean wasEmpty = list.isEmpty();

      bubble.savedX = Integer.MIN_VALUE;
      bubble.savedY = Integer.MIN_VALUE;
      bubble.setShape(config.scale);
      bubble.setMoveDirection(0);
      bubble.getViewTreeObserver().addOnPreDrawListener(new OneShotPreDrawListener(bubble));
      // In mode 2 a new bubble starts hidden.
      if (this.visibilityMode == 2) {
         bubble.setVisibility(View.GONE);
      }

      list.add(bubble);
      WindowManager.LayoutParams params = bubble.getWindowLayoutParams();
      // FLAG_SHOW_WHEN_LOCKED is set on the bubble's own params before addView, so the window is
      // created with it.
      params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
      ViewManager manager = this.windowManager;
      manager.addView(bubble, bubble.getWindowLayoutParams());
      // The watcher is added after the first bubble. After removeAllBubbles the list is empty
      // again, so the next bubble re-adds the watcher and becomes the new head.
      if (wasEmpty) {
         manager.addView(this.overlayView, this.overlayView.getWindowLayoutParams());
         this.headBubble = bubble;
      }

   }

   public final void removeAllBubbles() {
      WindowManager manager = this.windowManager;

      // Each removal is wrapped on its own, so a view that is not attached does not stop the
      // remaining windows from being removed.
      try {
         manager.removeViewImmediate(this.overlayView);
      } catch (Exception ignored) {
      }

      ArrayList<FloatingBubbleView> list = this.bubbles;
      Iterator<FloatingBubbleView> iterator = list.iterator();

      while(iterator.hasNext()) {
         FloatingBubbleView bubble = iterator.next();

         try {
            manager.removeViewImmediate(bubble);
         } catch (Exception ignored) {
         }
      }

      list.clear();
   }

   public final void setMode(int mode) {
      this.visibilityMode = mode;
      ArrayList<FloatingBubbleView> list = this.bubbles;
      Iterator<FloatingBubbleView> iterator;
      FloatingBubbleView bubble;
      // Modes 1 and 3 make every bubble visible and mode 2 hides every bubble; any other value is
      // still stored but changes no bubble.
      if (mode != 1) {
         if (mode != 2) {
            if (mode != 3) {
               return;
            }
         } else {
            iterator = list.iterator();

            while(iterator.hasNext()) {
               bubble = iterator.next();
               bubble.setVisibility(View.GONE);
            }

            return;
         }
      }

      iterator = list.iterator();

      while(iterator.hasNext()) {
         bubble = iterator.next();
         bubble.setVisibility(View.VISIBLE);
      }

   }

   public final void updateVisibility(boolean fullscreen) {
      FloatingBubbleView head = this.headBubble;
      head.setFullscreen(fullscreen);

      // In mode 3, head state 0 sets every bubble to GONE when fullscreen and VISIBLE otherwise.
      // State 1 hides only the head, and other states leave visibility alone.
      if (this.visibilityMode == 3) {
         int state = head.getState();
         if (state != 0) {
            if (state == 1) {
               head.setVisibility(View.GONE);
            }
         } else {
            ArrayList<FloatingBubbleView> list = this.bubbles;
            int size = list.size();

            for(int i = 0; i < size; ++i) {
               FloatingBubbleView bubble = list.get(i);
               byte visibility;
               if (fullscreen) {
                  visibility = View.GONE;
               } else {
                  visibility = View.VISIBLE;
               }

               bubble.setVisibility(visibility);
            }
         }
      }

   }

   public static final class BubbleShapeConfig {
      /**
       * Passed to setShape for each added bubble; defaults to 1.0.
       */
      public float scale;

      public BubbleShapeConfig() {
         this.scale = 1.0F;
      }
   }
}
