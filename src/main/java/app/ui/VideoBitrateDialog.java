/*
 * Shows a centred card where the user picks one of three video bitrate labels from a string
 * resource array, with a cancel row at the bottom. onCreate builds every view in code, with fonts,
 * margins and row heights taken as percentages of the screen width. It then reads the saved index
 * under "index_video_bitrate" and marks that row with a check mark. Tapping a row dismisses the
 * dialog and then gives its zero-based index to the constructor's listener. Cancel, back and
 * outside taps dismiss without any callback, and nothing here writes the preference.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.TextViewBold;

import utils.PermissionChecker;
import app.ads.PickerSelectionListener;
import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.ui.SfProTextView;
import app.screenrecord.VideoSettingListener;

/**
 * Rows correspond to indexes 0, 1 and 2 of the video bitrate string array, and only the index is
 * passed on.
 */
public final class VideoBitrateDialog extends BaseDialog {
    /**
     * Source of screen width, string arrays and the preference lookup in onCreate.
     */
    public final Context context;
    /**
     * Called with the chosen index; a null value turns taps into plain dismissals.
     */
    public final PickerSelectionListener listener;

    /**
     * The VideoSettingListener argument is stored in a PickerSelectionListener field, so it must
     * be of that type.
     */
    public VideoBitrateDialog(Context context, VideoSettingListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds a new faint line on each call, since a single view can only be added once; callers
     * size it 1 px by full width.
     */
    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets back and outside taps close the dialog without a selection.
        setCancelable(true);
        // Width in pixels that every size below derives from; a 1080 px screen gives a 777 px card
        // and 43 px spacing.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(context);
        // Centres the card both ways inside the outer container.
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // 72 percent of the width, with -2 (WRAP_CONTENT) letting the height follow the rows.
        layoutRoot.addView(container, (screenWidth * 72) / 100, -2);
        setContentView(layoutRoot);

        // Integer division, so 1080/25 gives 43 px.
        int padding = screenWidth / 25;

        container.setBackground(PermissionChecker.createBackground(Color.parseColor("#eaffffff"), getContext()));

        TextViewBold title = new TextViewBold(context);
        title.setTextColor(Color.BLACK);
        // 50.76 px at 1080, set in raw pixels so the system font scale leaves it unchanged.
        float textSize = (screenWidth * 4.7f) / 100;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left, top, right, bottom: 57 px above the title and 7 px below it at 43 px spacing.
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        container.addView(title, titleParams);
        title.setText(R.string.dialog_record_bitrate);
        title.setSingleLine();

        SfProTextView subtitle = new SfProTextView(getContext());
        subtitle.setText(R.string.dialog_record_bitrate_des);
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitle.setTextColor(Color.BLACK);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.7f) / 100);

        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin of 57 px sets the gap before the first divider.
        subtitleParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        container.addView(subtitle, subtitleParams);

        // Full width (-1) and 1 px high.
        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption1 = new TextViewBold(getContext());
        bitrateOption1.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Needs at least three entries in the array, or the reads of indexes 1 and 2 throw.
        bitrateOption1.setText(context.getResources().getStringArray(R.array.video_bitrateArray)[0]);
        bitrateOption1.setGravity(Gravity.CENTER);
        // The other rows become clickable through setOnClickListener alone.
        bitrateOption1.setClickable(true);
        bitrateOption1.setFocusable(true);
        bitrateOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoBitrateDialog dialog = VideoBitrateDialog.this;
                // Closes first, then reports index 0 only when a listener exists.
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(0);
                }
            }
        });

        // 1080*11.5/100 = 124.2, truncated to 124 px for each option and the cancel row.
        int itemHeight = (int) ((screenWidth * 11.5f) / 100);
        container.addView(bitrateOption1, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption2 = new TextViewBold(getContext());
        bitrateOption2.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption2.setText(context.getResources().getStringArray(R.array.video_bitrateArray)[1]);
        bitrateOption2.setGravity(Gravity.CENTER);
        bitrateOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoBitrateDialog dialog = VideoBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(1);
                }
            }
        });
        container.addView(bitrateOption2, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption3 = new TextViewBold(getContext());
        bitrateOption3.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption3.setText(context.getResources().getStringArray(R.array.video_bitrateArray)[2]);
        bitrateOption3.setGravity(Gravity.CENTER);
        bitrateOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoBitrateDialog dialog = VideoBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(2);
                }
            }
        });
        container.addView(bitrateOption3, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        SfProTextView cancelButton = new SfProTextView(getContext());
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setText(R.string.dialog_bg_cancel);
        cancelButton.setGravity(Gravity.CENTER);
        // Reports nothing; it behaves like back or an outside tap.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoBitrateDialog.this.dismiss();
            }
        });
        container.addView(cancelButton, -1, itemHeight);

        // Marks the stored choice with a check mark
        int currentSelection = PreferenceUtils.getInstance(context).getInt("index_video_bitrate", 0);
        // The default 0 marks the first row when nothing is saved; a stored value outside 0 to 2
        // leaves all three rows unmarked.
        switch (currentSelection) {
            case 0:
                // Replaces the plain label, with spaces on both sides of the value so it stays
                // near the centre next to the check mark.
                bitrateOption1.setText("       " + context.getResources().getStringArray(R.array.video_bitrateArray)[0] + "    ✔");
                break;
            case 1:
                bitrateOption2.setText("       " + context.getResources().getStringArray(R.array.video_bitrateArray)[1] + "    ✔");
                break;
            case 2:
                bitrateOption3.setText("       " + context.getResources().getStringArray(R.array.video_bitrateArray)[2] + "    ✔");
                break;
        }
    }
}
