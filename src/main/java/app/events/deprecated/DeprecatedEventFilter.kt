package app.events.deprecated

import com.facebook.appevents.c_2
import com.facebook.internal.f0_2
import com.facebook.internal.p_2
import app.debug.ErrorTracker
import graph.SdkSettings
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val deprecatedEvents: ArrayList<DeprecatedEventRule> = ArrayList()

    @JvmField
    val deprecatedEventNames: HashSet<String> = HashSet()

    // region DeprecatedEventRule Class
    class DeprecatedEventRule(
        val eventName: String,
        var deprecateParams: List<String>
    )

    // endregion
    @Synchronized
    fun loadDeprecatedEvents() {
        // Loading is skipped whenever ErrorTracker reports this object as tracked.
        if (ErrorTracker.isTracked(this)) {
            return
        }
        // Parse errors and other Exceptions are dropped silently, keeping any rules parsed before
        // the failure. Only non-Exception Throwables reach ErrorTracker.
        try {
            // With no settings or an empty rules string, the existing rules stay untouched.
            val serverConstants = p_2.h(SdkSettings.getAppId(), false) ?: return
            val rulesJsonString = serverConstants.m
            if (rulesJsonString == null || rulesJsonString.isEmpty()) {
                return
            }
            val rulesJson = JSONObject(rulesJsonString)
            // Only the rule list is cleared before reparsing; deprecatedEventNames keeps names
            // from earlier loads.
            deprecatedEvents.clear()
            for (key in rulesJson.keys()) {
                val jsonObject = rulesJson.getJSONObject(key)
                if (jsonObject != null) {
                    // A flagged event is removed whole by name. Any other event becomes a rule
                    // listing the parameters to drop, empty when deprecated_param is absent.
                    if (jsonObject.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                    } else {
                        val params = jsonObject.optJSONArray("deprecated_param")
                        val rule = DeprecatedEventRule(key, ArrayList())
                        if (params != null) {
                            rule.deprecateParams = f0_2.g(params)
                        }
                        deprecatedEvents.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored
        } catch (t: Throwable) {
            ErrorTracker.reportError(this, t)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<c_2?>) {
        if (ErrorTracker.isTracked(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // Nothing happens until enabled is set. Only whole-event names are applied here, not
            // parameter rules.
            if (!enabled) {
                return
            }
            val iterator: MutableIterator<c_2?> = events.iterator()
            while (iterator.hasNext()) {
                val event: c_2? = iterator.next()
                // A null entry throws here; the throwable is reported, and removals made before it
                // remain.
                if (deprecatedEventNames.contains(event!!.f)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            ErrorTracker.reportError(DeprecatedEventFilter::class.java, t)
        }
    }
}
