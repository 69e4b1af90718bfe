/*
 * Maps an optional reward to its amount and label strings.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxReward

fun MaxReward?.toMap(): Map<String, String> = mapOf(
        "count" to (this?.amount).toString(),
        "element" to (this?.label ?: "")
)
