/*
 * Holds a cache lifetime of 60 * 60 = 3600 seconds, one hour, as a boxed Long.
 */
package app.controlcenter.prefs;

public final class AppConstants {
    public static final Long CACHE_TTL_SECONDS = 60 * 60L;
}
