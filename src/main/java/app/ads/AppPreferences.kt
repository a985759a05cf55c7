/*
 * Wraps the private SharedPreferences file "app_prefs" with typed getters and setters for a rating
 * flag, the eye-comfort start and end times, a back-home counter, a colour temperature and two
 * enable flags. Every accessor goes through getPreferences(), so the file is opened on first use
 * and then reused for the life of this instance.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

    /**
     * Lazy, so the file is not opened until the first read or write through this class.
     */
    val preferencesLazy = lazy {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun getPreferences(): SharedPreferences = preferencesLazy.value

    /** The same preferences, as the property the screens read. */
    val preferences: SharedPreferences
        /**
         * JvmName keeps this getter from clashing on the JVM with the explicit getPreferences()
         * method of the same signature.
         */
        @JvmName("preferences") get() = getPreferences()

    fun isRated(): Boolean = getPreferences().getBoolean("rate", false)
    fun markRated() {
        // commit() writes synchronously, unlike the apply() used elsewhere, so the flag is on disk
        // before this returns.
        getPreferences().edit().putBoolean("rate", true).commit()
    }
    /**
     * A missing key yields the default; for example, nothing saved gives "18:30" here and "06:00"
     * for the end time.
     */
    fun getEyeComfortStart(): String =
        getPreferences().getString("data_from_eye_comfort", "18:30").toString()

    fun getEyeComfortEnd(): String =
        getPreferences().getString("data_to_eye_comfort", "06:00").toString()

    /** The eye-comfort window's start and end, as the alarm receiver reads them. */
    val eyeComfortStart: String
        @JvmName("eyeComfortStart") get() = getEyeComfortStart()
    val eyeComfortEnd: String
        @JvmName("eyeComfortEnd") get() = getEyeComfortEnd()
    fun incrementBackHomeCount() {
        // Reads the current count (0 when absent), adds one and stores the result; e.g. 4 becomes
        // 5.
        getPreferences().edit().putInt("count_back_home", getPreferences().getInt("count_back_home", 0) + 1).apply()
    }

    fun setColorTemp(colorTemp: Int) {
        getPreferences().edit().putInt("KEY_COLOR_TEMP", colorTemp).apply()
    }
    fun setEyeComfortEnabled(enabled: Boolean) {
        getPreferences().edit().putBoolean("is_enable_eye_comfort", enabled).apply()
    }
    /**
     * The default comes before the key, the reverse of SharedPreferences.getInt.
     */
    fun getIntPref(defaultValue: Int, key: String): Int =
        getPreferences().getInt(key, defaultValue)
    fun setManuallyEnabled(enabled: Boolean) {
        getPreferences().edit().putBoolean("is_enable_manually", enabled).apply()
    }
}
