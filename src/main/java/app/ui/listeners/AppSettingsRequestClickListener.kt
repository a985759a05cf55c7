/*
 * Dialog button handler that opens the system app-details settings screen for this app's package,
 * sets pendingAdRefresh and dismisses the dialog.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

class AppSettingsRequestClickListener(val activity: PermissionActivity, val alertDialog: androidx.appcompat.app.AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.getPackageName(), null)

        intent.data = uri

        // Request code 99 differs from the 123 used by the sibling settings listeners, so this
        // dialog's result can be told apart from theirs.
        activity.startActivityForResult(intent, 99)
        activity.pendingAdRefresh = true
        alertDialog.dismiss()
    }
}
