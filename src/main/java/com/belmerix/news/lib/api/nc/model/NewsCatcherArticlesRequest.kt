/*
 * Describes the query parameters for an articles request as mutable properties with defaults, in
 * two sealed variants: headline listings and keyword searches.
 */
package com.belmerix.news.lib.api.nc.model

import androidx.annotation.Keep
import java.util.Locale

@Keep
sealed class NewsCatcherArticlesRequest constructor(val topic: String) {
    var debug: Boolean = false
    var sortBy: String = "date"
    var fromRank: Int = 0
    var toRank: Int = 999999
    var notSources: String? = null
    var sources: String? = null
    var max: Int = 100
    var page: Int = 1

    /**
     * Read from the device's default locale when the object is built, not when the request is
     * sent.
     */
    var country: String = Locale.getDefault().country
    var language: String = Locale.getDefault().language

    class Headlines(topic: String) : NewsCatcherArticlesRequest(topic) {
        var period: String? = "7d"
        /**
         * Runs after the base initializers, so headlines lower the rank ceiling from 999999 to
         * 100.
         */
        init {
            toRank = 100
        }
    }

    class Search(topic: String, val query: String) : NewsCatcherArticlesRequest(topic) {
        var from: String? = null
        var to: String? = null
    }
}
