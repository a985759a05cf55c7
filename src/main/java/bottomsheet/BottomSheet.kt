package bottomsheet

/**
 * A bottom sheet whose content view was tapped.
 */
interface BottomSheet {
    fun onViewClicked()
}
