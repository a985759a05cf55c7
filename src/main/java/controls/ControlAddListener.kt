package controls

import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import model.ActionItem

/**
 * The tile (action) waiting to be added at position once recording is set up.
 */
class ControlAddListener(val activity: CustomControlActivity, val action: ActionItem, val position: Int)
