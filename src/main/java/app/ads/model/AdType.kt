/*
 * Three ad categories for app-install, custom and other ads; the companion object is empty.
 */
package app.ads.model

enum class AdType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    companion object
}
