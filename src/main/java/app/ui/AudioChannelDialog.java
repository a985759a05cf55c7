/*
 * Shows a centred card where the user picks one of two audio channel entries from a string
 * resource array, with a cancel row at the bottom. onCreate builds all views in code and scales
 * fonts, margins and row heights from the screen width. It then reads the saved index under
 * "audio_channel" and appends a check mark to that row. Tapping a row dismisses the dialog and
 * then hands index 0 or 1 to the constructor's listener. Cancel, back and outside taps only close
 * it.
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
import app.screenrecord.RecordSettingListener;

/**
 * Uses the same card layout as the bitrate pickers, but with only two option rows.
 */
public final class AudioChannelDialog extends BaseDialog {
    /**
     * Gets the tapped row's index; if null, taps only dismiss.
     */
    public final PickerSelectionListener listener;
    public final Context context;

    /**
     * The RecordSettingListener argument is stored in a PickerSelectionListener field, so it has
     * to be of that type for this to compile.
     */
    public AudioChannelDialog(Context context, RecordSettingListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * A fresh view per call because one view cannot sit in two parents; each is added 1 px tall
     * across the card.
     */
    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // At 1080 px this yields a 777 px card, 43 px spacing, 50.76 and 39.96 px fonts, and 124
        // px rows.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(context);
        // Centres the card both ways inside the outer container.
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // Fixed width at 72 percent of the screen; the height wraps its content.
        layoutRoot.addView(container, (screenWidth * 72) / 100, -2);
        setContentView(layoutRoot);

        int padding = screenWidth / 25;

        container.setBackground(PermissionChecker.createBackground(Color.parseColor("#eaffffff"), getContext()));

        TextViewBold title = new TextViewBold(context);
        title.setTextColor(Color.BLACK);
        float textSize = (screenWidth * 4.7f) / 100;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At 43 px spacing: 57 px above the title and 7 px below it.
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        container.addView(title, titleParams);
        title.setText(R.string.dialog_record_audio_channel);
        title.setSingleLine();

        SfProTextView subtitle = new SfProTextView(getContext());
        subtitle.setText(R.string.dialog_record_audio_channel_des);
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitle.setTextColor(Color.BLACK);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.7f) / 100);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        container.addView(subtitle, subtitleParams);

        container.addView(createDivider(), -1, 1);

        TextViewBold channelOption1 = new TextViewBold(getContext());
        channelOption1.setTextColor(Color.parseColor("#3478f6"));
        channelOption1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Labels come straight from the string array, which needs at least two entries, or the
        // read of index 1 throws.
        channelOption1.setText(context.getResources().getStringArray(R.array.audio_channels)[0]);
        channelOption1.setGravity(Gravity.CENTER);
        // The second row becomes clickable through setOnClickListener alone.
        channelOption1.setClickable(true);
        channelOption1.setFocusable(true);
        channelOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioChannelDialog dialog = AudioChannelDialog.this;
                // Dismissal happens even without a listener; index 0 is reported only when one
                // exists.
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(0);
                }
            }
        });

        // 11.5 percent of the width, truncated to whole pixels: 124 at 1080.
        int itemHeight = (int) ((screenWidth * 11.5f) / 100);
        container.addView(channelOption1, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold channelOption2 = new TextViewBold(getContext());
        channelOption2.setTextColor(Color.parseColor("#3478f6"));
        channelOption2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        channelOption2.setText(context.getResources().getStringArray(R.array.audio_channels)[1]);
        channelOption2.setGravity(Gravity.CENTER);
        channelOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioChannelDialog dialog = AudioChannelDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(1);
                }
            }
        });
        container.addView(channelOption2, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        SfProTextView cancelButton = new SfProTextView(getContext());
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setText(R.string.dialog_bg_cancel);
        cancelButton.setGravity(Gravity.CENTER);
        // Only closes; like back and outside taps, it reports nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioChannelDialog.this.dismiss();
            }
        });
        container.addView(cancelButton, -1, itemHeight);

        // Marks the stored choice with a check mark
        int currentChannel = PreferenceUtils.getInstance(context).getInt("audio_channel", 0);
        // Here 0 is an ordinary case, and the default 0 marks the first row when nothing is saved.
        // A stored value other than 0 or 1 leaves both rows unmarked.
        switch (currentChannel) {
            case 0:
                // Overwrites the plain label with padded text ending in a check mark, so it has to
                // follow the row's creation.
                channelOption1.setText("       " + context.getResources().getStringArray(R.array.audio_channels)[0] + "    ✔");
                break;
            case 1:
                channelOption2.setText("       " + context.getResources().getStringArray(R.array.audio_channels)[1] + "    ✔");
                break;
        }
    }
}
