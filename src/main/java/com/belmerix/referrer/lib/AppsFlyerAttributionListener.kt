/*
 * Maps AppsFlyer conversion data onto the same four attribution keys used for Adjust. It routes
 * the map to app-open reporting until that report's success callback marks the conversion in
 * AttributionManager, and to attribution-change reporting afterwards.
 */
package com.belmerix.referrer.lib

import com.appsflyer.AppsFlyerConversionListener

abstract class AppsFlyerAttributionListener(private val manager: AttributionManager) :
    AppsFlyerConversionListener, AttributionListener {
    override fun onConversionDataSuccess(attributionData: Map<String, Any>?) {
        // Null conversion data ends the call with no report.
        val params = attributionData
            ?.let {
                mapOf(
                    "attribution_campaign" to attributionData["campaign"].toString()
                        .orNotSet(),
                    "attribution_media" to attributionData["media_source"].toString()
                        .orNotSet(),
                    "attribution_network" to attributionData["af_channel"].toString()
                        .orNotSet(),
                    "attribution_status" to attributionData["af_status"].toString()
                        .orNotSet()
                )
            } ?: return
        if (!manager.hasAppOpenConversion()) {
            onReportAppOpen(params) {
                manager.setHasAppOpenConversion()
            }
        } else {
            onReportAttributionChange(params)
        }
    }

    /**
     * The failure and app-open callbacks do nothing, so only successful conversion data is
     * reported.
     */
    override fun onConversionDataFail(errorMessage: String?) {}

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}

    override fun onAttributionFailure(errorMessage: String?) {}
}
