/*
 * Turns each Adjust attribution into a four-key string map and routes it to onReportAppOpen until
 * that report's success callback marks the app-open conversion in AttributionManager. After that
 * it goes to onReportAttributionChange, and a null attribution is dropped.
 */
package com.belmerix.referrer.lib

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

abstract class AdjustAttributionListener(private val manager: AttributionManager) :
    OnAttributionChangedListener, AttributionListener {
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        val params = attribution?.toMap() ?: return
        if (!manager.hasAppOpenConversion()) {
            onReportAppOpen(params) {
                manager.setHasAppOpenConversion()
            }
        } else {
            onReportAttributionChange(params)
        }
    }
}

/**
 * Missing or empty fields become not_set, so the map always carries these four keys.
 */
internal fun AdjustAttribution.toMap(): Map<String, String> {
    return mapOf(
        "attribution_campaign" to campaign.orNotSet(),
        "attribution_media" to clickLabel.orNotSet(),
        "attribution_network" to network.orNotSet(),
        "attribution_status" to trackerName.orNotSet()
    )
}
