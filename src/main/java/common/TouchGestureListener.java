package common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import app.controlcenter.ui.ControlCenterView;

/**
 * Reads the floating bar's gestures and runs the action stored for each: a tap runs action_down, a
 * double tap action_left, a long press action_long_click and a drag action_up (the control
 * centre, which the drag then pulls out). The service forwards the same touches to the panel
 * before this listener sees them.
 */
public class TouchGestureListener implements View.OnTouchListener {
    public final ControlCenterService service;
    public final GestureDetector detector;
    public final int touchSlop;
    public boolean dragging;
    public float downX, downY;

    public TouchGestureListener(ControlCenterService service) {
        this.service = service;
        touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
        detector = new GestureDetector(service, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                run(TouchGestureListener.this.service.actionDown);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                run(TouchGestureListener.this.service.actionLeft);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (dragging) return;
                run(TouchGestureListener.this.service.actionLongClick);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On the bar-position screen the bar is only a preview.
        if (service.floatingView.isMoveToSetting) return true;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE && !dragging
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
            dragging = true;
            service.performAction(service.actionUp);
            ControlCenterView panel = service.controlCenterView;
            if (panel != null && panel.getVisibility() == View.VISIBLE) {
                // The drag places the panel; only its content is refreshed here.
                panel.setShowed(true);
                panel.updateContent(true, false);
            }
        }
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Runs a tap action. When it opened the panel, the panel is shown fully open, as the show
     * request does: the bar's own touches have already ended, so no drag will place it.
     */
    public void run(int actionCode) {
        service.performAction(actionCode);
        ControlCenterView panel = service.controlCenterView;
        if (panel == null || panel.getVisibility() != View.VISIBLE) return;
        // The panel saw the tap's release and began to close; that is undone here.
        panel.rootView.clearAnimation();
        panel.wallpaperView.clearAnimation();
        panel.setShowed(true);
        panel.updateContent(true, false);
        panel.rootView.setTranslationX(0);
        panel.rootView.setTranslationY(0);
        panel.rootView.setAlpha(1f);
        panel.wallpaperView.setAlpha(1f);
        panel.arrowContainer.setAlpha(1f);
        panel.positionLayout.setAlpha(1f);
        service.floatingView.setAlpha(0f);
        panel.setBackButtonListener(service);
    }
}
