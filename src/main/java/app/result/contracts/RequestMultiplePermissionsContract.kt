/*
 * Implements a multi-permission request for the Activity Result API. createIntent packs the
 * permission names into a request-permissions intent. getSynchronousResult answers without
 * launching when nothing needs asking. parseResult turns the returned arrays of names and grant
 * codes into a map from permission to a granted flag. When getSynchronousResult returns a result,
 * the launcher delivers that map directly and never sends the intent.
 */
package app.result.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] that requests several permissions at once and reports, per permission,
 * whether it was granted.
 *
 * If every requested permission is already granted, the result is delivered synchronously.
 */
class RequestMultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS",
                input
            )
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map, so no intent is sent.
        if (input.isEmpty()) {
            return ActivityResultContract.SynchronousResult(emptyMap())
        }
        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        // Returning null makes the launcher fall back to the intent from createIntent. For
        // example, a request for CAMERA and RECORD_AUDIO with only CAMERA granted goes through the
        // intent.
        return if (allGranted) {
            ActivityResultContract.SynchronousResult(
                input.associateWith { true }
            )
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK result code or missing data yields an empty map rather than an error.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grants = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // zip pairs names with codes by index and stops at the shorter array; names [A, B] with
        // codes [GRANTED, DENIED] give {A=true, B=false}.
        return if (grants == null || permissions == null) {
            emptyMap()
        } else permissions.zip(grants.toTypedArray()) { permission, result ->
            permission to (result == PackageManager.PERMISSION_GRANTED)
        }.toMap()
    }

}
