// Stand-in for the colour-picker library's alpha slider (QuadFlask colorpicker, JitPack only): a touch sets the picker's alpha.
package colorsliders

import android.content.Context
import android.graphics.Color
import colorpicker.ColorPickerView

class OpacitySlider(context: Context) : ColorSlider(context) {
    override fun value(p: ColorPickerView) = p.alphaValue

    override fun set(p: ColorPickerView, v: Float) {
        p.alphaValue = v
    }

    override fun colors(): IntArray = intArrayOf(Color.TRANSPARENT, baseColor or 0xFF000000.toInt())
}
