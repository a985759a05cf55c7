package app.ads

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network check and the clock that spaces full-screen ads (seconds).
 */
object ConnectivityChecker {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * Seconds since the epoch; the ad listeners require more than 15 between two ads.
     */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis() / 1000
}
