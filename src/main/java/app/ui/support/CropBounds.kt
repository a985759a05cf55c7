/*
 * Keeps a crop overlay's rectangle and maps touch points to the handle they grab. Callers store
 * the rect with setCropRect, getTouchHandle reads it to classify touches, and getScratchRect hands
 * out a reused copy that can be edited without changing the live rect.
 */
package app.ui.support

import android.graphics.RectF
import kotlin.math.abs

class CropBounds {
    @JvmField
    val cropRect = RectF()
    @JvmField
    val scratchRect = RectF()
    var top: Float = 0f
    var left: Float = 0f
    var bottom: Float = 0f
    var right: Float = 0f
    var contentWidth: Float = 0f
    var contentHeight: Float = 0f
    var viewWidth: Float = 0f
    var viewHeight: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f

    companion object {
        /**
         * Returns the larger of the horizontal and vertical gaps, not the straight-line distance:
         * (0,0) to (3,-5) gives 5.
         */
        fun maxAxisDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return maxOf(abs(x1 - x2), abs(y1 - y2))
        }

        /**
         * Comparisons are strict, so a point lying exactly on an edge counts as outside.
         */
        fun isPointInside(x: Float, y: Float, left: Float, top: Float, right: Float, bottom: Float): Boolean {
            return x > left && x < right && y > top && y < bottom
        }
    }

    val topLimit: Float get() = if (top < contentWidth / scaleX) contentWidth / scaleX else top
    val leftLimit: Float get() = if (left < contentHeight / scaleY) contentHeight / scaleY else left
    val bottomLimit: Float get() = if (bottom > viewWidth / scaleX) viewWidth / scaleX else bottom
    val rightLimit: Float get() = if (right > viewHeight / scaleY) viewHeight / scaleY else right

    /**
     * Maps a touch point to a handle: the outer sixth of the crop rect on each side belongs to
     * the edges and corners, the middle belongs to CENTER only when [allowCenter] is set.
     */
    fun getTouchHandle(x: Float, y: Float, allowCenter: Boolean): CropOverlay.CropHandle? {
        val width = cropRect.width()
        val cellWidth = width / 6.0f
        val rectLeft = cropRect.left
        val cellHeight = cropRect.height() / 6.0f
        val firstRowBottom = cropRect.top + cellHeight
        val lastRowTop = cropRect.top + (cellHeight * 5.0f)
        // Columns and rows are tested with strict less-than, so a boundary point joins the next
        // cell: for a 600-wide rect at x 0, x=100 lands in the middle column. Points outside the
        // rect still map to the nearest edge or corner, so null comes only from the middle with
        // allowCenter off.
        return when {
            x < rectLeft + cellWidth -> when {
                y < firstRowBottom -> CropOverlay.CropHandle.TOP_LEFT
                y < lastRowTop -> CropOverlay.CropHandle.LEFT
                else -> CropOverlay.CropHandle.BOTTOM_LEFT
            }
            x < rectLeft + (cellWidth * 5.0f) -> when {
                y < firstRowBottom -> CropOverlay.CropHandle.TOP
                y < lastRowTop -> if (allowCenter) CropOverlay.CropHandle.CENTER else null
                else -> CropOverlay.CropHandle.BOTTOM
            }
            else -> when {
                y < firstRowBottom -> CropOverlay.CropHandle.TOP_RIGHT
                y < lastRowTop -> CropOverlay.CropHandle.RIGHT
                else -> CropOverlay.CropHandle.BOTTOM_RIGHT
            }
        }
    }

    /** Copies the crop rect into a reused rect and returns it. */
    fun getScratchRect(): RectF {
        // Every call returns the same object, so a later call overwrites what an earlier caller
        // holds.
        scratchRect.set(cropRect)
        return scratchRect
    }

    fun setCropRect(rect: RectF) {
        cropRect.set(rect)
    }
}
