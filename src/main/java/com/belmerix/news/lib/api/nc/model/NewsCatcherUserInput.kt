/*
 * Immutable holder of optional language, country and topic filters, defaulting to null.
 */
package com.belmerix.news.lib.api.nc.model

import androidx.annotation.Keep

@Keep
data class NewsCatcherUserInput(val lang: List<String>? = null, val countries: List<String>? = null, val topic: String? = null)
