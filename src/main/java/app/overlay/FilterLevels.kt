package app.overlay

/**
 * The colour filter's temperature in kelvin and its darkness in percent, as FilterService works
 * them out.
 * Both fields start at zero; nothing else is held.
 */
class FilterLevels {
    var kelvin = 0f
    var darkness = 0
}
