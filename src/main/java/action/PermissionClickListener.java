/*
 * Runs when the permission button is tapped. If write-settings, camera and storage access are all
 * granted, it moves on to the overlay permission; otherwise it hands back to the activity to ask
 * for whatever is still missing.
 */
package action;

import utils.PermissionChecker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ToastHelper;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.PermissionRequireActivity;

public final class PermissionClickListener implements View.OnClickListener {
   public final PermissionRequireActivity activity;

   public PermissionClickListener(PermissionRequireActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PermissionRequireActivity activity = this.activity;
      if (Settings.System.canWrite(activity) && PermissionChecker.hasPermission(activity, "android.permission.CAMERA")
            && PermissionChecker.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
         // When overlay permission is already granted, nothing happens here. Otherwise the system
         // overlay screen for this package opens under request code 1234.
         if (!Settings.canDrawOverlays(activity)) {
            try {
               Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
               activity.startActivityForResult(intent, 1234);
               ToastHelper.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.str_permission_remind));
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
            }
         }
      } else {
         activity.requestMissingPermission();
      }

   }
}
