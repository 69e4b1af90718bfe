/*
 * Flattens an optional AppLovin ad into string attributes for reporting: missing fields become
 * empty strings, and a missing latency becomes the text "null".
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxAd

fun MaxAd?.toMap(): Map<String, String> = mapOf(
        "ad_type" to (this?.format?.label ?: ""),
        "creative_id" to (this?.creativeId ?: ""),
        "network_name" to (this?.networkName ?: ""),
        "network_placement" to (this?.networkPlacement ?: ""),
        "waterfall_latency" to (this?.waterfall?.latencyMillis).toString(),
        "waterfall_name" to (this?.waterfall?.name ?: ""),
        "waterfall_test_name" to (this?.waterfall?.testName ?: "")
)
