// Stand-in for the colour-picker library's dialog builder (QuadFlask colorpicker, JitPack only): an AlertDialog holding the picker view and its sliders.
package colorpicker

import android.content.Context
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog

class ColorDialogBuilder(context: Context) {
    val alertBuilder = AlertDialog.Builder(context)
    val pickerContainer = LinearLayout(context)
    val pickerView = ColorPickerView(context)
    var showBorder = false
    /** First entry white, so a dialog with no initial colour starts on white. */
    var initialColors: Array<Int?> = arrayOf(-1, null, null, null, null)

    init {
        pickerContainer.orientation = LinearLayout.VERTICAL
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        pickerContainer.setPadding(pad, pad, pad, 0)
        pickerContainer.addView(pickerView)
        alertBuilder.setView(pickerContainer)
    }

    companion object {
        @JvmStatic
        fun dimensionToPx(@DimenRes id: Int, context: Context): Int =
            context.resources.getDimensionPixelSize(id)
    }
}
