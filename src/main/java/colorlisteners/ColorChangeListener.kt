// The app's own selection listener that PositionActivity adds to the colour picker: it does nothing; the dialog's OK button applies the picked colour.
package colorlisteners

class ColorChangeListener : ColorSelectionListener {
    override fun onColorSelected(color: Int) {
    }
}
