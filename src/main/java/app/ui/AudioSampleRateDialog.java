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

import app.ads.PickerSelectionListener;
import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.ui.SfProTextView;
import app.screenrecord.SampleRateListener;
import utils.PermissionChecker;

/**
 * Picker with one row per entry of R.array.audio_simple_rate, laid out like the other record
 * pickers. It closes, then reports the row position; the stored row carries a check mark.
 */
public final class AudioSampleRateDialog extends BaseDialog {
    public final PickerSelectionListener listener;
    public final Context context;

    public AudioSampleRateDialog(Context context, SampleRateListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(context);
        layoutRoot.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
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
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        container.addView(title, titleParams);
        title.setText(R.string.dialog_record_sample_rate);
        title.setSingleLine();

        SfProTextView subtitle = new SfProTextView(getContext());
        subtitle.setText(R.string.dialog_record_sample_rate_des);
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitle.setTextColor(Color.BLACK);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.7f) / 100);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        container.addView(subtitle, subtitleParams);

        int itemHeight = (int) ((screenWidth * 11.5f) / 100);
        String[] rates = context.getResources().getStringArray(R.array.audio_simple_rate);
        int current = PreferenceUtils.getInstance(context).getInt("audio_sample_rate", 0);
        for (int i = 0; i < rates.length; i++) {
            final int position = i;
            container.addView(createDivider(), -1, 1);
            TextViewBold option = new TextViewBold(getContext());
            option.setTextColor(Color.parseColor("#3478f6"));
            option.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            option.setText(i == current ? "       " + rates[i] + "    ✔" : rates[i]);
            option.setGravity(Gravity.CENTER);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            container.addView(option, -1, itemHeight);
        }

        container.addView(createDivider(), -1, 1);
        SfProTextView cancelButton = new SfProTextView(getContext());
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setText(R.string.dialog_bg_cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        container.addView(cancelButton, -1, itemHeight);
    }
}
