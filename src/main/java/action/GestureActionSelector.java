/*
 * Handles a pick from a list of gesture actions. It maps the picked position to an action value
 * and shows that value's label on the gesture row the list was opened from. It stores the value in
 * the activity and in preferences, then restarts the control center service. The view given at
 * construction decides which of the three rows and preference keys get updated.
 */
package action;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.GestureActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import actions.ActionLabels;

import app.controlcenter.prefs.PreferenceUtils;

import app.ads.ActionListener;

public final class GestureActionSelector implements ActionListener {
   /**
    * Maps list positions to action values; the value, not the position, is what gets stored and
    * used to look up the label.
    */
   public final Integer[] actionIndices;
   public final GestureActivity activity;
   public final View view;

   public GestureActionSelector(GestureActivity activity, Integer[] actionIndices, View view) {
      this.activity = activity;
      this.actionIndices = actionIndices;
      this.view = view;
   }

   @Override
   public final void onActionSelected(int position) {
      // Positions of 11 or more are ignored. A smaller position that is still past the end of
      // actionIndices throws, and the catch below only logs it, so nothing is saved.
      if (position < 11) {
         try {
            int action = this.actionIndices[position];
            String label = ActionLabels.getLabels().get(action);
            int viewId = this.view.getId();
            GestureActivity activity = this.activity;
            if (viewId == R.id.btnSingleTap) {
               activity.singleTapItem.setTextDes(label);
               activity.downAction = action;
               // The preference write happens before the service start below, so the value is
               // already stored when the service is started.
               PreferenceUtils prefs = PreferenceUtils.getInstance(activity);
               prefs.putInt(action, "action_down");
            } else if (viewId == R.id.btnLongPress) {
               activity.longPressItem.setTextDes(label);
               activity.longClickAction = action;
               PreferenceUtils prefs = PreferenceUtils.getInstance(activity);
               prefs.putInt(action, "action_long_click");
            } else if (viewId == R.id.btnDoubleTap) {
               activity.doubleTapItem.setTextDes(label);
               activity.leftAction = action;
               PreferenceUtils prefs = PreferenceUtils.getInstance(activity);
               prefs.putInt(action, "action_left");
            }

            // Restart the service so it picks up the new action
            if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(activity)) {
               PreferenceUtils prefs = PreferenceUtils.getInstance(activity);
               if (prefs.getBoolean("is_enable", true)) {
                  Intent intent = new Intent(activity, ControlCenterService.class);
                  intent.setAction("com.control.iso.action.startforeground");
                  activity.startService(intent);
               }
            }
         } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("DemoGesture", e.toString());
         }
      }

   }
}
