package seekbar

/**
 * Told of a RangeSeekBar's progress and of the start and end of each drag.
 */
interface RangeChangeListener {
    fun onRangeChanged(fraction: Float)

    fun onStartTracking()

    fun onStopTracking()
}
