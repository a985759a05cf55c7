package app.crashreport

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.JsonReader
import com.applovin.impl.ql
import com.facebook.internal.f0_2
import events.MessagingEvent
import features.FeatureListManager
import mapping.Mapper
import model.BuildIdMapping
import parsing.ReportJsonParser
import pipeline.Pipeline
import safety.CrashGuard
import sdk.SdkConfig
import tasks.CompletionListener
import tasks.FailureListener
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * One class serves several callback interfaces. kind picks the branch: 1 in apply and 2 in
 * onCompleted choose special paths, and every other value takes the default path.
 */
class MultiCallbackAdapter(val kind: Int) : HolderRegistry.HolderCallback, Mapper, com.facebook.internal.l_2.a_2,
    FailureListener, Pipeline.Stage, ReportJsonParser.ObjectParser, CompletionListener {
    override fun onFailure(e: Exception) {}
    override fun apply(input: Any?): Any? {
        when (kind) {
            1 -> return com.applovin.impl.sdk.ad.b_2.F(input as ql?)
        }
        // Every kind other than 1 requires input to be a MessagingEvent; any other type throws
        // ClassCastException.
        val message = input as MessagingEvent
        val encoder = com.google.firebase.messaging.u_2.a
        val stream = ByteArrayOutputStream()
        try {
            // An IOException here is swallowed, so the caller gets whatever bytes were written
            // before it, possibly an empty array.
            encoder.encode(message, stream)
        } catch (e: IOException) {
        }
        return stream.toByteArray()
    }

    override fun onHolder(holder: HolderRegistry.Holder, owner: HolderRegistry) {
        holder.run()
    }

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun parse(reader: JsonReader): BuildIdMapping {
        val factory = ReportJsonParser.jsonEncoder
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "libraryName" -> {
                    libraryName = reader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }
                "arch" -> {
                    arch = reader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                "buildId" -> {
                    buildId = reader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Missing fields are collected so one exception lists them all, e.g. "Missing required
        // properties: arch libraryName".
        var missing = ""
        if (arch == null) {
            missing = missing + " arch"
        }
        if (libraryName == null) {
            missing = missing + " libraryName"
        }
        if (buildId == null) {
            missing = androidx.viewpager2.adapter.a_2.e(missing, " buildId")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BuildIdMapping(arch, libraryName, buildId)
    }

    /**
     * Gives the target SDK as text, or an empty string when the context has no ApplicationInfo.
     */
    override fun e(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() + "" else ""
    }

    /**
     * Nothing happens when enabled is false, in either branch.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            2 -> {
                val settings = SdkConfig.instance
                if (enabled) {
                    val appEventsId = com.facebook.appevents.p_2.a
                    // Skipped while CrashGuard has the class disabled. Any throwable in the body
                    // goes to CrashGuard instead of propagating.
                    if (!CrashGuard.isDisabled(com.facebook.appevents.p_2::class.java)) {
                        try {
                            val settingsManager = com.facebook.internal.p_2.a
                            val callback = com.facebook.appevents.o_2()
                            com.facebook.internal.p_2.f.add(callback)
                            com.facebook.internal.p_2.d()
                        } catch (e: Throwable) {
                            CrashGuard.handle(com.facebook.appevents.p_2::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    val autoLogger = FeatureListManager.instance
                    if (!CrashGuard.isDisabled(FeatureListManager::class.java)) {
                        try {
                            val instance = FeatureListManager.instance
                            val tracked = CrashGuard.isDisabled(instance)
                            var empty = false
                            // When CrashGuard has this instance disabled, the fetch is skipped and
                            // features keeps any earlier value.
                            if (!tracked) {
                                try {
                                    val settingsManager = com.facebook.internal.p_2.a
                                    val appSettings = com.facebook.internal.p_2.h(SdkConfig.getApplicationId(), false)
                                    if (appSettings != null) {
                                        val featureParser = f0_2.a
                                        val features = f0_2.f(appSettings.q)
                                        // features is replaced only when settings exist and
                                        // parsing gives a non-null list. Otherwise the previous
                                        // list stays.
                                        if (features != null) {
                                            FeatureListManager.features = features
                                        }
                                    }
                                } catch (e: Throwable) {
                                    CrashGuard.handle(instance, e)
                                }
                            }
                            val current = FeatureListManager.features
                            if (current == null || current.isEmpty()) {
                                empty = true
                            }
                            // enabled is only ever set to true here, and only for a non-empty
                            // list; it is never reset to false.
                            if (!empty) {
                                FeatureListManager.enabled = true
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(FeatureListManager::class.java, e)
                        }
                    }
                }
            }
        }
    }
}
