package app.controlcenter.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.PanelTestSupport;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts ControlCenterService with its permissions and opens the panel (its window and pages),
 * and touches views the way a finger does.
 */
public final class TilesFixture {
    private TilesFixture() {
    }

    public static ControlCenterService startService() {
        Application app = PanelTestSupport.setUp(true);
        PanelTestSupport.grantNotificationAccess(app);
        // Background work of the pages' AsyncTasks runs at once; their results come on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ControlCenterService service = PanelTestSupport.start(app, PanelTestSupport.START).get();
        PanelTestSupport.command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.show"));
        idle();
        while (nextStarted() != null) {
            // Only what the test's own touches start is looked at.
        }
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lays the view out at the given size, as its window would. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
