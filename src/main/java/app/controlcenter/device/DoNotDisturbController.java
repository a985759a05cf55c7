package app.controlcenter.device;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Do Not Disturb (the Focus tile). refresh() switches between all interruptions and priority
 * only; it needs notification-policy access, which the page checks before calling it.
 */
public final class DoNotDisturbController {
    public final Context context;

    public DoNotDisturbController(Context context) {
        this.context = context;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean isDoNotDisturb() {
        int filter = manager().getCurrentInterruptionFilter();
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL
                && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }

    public void refresh() {
        manager().setInterruptionFilter(isDoNotDisturb()
                ? NotificationManager.INTERRUPTION_FILTER_ALL
                : NotificationManager.INTERRUPTION_FILTER_PRIORITY);
    }
}
