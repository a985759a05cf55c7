package app.screenrecord;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive button of the recording-permission rationale: asks for the permissions (request code 2).
 */
public final class RequestPermissionsOnClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public RequestPermissionsOnClickListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(permissions, 2);
    }
}
