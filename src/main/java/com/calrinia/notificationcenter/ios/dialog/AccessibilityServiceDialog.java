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

/**
 * Full-screen consent overlay for the accessibility permission, built in code. Every size is a
 * fraction of the screen width, so it scales with the device.
 */
public class AccessibilityServiceDialog extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public PolicyCallback policyCallback;
    public CheckBox checkBox;
    public TextView acceptView;

    public AccessibilityServiceDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Semi-transparent black scrim behind the card, with alpha 0x58 in ARGB.
        setBackgroundColor(Color.parseColor("#58000000"));
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundResource(R.drawable.bg_layout_policy);
        container.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are w/19, so a 1080px-wide screen gives 56px on each side of the card.
        params.setMargins(w / 19, 0, w / 19, 0);
        addView(container, params);
        TextViewBold textViewBold = new TextViewBold(getContext());
        textViewBold.setTextColor(Color.parseColor("#158FE1"));
        textViewBold.setText(R.string.terms_of_service);
        // The title is 5% of the width, for example 54px on a 1080px screen.
        textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (w * 5.0f) / 100);
        int dimension = w / 25;
        int dimension2 = w / 30;
        textViewBold.setPadding(dimension, dimension2, 0, dimension2);
        container.addView(textViewBold, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#aaaaaa"));
        // A 2px-high gray divider under the title.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        TextViewBold textViewBold2 = new TextViewBold(getContext());
        textViewBold2.setTextColor(Color.parseColor("#000000"));
        // Body text is 4.5% of the width (48.6px at 1080) and is shared by the texts and both
        // buttons.
        float f = (w * 4.5f) / 100.0f;
        textViewBold2.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        int dimension3 = w / 50;
        textViewBold2.setPadding(dimension, dimension, dimension, dimension3);
        textViewBold2.setText(R.string.permission_accessibility);
        container.addView(textViewBold2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ScrollView scrollView = new ScrollView(getContext());
        // Height 0 with weight 1 lets the scroll view take whatever vertical space is left, so
        // long policy text scrolls instead of pushing the buttons off screen.
        container.addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextViewLight textViewLight = new TextViewLight(getContext());
        textViewLight.setTextColor(Color.parseColor("#000000"));
        textViewLight.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        textViewLight.setPadding(dimension, dimension, dimension, dimension3);
        textViewLight.setText(R.string.content_policy_dialog);
        scrollView.addView(textViewLight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.checkBox = new CheckBox(getContext());
        this.checkBox.setText(R.string.tv_cb_policy);
        this.checkBox.setTextColor(Color.parseColor("#000000"));
        this.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (w * 3.9f) / 100);
        int dimension4 = w / 40;
        this.checkBox.setPadding(dimension4, dimension4, dimension4, dimension4);
        container.addView(this.checkBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Checking the box only recolors Accept here; the click listener checks the box state
        // again itself.
        this.checkBox.setOnCheckedChangeListener(this);
        View view2 = new View(getContext());
        view2.setBackgroundColor(Color.parseColor("#aaaaaa"));
        container.addView(view2, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        // The button row is w/7 high, 154px on a 1080px screen.
        container.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, w / 7);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText(R.string.decline);
        textView.setOnClickListener(new DeclineClickListener(this));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        linearLayout.addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        View view3 = new View(getContext());
        view3.setBackgroundColor(Color.parseColor("#aaaaaa"));
        linearLayout.addView(view3, 2, ViewGroup.LayoutParams.MATCH_PARENT);
        this.acceptView = new TextView(getContext());
        this.acceptView.setGravity(Gravity.CENTER);
        // Accept starts grayed out because the checkbox starts unchecked.
        this.acceptView.setTextColor(Color.parseColor("#60555555"));
        this.acceptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        this.acceptView.setText(R.string.accept);
        linearLayout.addView(this.acceptView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        this.acceptView.setOnClickListener(new AcceptClickListener(this));
    }

    /**
     * Keeps Accept's color in step with the checkbox: blue when checked, gray otherwise.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.acceptView.setTextColor(Color.parseColor("#158FE1"));
        } else {
            this.acceptView.setTextColor(Color.parseColor("#60555555"));
        }
    }

    /**
     * Must be called before either button is tapped, because both click listeners call this
     * callback directly.
     */
    public void setPolicyResult( PolicyCallback policyCallback) {
        this.policyCallback = policyCallback;
    }

    public interface PolicyCallback {
        void onCancel();

        void onAccept();
    }
}
