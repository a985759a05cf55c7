/*
 * Opens this app's system details page from a dialog button, whichever button was pressed. It
 * starts the page for result with code 1234, sets pendingResume on MainActivity and dismisses the
 * dialog.
 */
package listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.calrinia.notificationcenter.ios.activities.main.MainActivity

class PermissionSettingsClickListener(
    private val activity: MainActivity,
    private val alertDialog: AlertDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = with(activity) {
        with(alertDialog) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // packageName resolves on the activity, so the URI names this app's own package.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, 1234)
            pendingResume = true
            dismiss()
        }
    }
}
