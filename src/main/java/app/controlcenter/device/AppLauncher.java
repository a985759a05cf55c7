package app.controlcenter.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an installed app by package name, in a new task.
 */
public final class AppLauncher {
    public final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /** Throws ActivityNotFoundException when the package has no launcher activity. */
    public void launch(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("No launcher activity in " + packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
