/*
 * One click listener shared by several screens, where the integer action picks the behaviour and
 * fixes which BaseActivity subclass target must be, since each branch casts it. Action 0 checks
 * image permissions by SDK level and either requests them or opens the gallery picker. Action 1
 * goes back, and 2 saves the chosen language and restarts into the intro or main screen. Action 3
 * opens backgrounds, possibly after an interstitial ad, and 4 opens the system write-settings
 * page. Any other value resets the bar position to 0 and starts the overlay service.
 */
package app.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
import com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import config.AdState
import app.ads.ConnectivityChecker
import app.controlcenter.prefs.PreferenceUtils
import binding.PagerBinding
import binding.SettingsBinding
import base.BaseActivity
import listeners.BackgroundLaunchTask
import ads.AdManager
import model.LanguageModel

class NavigationOrPositionClickListener(
    val target: BaseActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Pick a background from the gallery
                val activity = target as BackgroundActivity
                val sdk = Build.VERSION.SDK_INT
                // From API 33 only READ_MEDIA_IMAGES is checked; below that both storage
                // permissions must be granted, so read granted but write denied still counts as
                // missing.
                val hasPermission = if (sdk >= 33) {
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                }
                if (!hasPermission) {
                    val binding = activity.getBinding() as PagerBinding
                    // Hides the ad frame while the permission request is shown.
                    binding.frNativeAds.visibility = View.GONE
                    // The request follows the same API 33 split; 98 is the request code reported
                    // back to onRequestPermissionsResult for the legacy path.
                    if (sdk >= 33) {
                        activity.imagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 98)
                    }
                } else {
                    // The picker's result comes back through galleryGridLauncher on the activity.
                    activity.galleryGridLauncher.launch(Intent(activity, ActivityChooseFromGallery::class.java))
                }
            }
            1 -> { // Back
                val activity = target as CustomControlActivity
                activity.onBackPressed()
            }
            2 -> { // Language continue
                val activity = target as LanguageActivity
                val adapter = activity.languageAdapter
                val langData = adapter.currentList
                // Takes the first item flagged selected, so if several are flagged the earliest
                // one in the list wins.
                var selectedLang = langData.firstOrNull { (it as LanguageModel).selected } as LanguageModel?
                if (selectedLang == null) {
                    Toast.makeText(activity, activity.getString(R.string.string_please_select_language), Toast.LENGTH_SHORT).show()
                } else {
                    val prefs = activity.preferenceHelper.getPreferences().edit()
                    val langCode = selectedLang.code
                    // The code is always saved under pref_current_language; only a non-empty code
                    // is also copied to KEY_LANGUAGE in the separate MY_PRE file.
                    prefs.putString("pref_current_language", langCode).apply()
                    if (langCode != "") {
                        activity.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", langCode).apply()
                    }
                    // From the splash flow, the intro replaces the whole task. Otherwise
                    // MainActivity starts and finishAffinity closes this activity and those below
                    // it in the task.
                    if (activity.fromSplash) {
                        activity.startActivity(Intent(activity, IntroActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                        activity.finishAffinity()
                    }
                }
            }
            3 -> { // Open backgrounds
                val activity = target as MainActivity
                val binding = activity.getBinding() as SettingsBinding
                // Backgrounds open only while the control-center switch is on; otherwise a toast
                // asks the user to enable it.
                if (binding.switchEnable.isChecked) {
                    val currentTime = ConnectivityChecker.currentTime()
                    val lastAdTime = AdState.lastAdTime
                    // An interstitial is tried only when online, ads are allowed and more than 15
                    // has passed since AdState.lastAdTime in currentTime's units. For example,
                    // last ad at 100 and now 110 gives 10, which is not over 15, so the screen
                    // opens directly.
                    if (ConnectivityChecker.isConnected(activity) && (currentTime - lastAdTime) > 15L && AdState.isAdAllowed) {
                        val adId = AdState.adUnitId
                        AdManager.getInstance().loadAndShowInterstitial(activity, adId, BackgroundLaunchTask(activity))
                    } else {
                        // Launching through switchRefreshLauncher returns BackgroundActivity's
                        // result to this activity.
                        activity.switchRefreshLauncher.launch(Intent(activity, BackgroundActivity::class.java))
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.string_please_enable_control_center), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            4 -> { // Manage write settings
                val activity = target as PermissionActivity
                val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                // The package: URI sends the settings page straight to this app's entry.
                intent.setData(Uri.parse("package:" + activity.getPackageName()))
                try {
                    // The flag is set before leaving for settings; 1234 is the request code that
                    // onActivityResult receives.
                    activity.pendingAdRefresh = true
                    activity.startActivityForResult(intent, 1234)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            else -> { // Position default
                // Every action value outside 0 to 4 lands here: it highlights entry 0 and saves 0
                // under bar_position before the overlay service starts.
                val activity = target as PositionActivity
                activity.highlightPosition(0)
                PreferenceUtils.getInstance(activity).putInt(0, "bar_position")
                activity.startOverlayService()
            }
        }
    }
}
