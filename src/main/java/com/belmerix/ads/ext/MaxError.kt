/*
 * Turns an optional ad error into string attributes for reporting: a missing code or latency is
 * written as "null", and other missing fields as empty strings.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxError

fun MaxError?.toMap(): Map<String, String> = mapOf(
        "error_code" to (this?.code).toString(),
        "error_msg" to (this?.message ?: ""),
        "waterfall_latency" to (this?.waterfall?.latencyMillis).toString(),
        "waterfall_name" to (this?.waterfall?.name ?: ""),
        "waterfall_test_name" to (this?.waterfall?.testName ?: ""))
