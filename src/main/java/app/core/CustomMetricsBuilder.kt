/*
 * Fluent builder that collects an event name, an optional value and optional extra attributes,
 * then nests them in ApsMetricsCustomEventInfo and successive wrapper types to produce the final
 * JSON. Setters return the builder and can be called in any order before build.
 */
package app.core

import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import org.json.JSONObject

class CustomMetricsBuilder {
    private var eventName : String? = null
    private var eventValue : String? = null
    private var extraAttributes : JSONObject? = null

    fun build(): JSONObject? {
        try {
            // With no event name, run is skipped and build returns null; the return inside run
            // exits build directly with the wrapped JSON.
            return eventName?.run {
                val customEventInfo = ApsMetricsCustomEventInfo(this, eventValue, extraAttributes)
                val customEventWrapper = MetricsAttributeWrapper(customEventInfo)
                val eventWrapper = MetricsEventWrapper<MetricsAttributeWrapper<ApsMetricsCustomEventInfo>>(customEventWrapper)
                val metricsBuilderWrapper = MetricsBuilderWrapper(eventWrapper)

                return metricsBuilderWrapper.toJson()
            }
        } catch (e : RuntimeException) {
            // A RuntimeException while building is logged as fatal, and build then falls through
            // to return null instead of throwing.
            ApsEventLogger.logEvent(
                APSEventSeverity.FATAL,
                APSEventType.EXCEPTION,
                "Error builing the custom metrics object from builder",
                e
            )
        }

        return null
    }

    fun withEventName(eventName: String) = apply {
        this.eventName = eventName
    }

    fun withEventValue(eventValue: String) = apply {
        this.eventValue = eventValue
    }

    fun withExtraAttributes(extraAttributes: JSONObject) = apply {
        this.extraAttributes = extraAttributes
    }
}
