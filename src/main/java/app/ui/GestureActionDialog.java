/*
 * Shows a cancelable card with a title and a four-column grid of gesture actions supplied by
 * GestureAdapter. The adapter reports the tapped action type through an inner ActionListener. That
 * listener forwards the type to the caller's listener when one is set, and then dismisses the
 * dialog, so here the callback runs before dismissal. The card's width and height are both fixed
 * fractions of the screen width.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.TextViewBold;

import action.GestureActionSelector;
import adapter.GestureAdapter;
import app.ads.ActionListener;
import utils.PermissionChecker;

public final class GestureActionDialog extends BaseDialog {

    public final Context context;
    public final ActionListener listener;

    /**
     * The assignment compiles only because GestureActionSelector is an ActionListener. A null
     * listener is tolerated; choosing an action then just closes the dialog.
     */
    public GestureActionDialog(Context context, GestureActionSelector listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        LinearLayout layoutRoot = new LinearLayout(context);
        layoutRoot.setGravity(Gravity.CENTER);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = screenWidth / 30;

        // At 1080 px wide, the card is 777 by 1188 px (11*1080/10) and padding is 1080/30 = 36.
        // Because the height is fixed, the grid scrolls inside the card instead of growing the
        // dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth * 72) / 100, (11 * screenWidth) / 10);
        layoutRoot.addView(container, params);

        setContentView(layoutRoot);
        TextViewBold title = new TextViewBold(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 4f) / 100);
        title.setPadding(padding, padding, padding, padding);
        title.setText(R.string.gesture_select_action);
        container.addView(title, -2, -2);

        RecyclerView actions = new RecyclerView(getContext());
        // In a vertical LinearLayout, a match-parent height placed after the title takes the
        // remaining space. The bottom margin keeps the grid off the card's lower edge.
        LinearLayout.LayoutParams actionParam = new LinearLayout.LayoutParams(-1, -1);
        actionParam.setMargins(0, 0, 0, padding);
        container.addView(actions, actionParam);
        actions.setAdapter(new GestureAdapter(new ActionListener() {
            @Override
            public void onActionSelected(int actionType) {
                if (listener != null) {
                    listener.onActionSelected(actionType);
                }
                // Runs whether or not a listener is set, so any selection closes the dialog.
                dismiss();
            }
        }));
        // 4 columns, vertical, not reversed.
        actions.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        container.setBackground(PermissionChecker.createBackground(
                Color.parseColor("#eaffffff"),
                getContext()));
        title.setTextColor(Color.BLACK);
    }
}
