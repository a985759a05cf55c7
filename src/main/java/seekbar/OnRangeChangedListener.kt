package seekbar

/**
 * The same callbacks under the names the colour-temperature screen uses.
 */
interface OnRangeChangedListener {
    fun onRangeChanged(progress: Float)

    fun onStartTrackingTouch()

    fun onStopTrackingTouch()
}
