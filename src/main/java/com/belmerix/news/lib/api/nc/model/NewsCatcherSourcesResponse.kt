package com.belmerix.news.lib.api.nc.model

import androidx.annotation.Keep

/**
 * Same envelope fields as the articles response, but carrying one sources record.
 */
@Keep
data class NewsCatcherSourcesResponse(
    val resultID: String? = null,
    val totalResults: Long? = null,
    val validFor: Long? = null,
    val sources: NewsCatcherSources? = null, // NOTE!!! This is the single object, not an array
)
