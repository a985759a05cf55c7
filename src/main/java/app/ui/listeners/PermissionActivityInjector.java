package app.ui.listeners;

import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;

/**
 * Fills the @Inject fields of PermissionActivity.
 */
public interface PermissionActivityInjector {

    void injectPermissionActivity(PermissionActivity target);
}
