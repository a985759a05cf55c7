package app.overlay

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.WindowManager
import logging.DebugLog

class SystemBarInfo(context: Context, mWindowManager: WindowManager) {
    val windowManager: WindowManager = mWindowManager
    val resources: Resources = context.getResources()
    /**
     * -1 means not looked up yet; after the first call the value is cached.
     */
    private var statusBarHeight = -1
    /**
     * Also -1 until filled in; callers look it up and store it here.
     */
    var navigationBarHeight = -1

    fun getStatusBarHeight(): Int {
        if (statusBarHeight == -1) {
            val heightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (heightId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(heightId)
                DebugLog.logValue(": 1 ", statusBarHeight, "ntt")
            } else {
                statusBarHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.getDisplayMetrics()).toInt()
                DebugLog.logValue(": 2 ", statusBarHeight, "ntt")
            }
        }
        return statusBarHeight
    }

}
