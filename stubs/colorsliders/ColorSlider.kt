// Stand-in for the colour-picker library's lightness slider (QuadFlask colorpicker, JitPack only): a touch sets the picker's lightness.
package colorsliders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import colorpicker.ColorPickerView

open class ColorSlider(context: Context) : View(context) {
    var picker: ColorPickerView? = null
    protected var baseColor = Color.WHITE
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(color: Int) {
        baseColor = color
        invalidate()
    }

    /** The slider draws no border. */
    fun setShowBorder(show: Boolean) {
    }

    protected open fun value(p: ColorPickerView) = p.lightness

    protected open fun set(p: ColorPickerView, v: Float) {
        p.lightness = v
    }

    protected open fun colors(): IntArray = intArrayOf(Color.BLACK, baseColor or 0xFF000000.toInt(), Color.WHITE)

    override fun onDraw(canvas: Canvas) {
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors(), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, height / 3f, width.toFloat(), 2 * height / 3f, paint)
        paint.shader = null
        paint.color = Color.DKGRAY
        val x = (picker?.let { value(it) } ?: 1f) * width
        canvas.drawCircle(x, height / 2f, height / 3f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = picker ?: return false
        if (width > 0) {
            set(p, (event.x / width).coerceIn(0f, 1f))
            p.changed()
        }
        return true
    }
}
