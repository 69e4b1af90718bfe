package com.belmerix.launcher3.search

import android.content.SearchRecentSuggestionsProvider
import android.net.Uri

/**
 * Keeps the queries the search screens save (SearchRecentSuggestions with this authority and mode)
 * and answers the screens' look-ups on its suggestions table.
 */
class RecentSearchProvider : SearchRecentSuggestionsProvider() {

    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    companion object {
        const val AUTHORITY = "com.home.news.breaking.search.RecentSearchProvider"
        const val MODE = DATABASE_MODE_QUERIES

        /**
         * The saved queries' table: rows with a "query" column, filtered by the caller's selection.
         */
        @JvmStatic
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY/suggestions")
    }
}
