/*
 * Dimmed full-screen overlay holding a policy card built entirely in code: title, divider,
 * permission message, scrollable policy text, consent checkbox and a decline and accept button
 * row. Every size comes from the screen width in pixels, so the card scales with the display.
 * Ticking the checkbox recolors the accept label through onCheckedChanged, and the two click
 * listeners send decline and accept to the PolicyCallback given to setPolicyResult.
 */
package com.calrinia.notificationcenter.ios.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.TextViewBold;
import com.calrinia.notificationcenter.ios.customview.TextViewLight;

public class AccessibilityServiceDialog extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Receiver of the accept and cancel results; the listeners read this field directly, so it
     * stays null until setPolicyResult is called.
     */
    public PolicyCallback policyCallback;
    /**
     * Consent box that the accept listener checks before calling onAccept.
     */
    public CheckBox checkBox;
    /**
     * Accept label, kept so onCheckedChanged can recolor it.
     */
    public TextView acceptView;

    public AccessibilityServiceDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The translucent black backdrop dims whatever lies behind the centered card.
        setBackgroundColor(Color.parseColor("#58000000"));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundResource(R.drawable.bg_layout_policy);
        container.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are screenWidth/19, so a 1080px-wide screen gives 56px on each side of the card.
        params.setMargins(screenWidth / 19, 0, screenWidth / 19, 0);
        addView(container, params);
        TextViewBold title = new TextViewBold(getContext());
        title.setTextColor(Color.parseColor("#158FE1"));
        title.setText(R.string.terms_of_service);
        // Title text is 5% of screen width in pixels, 54px on a 1080px screen.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 5.0f) / 100);
        // Horizontal padding is screenWidth/25 and title vertical padding is screenWidth/30, which
        // gives 43px and 36px at 1080px after integer division.
        int padding = screenWidth / 25;
        int titlePadding = screenWidth / 30;
        title.setPadding(padding, titlePadding, 0, titlePadding);
        container.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View titleDivider = new View(getContext());
        titleDivider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        container.addView(titleDivider, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        TextViewBold message = new TextViewBold(getContext());
        message.setTextColor(Color.parseColor("#000000"));
        // Body text size, 4.5% of width or 48.6px at 1080px, is reused for the policy text and
        // both buttons.
        float textSize = (screenWidth * 4.5f) / 100.0f;
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int bottomPadding = screenWidth / 50;
        message.setPadding(padding, padding, padding, bottomPadding);
        message.setText(R.string.permission_accessibility);
        container.addView(message, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ScrollView scrollView = new ScrollView(getContext());
        // Height 0 with weight 1 gives the scroll view the space left over after the unweighted
        // children are measured.
        container.addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextViewLight policyText = new TextViewLight(getContext());
        policyText.setTextColor(Color.parseColor("#000000"));
        policyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        policyText.setPadding(padding, padding, padding, bottomPadding);
        policyText.setText(R.string.content_policy_dialog);
        scrollView.addView(policyText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.checkBox = new CheckBox(getContext());
        this.checkBox.setText(R.string.tv_cb_policy);
        this.checkBox.setTextColor(Color.parseColor("#000000"));
        // Checkbox text is 3.9% of width, about 42px at 1080px, with screenWidth/40 padding, or
        // 27px.
        this.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.9f) / 100);
        int checkBoxPadding = screenWidth / 40;
        this.checkBox.setPadding(checkBoxPadding, checkBoxPadding, checkBoxPadding, checkBoxPadding);
        container.addView(this.checkBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Registering this dialog as the listener ties the accept label's color to the box state.
        this.checkBox.setOnCheckedChangeListener(this);
        View buttonDivider = new View(getContext());
        buttonDivider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        container.addView(buttonDivider, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(HORIZONTAL);
        // The button row is screenWidth/7 high, 154px on a 1080px screen.
        container.addView(buttonRow, ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        TextView declineView = new TextView(getContext());
        declineView.setGravity(Gravity.CENTER);
        declineView.setTextColor(Color.parseColor("#000000"));
        declineView.setText(R.string.decline);
        // Decline works whether or not the box is ticked.
        declineView.setOnClickListener(new DeclineClickListener(this));
        declineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Width 0 and weight 1 on both labels split the row evenly around the 2px separator.
        buttonRow.addView(declineView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        View buttonSeparator = new View(getContext());
        buttonSeparator.setBackgroundColor(Color.parseColor("#aaaaaa"));
        buttonRow.addView(buttonSeparator, 2, ViewGroup.LayoutParams.MATCH_PARENT);
        this.acceptView = new TextView(getContext());
        this.acceptView.setGravity(Gravity.CENTER);
        // Accept starts in the translucent grey of the unchecked state, matching the checkbox,
        // which starts unticked.
        this.acceptView.setTextColor(Color.parseColor("#60555555"));
        this.acceptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.acceptView.setText(R.string.accept);
        buttonRow.addView(this.acceptView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        this.acceptView.setOnClickListener(new AcceptClickListener(this));
    }

    /**
     * Switches the accept label between blue when ticked and translucent grey when not; only the
     * color changes, since AcceptClickListener does the actual gating.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.acceptView.setTextColor(Color.parseColor("#158FE1"));
        } else {
            this.acceptView.setTextColor(Color.parseColor("#60555555"));
        }
    }

    /**
     * Stores the callback that both click listeners read when a button is clicked.
     */
    public void setPolicyResult( PolicyCallback policyCallback) {
        this.policyCallback = policyCallback;
    }

    /**
     * Results of the dialog: onCancel comes from decline, and onAccept comes from accept when the
     * box is ticked.
     */
    public interface PolicyCallback {
        void onCancel();

        void onAccept();
    }
}
