// Stand-in for the colour-picker library's OK button handler (QuadFlask colorpicker, JitPack only): hands the picked colour to the callback.
package colorpicker

import android.content.DialogInterface

class ColorPickerOkListener(val builder: ColorDialogBuilder, val callback: ColorPickerClickListener) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val color = builder.pickerView.selectedColor
        callback.onClick(dialog, color, builder.pickerView.initialColors)
    }
}
