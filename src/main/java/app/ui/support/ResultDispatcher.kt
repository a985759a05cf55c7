/*
 * Routes callbacks from several screens and task chains through one class, and each instance casts
 * target to the object its callback needs. For activity results, type picks the branch and the
 * value type it expects. onAppSelected, execute, both then methods and onClick ignore type and
 * assume target is a music app screen, task source, latch, sync coordinator or position screen
 * respectively. A target of the wrong class throws ClassCastException at the first cast.
 */
package app.ui.support

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import ads.AdManager
import app.ads.AppSelectListener
import app.ui.listeners.AppSettingsRequestClickListener
import binding.ActivityPermissionBinding
import binding.PagerBinding
import cache.CacheEntry
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
import com.calrinia.notificationcenter.ios.activities.chooseMusicApp.MusicAppActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.SyncContinuation
import remoteconfig.SyncCoordinator
import executors.AppExecutors
import models.AppItem
import app.controlcenter.prefs.PreferenceUtils
import store.TaskSource
import sync.TaskListenerHolder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

class ResultDispatcher(
    val target: Any,
    val type: Int,
) : ActivityResultCallback<Any>,
    AppSelectListener,
    TaskListenerHolder.Callback,
    Continuation<Any?, Any?>,
    colorpicker.ColorPickerClickListener,
    SuccessContinuation<Any?, Any?> {

    // type selects which of the activity result callbacks this instance serves
    override fun onActivityResult(value: Any) {
        // Types 0, 1 and 3 have their own branches; every other value, including 2, falls to the
        // permission screen branch, which expects a Boolean grant flag rather than an
        // ActivityResult.
        when (type) {
            0 -> {
                val host = target as MediaPickerHost
                val result = value as ActivityResult
                // When the returned intent carries no Uri, the host's pendingUri is passed on
                // instead, and that may itself be null.
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent: Intent? = result.data
                    val data: Uri? = intent?.data ?: host.pendingUri
                    host.callback.onSuccess(data)
                } else {
                    // Any code other than RESULT_OK, such as RESULT_CANCELED, goes to onCancel
                    // with no Uri.
                    host.callback.onCancel()
                }
            }
            1 -> {
                val activity = target as BackgroundActivity
                // The pager container is shown whether or not permission was given.
                val granted = value as Boolean
                (activity.binding() as PagerBinding).frNativeAds.visibility = View.VISIBLE
                // With the media permission held, the gallery grid opens.
                if (granted) {
                    activity.galleryGridLauncher.launch(Intent(activity, com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery::class.java))
                }
            }
            3 -> {
                val activity = target as MainActivity
                val result = value as ActivityResult
                // The result code and data are not read here; the main screen reloads and shows
                // its native ads whatever the returned screen reported.
                activity.loadNativeAdAll()
                activity.showHomeNativeAd()
            }
            else -> {
                val activity = target as PermissionActivity
                val granted = value as Boolean
                // granted comes from a permission request: true turns the storage switch on, false
                // turns it off, re-enables it and hides both ad containers.
                if (granted) {
                    (activity.binding() as ActivityPermissionBinding).storageState.setBackgroundResource(R.drawable.ic_switch_on)
                    (activity.binding() as ActivityPermissionBinding).storageState.isEnabled = false
                    // Once granted, the switch is disabled so the request cannot be repeated.
                    // frAds2 is shown only while ads are enabled.
                    if (AdManager.getInstance().isAdsEnabled()) {
                        (activity.binding() as ActivityPermissionBinding).frAds.visibility = View.GONE
                        (activity.binding() as ActivityPermissionBinding).frAds2.visibility = View.VISIBLE
                    } else {
                        (activity.binding() as ActivityPermissionBinding).frAds.visibility = View.GONE
                        (activity.binding() as ActivityPermissionBinding).frAds2.visibility = View.GONE
                    }
                } else {
                    (activity.binding() as ActivityPermissionBinding).storageState.setBackgroundResource(R.drawable.ic_switch_off)
                    (activity.binding() as ActivityPermissionBinding).storageState.isEnabled = true
                    (activity.binding() as ActivityPermissionBinding).frAds.visibility = View.GONE
                    (activity.binding() as ActivityPermissionBinding).frAds2.visibility = View.GONE
                    // On denial the user is told why and offered a route to the app's settings
                    // through AppSettingsRequestClickListener, which is given the dialog as well
                    // as the activity.
                    val builder = AlertDialog.Builder(activity)
                    val dialog: AlertDialog = builder.create()
                    // Not cancelable, so back or an outside tap cannot close it; only the settings
                    // button is offered.
                    dialog.setCancelable(false)
                    val string =
                        activity.getString(R.string.string_you_need_to_enable_permission_to_use_this_features)
                    dialog.setMessage(string)
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.getString(R.string.go_to_setting),
                        AppSettingsRequestClickListener(activity, dialog)
                    )
                    dialog.show()
                }
            }
        }
    }

    override fun onAppSelected(item: AppItem) {
        val activity = target as MusicAppActivity
        // The chosen app is saved under three keys, name, package and activity, so whatever reads
        // these keys gets all three together; finishing then returns to the previous screen.
        PreferenceUtils.getInstance(activity).putString("music_app_name", item.name)
        PreferenceUtils.getInstance(activity).putString("music_app_package", item.packageName)
        PreferenceUtils.getInstance(activity).putString("music_app_activity", item.activityName)
        activity.finish()
    }

    /**
     * Runs the source's work and returns its value unchanged as the task result.
     */
    override fun execute(): Any? = (target as TaskSource<*>).produce()

    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        val executor: ExecutorService = AppExecutors.executor
        // The task is not examined: the latch is released whether it succeeded, failed or was
        // cancelled, so a thread waiting on it wakes in each case.
        latch.countDown()
        return null
    }

    override fun then(input: Any?): Task<Any?> {
        val coordinator = target as SyncCoordinator
        // The previous step yields no value; input is only checked to be Void or null.
        val ignored = input as Void?
        val primaryTask: Task<CacheEntry> = coordinator.primaryCache.get()
        val secondaryTask: Task<CacheEntry> = coordinator.secondaryCache.get()
        // whenAllComplete finishes once both reads are done, even if one failed, so
        // SyncContinuation runs in both cases and is handed the original tasks to inspect.
        val allComplete = Tasks.whenAllComplete(primaryTask, secondaryTask)
        val continuation = SyncContinuation(coordinator, primaryTask, secondaryTask, 0)
        // The continuation runs on the coordinator's executor, and the task it returns becomes
        // this step's result.
        return allComplete.continueWithTask(coordinator.executor, continuation)
    }

    /**
     * The colour picked on the bar position screen (type 5): stored under "color", shown on the
     * colour button and applied to the bar.
     */
    override fun onClick(dialog: DialogInterface, selectedColor: Int, allColors: Array<Int?>) {
        val activity = target as com.calrinia.notificationcenter.ios.activities.position.PositionActivity
        // putInt takes the value first and the key second.
        PreferenceUtils.getInstance(activity).putInt(selectedColor, "color")
        activity.binding.btnPickColor.setColor(selectedColor)
        activity.startOverlayService()
    }
}
