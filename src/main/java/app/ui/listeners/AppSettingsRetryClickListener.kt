/*
 * Dialog button handler that opens the system app-details settings screen for this app's package
 * and waits for a result under request code 123. It then sets the activity's pendingAdRefresh flag
 * and dismisses the dialog.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

class AppSettingsRetryClickListener(val activity: PermissionActivity, val alertDialog: androidx.appcompat.app.AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.getPackageName(), null)
        intent.data = uri
        activity.startActivityForResult(intent, 123)
        activity.pendingAdRefresh = true
        alertDialog.dismiss()
    }
}
