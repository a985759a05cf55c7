// Stand-in for the colour-picker library's picker view (QuadFlask colorpicker, JitPack only): a hue strip; a touch picks the hue, the sliders set lightness and alpha.
package colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import colorlisteners.ColorSelectionListener
import colorsliders.ColorSlider
import colorsliders.OpacitySlider

class ColorPickerView(context: Context) : View(context) {
    val selectionListeners = ArrayList<ColorSelectionListener>()
    var initialColors: Array<Int?> = arrayOfNulls(5)
    var colorSelection = 0
    var hue = 0f
    var lightness = 1f
    var alphaValue = 1f
    private var lightnessSlider: ColorSlider? = null
    private var alphaSlider: OpacitySlider? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The colour the sliders and strip give now. */
    val selectedColor: Int
        get() {
            val rgb = Color.HSVToColor(floatArrayOf(hue, if (lightness > 0.5f) 2f - 2f * lightness else 1f,
                if (lightness < 0.5f) 2f * lightness else 1f))
            return Color.argb((alphaValue * 255).toInt(), Color.red(rgb), Color.green(rgb), Color.blue(rgb))
        }

    /** The wheel type, density and border: this stand-in always draws the plain hue strip. */
    fun setRenderer(renderer: ColorShapeFactory.Renderer) {
    }

    fun setDensity(density: Int) {
    }

    fun setShowBorder(show: Boolean) {
    }

    fun setLightnessSlider(slider: ColorSlider) {
        lightnessSlider = slider
        slider.picker = this
    }

    fun setAlphaSlider(slider: OpacitySlider) {
        alphaSlider = slider
        slider.picker = this
    }

    /** Shows the given colour: its hue, lightness and alpha become the current ones. */
    fun applyColor(color: Int, fromUser: Boolean) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hue = hsv[0]
        lightness = hsv[2] * (1f - hsv[1] / 2f)
        alphaValue = Color.alpha(color) / 255f
        changed()
    }

    fun changed() {
        invalidate()
        lightnessSlider?.invalidate()
        alphaSlider?.invalidate()
        selectionListeners.forEach { it.onColorSelected(selectedColor) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, (48 * resources.displayMetrics.density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.shader = null
        paint.color = Color.BLACK
        val x = hue / 360f * width
        canvas.drawRect(x - 3, 0f, x + 3, height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width > 0) {
            hue = (event.x / width).coerceIn(0f, 1f) * 359.9f
            changed()
        }
        return true
    }
}
