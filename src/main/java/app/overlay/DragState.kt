package app.overlay

/**
 * Both fields start at zero; nothing else is held.
 */
class DragState {
    var scale = 0f
    var level = 0
}
