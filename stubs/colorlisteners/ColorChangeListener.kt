// Stand-in for the colour-picker library's selection listener (QuadFlask colorpicker, JitPack only): does nothing, as the app's own one did.
package colorlisteners

class ColorChangeListener : ColorSelectionListener {
    override fun onColorSelected(color: Int) {
    }
}
