/*
 * Shows a non-cancelable notice about permissions with a single OK button, which sends the user to
 * system settings for whatever is still missing. Tapping OK checks overlay drawing,
 * system-settings writing and notification access, in that order. For each missing permission it
 * starts the matching settings screen for a result from the owning MainActivity and shows a
 * reminder toast. The dialog then dismisses itself.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.ToastHelper;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.customview.TextViewBold;

import app.controlcenter.ui.SfProTextView;
import utils.PermissionChecker;

public final class PermissionDialog extends BaseDialog {

    public final MainActivity activity;

    /**
     * Takes the MainActivity itself rather than a plain Context, because the OK button calls
     * startActivityForResult on it, so the results return to that activity.
     */
    public PermissionDialog(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A back press does not close this dialog. The OK button is the way out, and it dismisses
        // after its checks whether or not any screen opened.
        setCancelable(false);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        LinearLayout layoutRoot = new LinearLayout(activity);
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // At 1080 px the padding is 43, the card is 777 px wide, the title is 46.44 px, the
        // description is 35.64 px and the OK row is 124 px tall.
        int padding = screenWidth / 25;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (screenWidth * 72) / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutRoot.addView(container, params);
        setContentView(layoutRoot);
        container.setBackground(PermissionChecker.createBackground(
                Color.parseColor("#eaffffff"),
                getContext()));
        TextViewBold title = new TextViewBold(activity);
        title.setTextColor(Color.BLACK);
        float titleSize = (screenWidth * 4.3f) / 100;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 43, the top margin is 57 and the bottom margin 7, in integer steps.
        titleParam.setMargins(padding, ((padding * 4) / 3), padding, (padding / 6));
        container.addView(title, titleParam);
        title.setText(R.string.about_permission);
        // Keeps the title on one line, so it does not wrap inside the card.
        title.setSingleLine();

        SfProTextView description = new SfProTextView(getContext());
        description.setText(R.string.str_permission_remind);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setTextColor(Color.BLACK);
        description.setEllipsize(TextUtils.TruncateAt.END);
        float descriptionSize = (screenWidth * 3.3f) / 100;
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);

        LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParam.setMargins(padding, 0, padding, ((padding * 4) / 3));
        container.addView(description, descriptionParam);

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#30000000"));
        // A full-width 1 px line separates the text from the OK button.
        container.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        SfProTextView buttonOk = new SfProTextView(getContext());
        buttonOk.setTextColor(Color.parseColor("#3478f6"));
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // The OK label is the platform's own string.
        buttonOk.setText(android.R.string.ok);
        buttonOk.setGravity(Gravity.CENTER);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the settings screen for every permission that is still missing
                if (!Settings.canDrawOverlays(activity)) {
                    try {
                        // The package: URI opens this app's own entry on the overlay-permission
                        // screen. The three checks are independent, so one tap can launch several
                        // screens, all under request code 1234; the request code alone does not
                        // tell their results apart.
                        activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + activity.getPackageName())), 1234);
                        // The toast appears only after the launch call returns. If no activity
                        // handles the intent, the catch skips the toast, prints the trace and
                        // moves on to the next check.
                        ToastHelper.showToast(activity, 0, activity.getString(R.string.str_permission_remind));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (!Settings.System.canWrite(activity)) {
                    // The write-settings screen also gets the package URI, so it opens on this
                    // app's entry.
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivityForResult(intent, 1234);
                        ToastHelper.showToast(activity, 0, activity.getString(R.string.str_permission_remind));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (!PermissionChecker.hasNotificationAccess(activity)) {
                    // This intent carries no package data, so it opens the general
                    // notification-listener list. Whether access is present is decided by
                    // PermissionChecker.hasNotificationAccess.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    try {
                        activity.startActivityForResult(intent, 1234);
                        ToastHelper.showToast(activity, 0, activity.getString(R.string.str_permission_remind));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after all three checks, so the dialog closes even when every permission was
                // already granted.
                dismiss();
            }
        });
        // 11.5 % of the width, truncated, the same row height the picker rows use: 124 px at 1080
        // px.
        container.addView(buttonOk, ViewGroup.LayoutParams.MATCH_PARENT, (int) ((11.5f * screenWidth) / 100));

        View bottomDivider = new View(getContext());
        bottomDivider.setBackgroundColor(Color.parseColor("#30000000"));
        // A second divider closes the card's bottom edge under the OK button. There is no cancel
        // row, so OK is the only control.
        container.addView(bottomDivider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }
}
