// Stand-in for the colour-picker library's cancel handler (QuadFlask colorpicker, JitPack only): closes the dialog only.
package colorlisteners

import android.content.DialogInterface

class ColorCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
