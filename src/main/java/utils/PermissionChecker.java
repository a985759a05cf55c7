package utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

/**
 * Permission checks, the rounded card background of the code-built dialogs and the press
 * animations of the panel's tiles.
 */
public class PermissionChecker {

    /** Short side of the screen in px, taken from the window manager by init; 0 until then. */
    private static int screenWidth;

    protected PermissionChecker() {
    }

    public static void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when one of this app's components is an enabled notification listener. */
    public static boolean hasNotificationAccess(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (enabled == null) {
            return false;
        }
        for (String name : enabled.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A card filled with the given colour, its corners rounded to 1/25 of the screen width. */
    public static Drawable createBackground(int color, Context context) {
        int width = screenWidth > 0 ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(width / 25f);
        return drawable;
    }

    public static void scaleTo(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
    }

    /** Shrinks a pressed view a little. */
    public static void scaleDown(View view) {
        scaleTo(view, 0.9f);
    }

    public static void resetScale(View view) {
        view.animate().cancel();
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new OvershootInterpolator()).start();
    }

    public static void dimAlpha(View view) {
        view.setAlpha(0.8f);
    }
}
