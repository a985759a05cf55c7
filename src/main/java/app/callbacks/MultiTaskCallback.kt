/*
 * Serves as an activity-result callback, sync section, transformer and hook callback through one
 * class, with owner cast to a concrete type chosen by kind or by which interface method runs. The
 * caller must pair owner with the matching kind. onActivityResult branches on kind. apply turns a
 * SessionEvent into the UTF-8 bytes of its encoded text. execute hands the work to a SyncTask
 * owner.
 */
package app.callbacks

import android.os.Build
import android.util.Log

import cropper.CropImageActivityInternals as CropImageActivity
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

import hooks.Hooks
import sessions.SessionEvent
import sessions.SessionEvents
import sync.SyncGuard
import transform.Transformer
import transport.SyncTask

import kotlin.text.Charsets

// One callback object shared by several call sites; kind picks the target behaviour.
class MultiTaskCallback(val owner: Any, val kind: Int) :
    androidx.activity.result.ActivityResultCallback<Any?>,
    SyncGuard.Section<Any?>,
    Transformer<Any?, Any?>,
    Hooks.Callback {
    override fun onActivityResult(result: Any?) {
        // Any kind other than 1 or 2 falls to the PermissionActivity branch, and an owner of the
        // wrong type throws ClassCastException at the cast.
        when (kind) {
            1 -> {
                val activity = owner as CropImageActivity
                if (result as Boolean) activity.t(activity.h) else activity.t(null)
            }
            2 -> {
                val activity = owner as BackgroundActivity
                // READ_MEDIA_VIDEO exists only from API 33, so older devices launch nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.videoPermissionLauncher.launch("android.permission.READ_MEDIA_VIDEO")
                }
            }
            else -> {
                val activity = owner as PermissionActivity
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.mediaVideoPermissionLauncher.launch("android.permission.READ_MEDIA_VIDEO")
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        val sessionEvent = value as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun execute(): Any? {
        return (owner as SyncTask).perform()
    }
}
