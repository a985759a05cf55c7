package app.ui.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The floating bar: an overlay window holding the bar icon. Its window is placed from the bottom
 * left corner of the screen (x from the left edge, y from the bottom edge), so the service can put
 * it on any edge by x and y alone.
 */
public class FloatingBubbleView extends FrameLayout {
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams windowParams;
    public final DisplayMetrics metrics;
    /** Distance from the screen edge in px; negative pushes the bar partly past the edge. */
    public int margin;
    /** Screen edge: 0 bottom, 1 left, 2 right, 3 top. */
    public int position;
    /** Position saved by the user; Integer.MIN_VALUE when there is none. */
    public int savedX = Integer.MIN_VALUE;
    public int savedY = Integer.MIN_VALUE;
    public float shape = 1.0f;
    public int moveDirection;
    /** 0 normal, 1 while the bar is being removed (its manager then hides it). */
    public int state;
    /** True while the screen is in full screen, as the watcher window last reported. */
    public boolean fullscreen;
    /** Set while the bar-position screen is shown: the bar is then a preview and ignores gestures. */
    public boolean isMoveToSetting;
    public LongPressListener longPressListener;
    public MoveAcceptedListener moveAcceptedListener;

    public FloatingBubbleView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = LayoutParams.WRAP_CONTENT;
        windowParams.height = LayoutParams.WRAP_CONTENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    public void setShape(float shape) {
        this.shape = shape;
    }

    public void setMoveDirection(int moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setIsMoveToSetting(boolean isMoveToSetting) {
        this.isMoveToSetting = isMoveToSetting;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public int getState() {
        return state;
    }

    public void setOnLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnMoveAcceptedListener(MoveAcceptedListener listener) {
        moveAcceptedListener = listener;
    }

    /**
     * The bar's rectangle on the screen, worked out from its window's place, size and gravity.
     */
    public Rect getExclusionRect() {
        int width = windowParams.width > 0 ? windowParams.width : getWidth();
        int height = windowParams.height > 0 ? windowParams.height : getHeight();
        int bottom = metrics.heightPixels - windowParams.y;
        return new Rect(windowParams.x, bottom - height, windowParams.x + width, bottom);
    }

    /** Set by the service for a long press on the bar; it declares nothing to call. */
    public interface LongPressListener {
    }

    /** Set by the service for a drag of the bar; it declares nothing to call. */
    public interface MoveAcceptedListener {
    }
}
