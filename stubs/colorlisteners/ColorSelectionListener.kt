// Stand-in for the colour-picker library's selection callback type (QuadFlask colorpicker, JitPack only).
package colorlisteners

interface ColorSelectionListener {
    fun onColorSelected(color: Int)
}
