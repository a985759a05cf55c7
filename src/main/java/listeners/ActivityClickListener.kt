/*
 * Routes a click to a screen chosen by the integer action, casting the untyped target to the type
 * that action expects; a mismatched pair throws ClassCastException at the cast. Action 0 is the
 * main enable toggle on MainActivity. It checks three special accesses, then the runtime
 * permissions for the running API level, and either flips and stores the switch or turns
 * everything off and asks for permissions. Actions 1 to 3 close or forward the click on a position
 * screen, a record-setting screen and a bottom sheet, and any other action hands target and view
 * to e0_2.d.
 */
package listeners

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import bottomsheet.BottomSheet
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import com.vungle.ads.e0_2
import androidx.core.content.ContextCompat as PermissionCompat
import utils.PermissionChecker
import app.controlcenter.prefs.PreferenceUtils

class ActivityClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = when (action) {
        0 -> with(target as MainActivity) {
            // Without overlay, write-settings and notification-listener access, the service is
            // stopped, the activation screen opened and the switch forced off.
            if (Settings.canDrawOverlays(this) &&
                Settings.System.canWrite(this) &&
                PermissionChecker.hasNotificationAccess(this)
            ) {
                // From API 33 this branch needs both READ_PHONE_STATE and POST_NOTIFICATIONS,
                // while older releases check phone state alone.
                val apiLevel = Build.VERSION.SDK_INT
                // requiredPermissions is read once and passed unchanged to whichever request runs
                // below.
                val permissions = requiredPermissions
                if (apiLevel >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        PermissionCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Flips the switch, then stores switchEnable.enabled as "is_enable" after the
                        // flip.
                        binding.switchEnable.setChecked(!binding.switchEnable.isChecked())
                        PreferenceUtils.getInstance(this).putBoolean("is_enable", binding.switchEnable.enabled)
                    } else {
                        // With a runtime permission missing, the switch, the service and
                        // pendingResume are all reset before the prompt, so the screen shows off
                        // until a later grant.
                        binding.switchEnable.setChecked(false)
                        stopControlCenterService()
                        pendingResume = false
                        binding.spacer2.visibility = View.GONE
                        // Request code 1111 marks the API 33 path and 1112 the older one, so the
                        // result handler can tell which set was asked for.
                        ActivityCompat.requestPermissions(
                            this, permissions,
                            1111
                        )
                    }
                } else {
                    val permission =
                        PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        binding.switchEnable.setChecked(!binding.switchEnable.isChecked())
                        PreferenceUtils.getInstance(this).putBoolean("is_enable", binding.switchEnable.enabled)
                    } else {
                        binding.switchEnable.setChecked(false)
                        stopControlCenterService()
                        pendingResume = false
                        binding.spacer2.visibility = View.GONE
                        ActivityCompat.requestPermissions(
                            this, permissions,
                            1112
                        )
                    }
                }
            } else {
                stopControlCenterService()
                // Opens the activation screen through switchRefreshLauncher, and the switch is
                // forced off below regardless of what that screen returns.
                switchRefreshLauncher.launch(Intent(this, ActiveControlCenterActivity::class.java))
                binding.switchEnable.setChecked(false)
            }
        }
        1 -> with(target as PositionActivity) {
            finish()
        }
        2 -> with(target as RecordSettingActivity) {
            onBackPressed()
        }
        3 -> with(target as BottomSheet) {
            onViewClicked()
        }
        else -> e0_2.d(target as e0_2, v)
    }
}
