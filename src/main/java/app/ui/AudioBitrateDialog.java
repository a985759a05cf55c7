/*
 * Shows a centred card where the user picks one of six audio bitrates from an integer resource
 * array, with a cancel row at the bottom. onCreate builds the whole view tree in code and sizes
 * every margin, font and row height as a fraction of the screen width. It then reads the saved
 * index under "audio_bitrate" and rewrites that row's label with a check mark. Tapping a bitrate
 * row dismisses the dialog and then passes that row's zero-based index to the constructor's
 * listener. Cancel, back or an outside tap only dismiss, and the dialog never writes the
 * preference itself.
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

/**
 * Rows map one-to-one to indexes 0 to 5 of the audio bitrate array, and the index, not the number
 * shown, is what leaves the dialog.
 */
public final class AudioBitrateDialog extends BaseDialog {
    /**
     * Receives the tapped row's index; when null, a tap still dismisses but reports nothing.
     */
    public final PickerSelectionListener listener;
    /**
     * Used in onCreate for screen metrics, resource arrays and the preference lookup.
     */
    public final Context context;

    /**
     * Only stores the arguments; no view exists until onCreate runs.
     */
    public AudioBitrateDialog(Context context, com.applovin.impl.sdk.ad.AudioBitrateOrAddControlListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns a new view on each call because a view can have only one parent. The caller adds it
     * full width and 1 px tall, and the low-alpha black shows as a faint line over the card.
     */
    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps dismiss the dialog the same way the cancel row does, without
        // calling the listener.
        setCancelable(true);
        // Every size below scales from this pixel width; on a 1080 px screen the card is
        // 1080*72/100 = 777 px wide.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(context);
        // Centres the card both ways inside the outer container.
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // -2 is WRAP_CONTENT, so the card's height follows its rows while its width stays fixed at
        // 72 percent of the screen.
        layoutRoot.addView(container, (screenWidth * 72) / 100, -2);
        setContentView(layoutRoot);

        // Base spacing unit using integer division: 1080/25 = 43 px.
        int padding = screenWidth / 25;

        // The card background comes from a helper, given white with alpha ea so what lies behind
        // shows through slightly.
        container.setBackground(PermissionChecker.createBackground(Color.parseColor("#eaffffff"), getContext()));

        TextViewBold title = new TextViewBold(context);
        title.setTextColor(Color.BLACK);
        // Shared pixel font size for the title and every row: 1080*4.7/100 = 50.76 px.
        // COMPLEX_UNIT_PX keeps the system font scale from changing it.
        float textSize = (screenWidth * 4.7f) / 100;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left, top, right, bottom: with 43 px spacing this gives 57 px above the title (43*4/3)
        // and 7 px below it (43/6).
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        container.addView(title, titleParams);
        title.setText(R.string.dialog_record_audio_bitrate);
        title.setSingleLine();

        SfProTextView subtitle = new SfProTextView(getContext());
        subtitle.setText(R.string.dialog_record_audio_bitrate_des);
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitle.setTextColor(Color.BLACK);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle is smaller, 3.7 percent of the width, which is 39.96 px at 1080.
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.7f) / 100);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No top margin keeps the subtitle tight under the title, and the 57 px bottom margin
        // separates it from the first divider.
        subtitleParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        container.addView(subtitle, subtitleParams);

        // -1 is MATCH_PARENT and 1 is a pixel height, so each divider spans the card.
        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption1 = new TextViewBold(getContext());
        bitrateOption1.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Shows entry 0 of the integer array as plain text. The array needs at least six entries,
        // or the reads of indexes up to 5 throw ArrayIndexOutOfBoundsException.
        bitrateOption1.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[0]));
        bitrateOption1.setGravity(Gravity.CENTER);
        // setOnClickListener also makes a view clickable, so the other rows take taps without
        // these calls.
        bitrateOption1.setClickable(true);
        bitrateOption1.setFocusable(true);
        bitrateOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
                // Dismisses first and only then reports index 0; with a null listener only the
                // dismissal happens.
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(0);
                }
            }
        });

        // Height of every option row and the cancel row: 1080*11.5/100 = 124.2, cast down to 124
        // px.
        int itemHeight = (int) ((screenWidth * 11.5f) / 100);
        container.addView(bitrateOption1, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption2 = new TextViewBold(getContext());
        bitrateOption2.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption2.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[1]));
        bitrateOption2.setGravity(Gravity.CENTER);
        // Same pattern with index 1; each row's index equals its array position and the case that
        // marks it below.
        bitrateOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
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
        bitrateOption3.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[2]));
        bitrateOption3.setGravity(Gravity.CENTER);
        bitrateOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(2);
                }
            }
        });
        container.addView(bitrateOption3, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption4 = new TextViewBold(getContext());
        bitrateOption4.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption4.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[3]));
        bitrateOption4.setGravity(Gravity.CENTER);
        bitrateOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(3);
                }
            }
        });
        container.addView(bitrateOption4, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption5 = new TextViewBold(getContext());
        bitrateOption5.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption5.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[4]));
        bitrateOption5.setGravity(Gravity.CENTER);
        bitrateOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(4);
                }
            }
        });
        container.addView(bitrateOption5, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        TextViewBold bitrateOption6 = new TextViewBold(getContext());
        bitrateOption6.setTextColor(Color.parseColor("#3478f6"));
        bitrateOption6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bitrateOption6.setText(String.valueOf(context.getResources().getIntArray(R.array.audio_bitrate)[5]));
        bitrateOption6.setGravity(Gravity.CENTER);
        bitrateOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog dialog = AudioBitrateDialog.this;
                dialog.dismiss();
                PickerSelectionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onItemSelected(5);
                }
            }
        });
        container.addView(bitrateOption6, -1, itemHeight);

        container.addView(createDivider(), -1, 1);

        SfProTextView cancelButton = new SfProTextView(getContext());
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setText(R.string.dialog_bg_cancel);
        cancelButton.setGravity(Gravity.CENTER);
        // Closes without calling the listener, the same outcome as back or an outside tap.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioBitrateDialog.this.dismiss();
            }
        });
        container.addView(cancelButton, -1, itemHeight);

        // Marks the stored choice with a check mark
        int currentSelection = PreferenceUtils.getInstance(context).getInt("audio_bitrate", 0);
        // A stored 0 marks the first row in the else branch, and 1 to 5 mark rows two to six. Any
        // other value, negative or above 5, leaves every row unmarked.
        if (currentSelection != 0) {
            switch (currentSelection) {
                case 1:
                    // Replaces the plain label set earlier, so it must run after the rows are
                    // built. Seven spaces before the value roughly balance the four spaces and the
                    // check mark after it, keeping the number near the centre.
                    bitrateOption2.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[1] + "    ✔");
                    break;
                case 2:
                    bitrateOption3.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[2] + "    ✔");
                    break;
                case 3:
                    bitrateOption4.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[3] + "    ✔");
                    break;
                case 4:
                    bitrateOption5.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[4] + "    ✔");
                    break;
                case 5:
                    bitrateOption6.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[5] + "    ✔");
                    break;
            }
        } else {
            // Also taken when nothing has been saved, since the lookup defaults to 0.
            bitrateOption1.setText("       " + context.getResources().getIntArray(R.array.audio_bitrate)[0] + "    ✔");
        }
    }
}
