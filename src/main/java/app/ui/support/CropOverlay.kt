package app.ui.support

/**
 * The crop window's touch handles, as CropBounds picks them on its 3 x 3 grid.
 */
class CropOverlay {
    enum class CropHandle {
        TOP_LEFT, LEFT, BOTTOM_LEFT, TOP, CENTER, BOTTOM, TOP_RIGHT, RIGHT, BOTTOM_RIGHT
    }
}
