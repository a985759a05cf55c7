/*
 * Ties the main enable switch to the control center service and refreshes the activity when a
 * launched screen returns a result. onActivityResult only starts refreshState in a lifecycleScope
 * coroutine, so the work is tied to the activity's lifecycle. onSwitchChanged checks overlay,
 * write-settings and notification-listener access first. When allowPermissionPrompt is set, it
 * then checks the runtime permissions for the API level. Only when all of these pass does it start
 * or stop the service and store the choice under "is_enable".
 */
package listeners

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.customview.SwitchButton
import androidx.core.content.ContextCompat as PermissionCompat
import kotlinx.coroutines.launch
import utils.PermissionChecker
import app.controlcenter.prefs.PreferenceUtils

class MainSwitchListener(
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult>, SwitchButton.OnSwitchChangeListener {
    override fun onActivityResult(result: ActivityResult) {
        with(activity) {
            lifecycleScope.launch { refreshState() }
        }
    }

    override fun onSwitchChanged(isChecked: Boolean) = with(activity) {
        // Overlay, write-settings and notification-listener access must all be held. Otherwise the
        // service is stopped whatever isChecked is.
        if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(activity) && PermissionChecker.hasNotificationAccess(activity)
        ) {
            // When allowPermissionPrompt is false and the special accesses are held, a switch
            // change does nothing: no service call, no prompt and nothing stored.
            if (allowPermissionPrompt) {
                val versionCode = Build.VERSION.SDK_INT
                val permissions = requiredPermissions
                if (versionCode >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        PermissionCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (isChecked) {
                            startControlCenterService()
                        } else {
                            stopControlCenterService()
                        }
                        // Written after the service call, so an exception thrown there leaves the
                        // stored value unchanged.
                        PreferenceUtils.getInstance(activity).putBoolean("is_enable", isChecked)
                    } else {
                        // Without the runtime permissions the service is not touched here; only
                        // spacer2, pendingResume and the permission prompt change.
                        binding.spacer2.visibility = View.GONE
                        pendingResume = false
                        // 1111 is the API 33 request code; the older path below uses 1112.
                        ActivityCompat.requestPermissions(activity, permissions, 1111)
                    }
                } else {
                    val phoneStatePermission = PermissionCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                        if (isChecked) {
                            startControlCenterService()
                        } else {
                            stopControlCenterService()
                        }
                        PreferenceUtils.getInstance(activity).putBoolean("is_enable", isChecked)
                    } else {
                        binding.spacer2.visibility = View.GONE
                        pendingResume = false
                        ActivityCompat.requestPermissions(activity, permissions, 1112)
                    }
                }
            }
        } else {
            stopControlCenterService()
        }
    }
}
