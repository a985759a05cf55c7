/*
 * Shows a cancelable picker that lists three frame rates from the video_framerates integer array,
 * plus a cancel row, and reports the tapped position to the listener. onCreate builds the whole
 * view tree in code. Every margin, font size and row height is a fraction of the screen width in
 * pixels, so the card scales with the display width. Each choice row dismisses the dialog first
 * and then, when a listener is set, passes it index 0, 1 or 2. The row matching the saved
 * "index_video_frame" preference gets a check mark.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.TextViewBold;

import app.ads.PickerSelectionListener;
import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.ui.SfProTextView;
import utils.PermissionChecker;
import app.screenrecord.VideoSettingListener;

public final class FrameRateDialog extends BaseDialog {

    public final Context context;
    /**
     * Held as PickerSelectionListener, while the constructor only accepts a VideoSettingListener.
     */
    public final PickerSelectionListener listener;

    /**
     * The context is kept apart from the one the base dialog receives, and onCreate reads
     * resources and display metrics from it. The assignment to listener compiles only because
     * VideoSettingListener is a subtype of PickerSelectionListener. Null is tolerated, since every
     * row checks for it before calling.
     */
    public FrameRateDialog(Context context, VideoSettingListener videoSettingListener) {
        super(context);
        this.context = context;
        this.listener = videoSettingListener;
    }

    /**
     * Returns a fresh separator on each call, because a view can have only one parent and every
     * gap between rows needs its own. Callers add it at match-parent width and 1 px height.
     */
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press closes the dialog without calling the listener, the same as the cancel row.
        setCancelable(true);
        // All sizes below derive from this pixel width. At 1080 px, padding is 1080/25 = 43, the
        // title is 50.76 px and the description is 39.96 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        LinearLayout layoutRoot = new LinearLayout(context);
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = screenWidth / 25;

        // Multiplying before the integer division keeps precision: 1080*72 = 77760, and /100 gives
        // a 777 px wide card. The height wraps its content, so the card grows with the number of
        // rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutRoot.addView(container, params);
        setContentView(layoutRoot);
        // The card's background comes from PermissionChecker.createBackground with a translucent
        // white. The rows set no background of their own.
        container.setBackground(PermissionChecker.createBackground(Color.parseColor("#eaffffff"), getContext()));
        TextViewBold title = new TextViewBold(context);
        title.setTextColor(Color.BLACK);
        float titleSize = (screenWidth * 4.7f) / 100;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is a third more than the padding and the bottom margin a sixth of it.
        // With padding 43 these are 57 and 7, which keeps the description close under the title.
        titleParam.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        container.addView(title, titleParam);
        title.setText(R.string.dialog_record_frame_rate);
        // Keeps the title on one line, so it never wraps inside the 72 % card.
        title.setSingleLine();

        SfProTextView desc = new SfProTextView(getContext());
        desc.setText(R.string.dialog_record_frame_rate_des);
        desc.setGravity(Gravity.CENTER_HORIZONTAL);
        desc.setTextColor(Color.BLACK);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        float descSize = (screenWidth * 3.7f) / 100;
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParam.setMargins(padding, 0, padding, (padding * 4) / 3);
        container.addView(desc, descParam);

        // -1 is MATCH_PARENT, so each divider spans the full card width at 1 px tall.
        container.addView(createDivider(), -1, 1);
        TextViewBold row1 = new TextViewBold(getContext());
        row1.setTextColor(Color.parseColor("#3478f6"));
        row1.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // The array needs at least three entries, or the [2] lookup further down throws
        // ArrayIndexOutOfBoundsException. The entry is used only for the label; the listener
        // receives the position.
        int frameRate1 = context.getResources().getIntArray(R.array.video_framerates)[0];
        row1.setText(frameRate1 + " fps");
        row1.setGravity(Gravity.CENTER);
        // setOnClickListener also makes a view clickable, so row2 and row3 respond even without
        // this call.
        row1.setClickable(true);
        row1.setFocusable(true);
        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback. When the listener is null, the tap only
                // closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(0);
                }
            }
        });

        // 11.5 % of the width, truncated: 1080 px gives 124.2, so each row is 124 px. The cancel
        // row uses the same height.
        int rowHeight = (int) ((11.5f * screenWidth) / 100);
        container.addView(row1, -1, rowHeight);
        container.addView(createDivider(), -1, 1);

        TextViewBold row2 = new TextViewBold(getContext());
        row2.setTextColor(Color.parseColor("#3478f6"));
        row2.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        int frameRate2 = context.getResources().getIntArray(R.array.video_framerates)[1];
        row2.setText(frameRate2 + " fps");
        row2.setGravity(Gravity.CENTER);
        // Same behaviour as row1, but reports position 1.
        row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(1);
                }
            }
        });

        container.addView(row2, -1, rowHeight);
        container.addView(createDivider(), -1, 1);
        TextViewBold row3 = new TextViewBold(getContext());
        row3.setTextColor(Color.parseColor("#3478f6"));
        row3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        int frameRate3 = context.getResources().getIntArray(R.array.video_framerates)[2];
        row3.setText(frameRate3 + " fps");
        row3.setGravity(Gravity.CENTER);
        // Same behaviour as row1, but reports position 2.
        row3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(2);
                }
            }
        });

        container.addView(row3, -1, rowHeight);
        container.addView(createDivider(), -1, 1);

        SfProTextView cancelRow = new SfProTextView(getContext());
        cancelRow.setTextColor(Color.parseColor("#3478f6"));
        cancelRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        cancelRow.setText(R.string.dialog_bg_cancel);
        cancelRow.setGravity(Gravity.CENTER);
        // Only closes the dialog. The listener is not called, and this dialog never writes the
        // preference itself.
        cancelRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.addView(cancelRow, -1, rowHeight);

        // Mark the currently saved choice
        int index = PreferenceUtils.getInstance(context).getInt("index_video_frame", 0);
        // The preference stores a position into the same array and defaults to 0 when unset. Any
        // value outside 0–2 marks no row. The marked row's text becomes seven spaces, the rate,
        // four spaces and a check mark. With centred gravity, the leading spaces roughly offset
        // the trailing mark.
        switch (index) {
            case 0:
                row1.setText("       " + frameRate1 + " fps" + "    ✔");
                break;
            case 1:
                row2.setText("       " + frameRate2 + " fps" + "    ✔");
                break;
            case 2:
                row3.setText("       " + frameRate3 + " fps" + "    ✔");
                break;
            default:
                break;
        }
    }
}
