// Stand-in for the colour-picker library's OK callback type (QuadFlask colorpicker, JitPack only).
package colorpicker

import android.content.DialogInterface

interface ColorPickerClickListener {
    fun onClick(dialog: DialogInterface, selectedColor: Int, allColors: Array<Int?>)
}
