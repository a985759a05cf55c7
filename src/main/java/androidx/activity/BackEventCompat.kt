package androidx.activity

import android.os.Build
import android.window.BackEvent
import androidx.annotation.RequiresApi

/**
 * Creates a new instance of [BackEventCompat], which is a class wrapping
 * [BackEvent] and keeping its touch position, progress and swipe edge.
 */
class BackEventCompat {
    /** X location of the touch point of this event.  */
    @JvmField
    val touchX: Float

    /** Y location of the touch point of this event.  */
    @JvmField
    val touchY: Float

    /** How far along the back gesture is.  */
    @JvmField
    val progress: Float

    /** Indicates which edge the swipe starts from.  */
    @JvmField
    val swipeEdge: Int

    /**
     * Usable only from API 34, the level that introduced BackEvent; all four fields are copied
     * once and never change.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    constructor(backEvent: BackEvent) {
        touchX = backEvent.touchX
        touchY = backEvent.touchY
        progress = backEvent.progress
        swipeEdge = backEvent.swipeEdge
    }

    /**
     * Lists all four fields for logging.
     */
    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                "}"
    }
}
