package com.belmerix.launcher3.search

import android.content.SearchRecentSuggestionsProvider
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.core.ApiClients
import app.core.SearchApisFactory
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Keeps the queries the search screens save (SearchRecentSuggestions with this authority and mode)
 * and answers the screens' look-ups on its suggestions table.
 */
class RecentSearchProvider : SearchRecentSuggestionsProvider() {

    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    /**
     * A look-up on the suggestions table gives the rows of the screens' suggestion list, in the
     * columns SearchSuggestionsAdapter reads: the saved queries that match (type 0), the search
     * service's sites for the typed text (type 1), the trending searches that start with it (type
     * 2), the listed app screens whose label holds it (type 3) and the app offers whose name
     * starts with it (type 4). Other uris are the base provider's.
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        val recents = super.query(uri, projection, selection, selectionArgs, sortOrder)
        if (uri != getContentUri() || recents == null) return recents
        // The screens pass the typed text wrapped for LIKE: "%text%".
        val typed = selectionArgs?.firstOrNull()?.removeSurrounding("%").orEmpty()
        val rows = MatrixCursor(COLUMNS)
        recents.use {
            while (it.moveToNext()) {
                rows.addRow(arrayOf(rows.count, 0, it.getString(it.getColumnIndexOrThrow("query")), null, null, null, null, null))
            }
        }
        val context = context!!
        val sites = try {
            SearchApisFactory().searchApis(context).getSiteSuggestions(typed).execute().body()
                ?.siteSuggestions?.suggestions.orEmpty()
        } catch (e: Exception) {
            Timber.e("query: error loading site suggestions, %s", e.message)
            emptyList()
        }
        for (site in sites) {
            rows.addRow(arrayOf(rows.count, 1, site.brand, site.clickUrl, site.imageUrl, null, null, null))
        }
        val trending = try {
            runBlocking { SearchApisFactory().searchApis(context).getTrendingSearches("US") }.data.orEmpty()
        } catch (e: Exception) {
            Timber.e("query: error loading trending searches, %s", e.message)
            emptyList()
        }
        for (search in trending) {
            if (search.title.startsWith(typed, ignoreCase = true)) {
                rows.addRow(arrayOf(rows.count, 2, search.title, null, null, null, null, null))
            }
        }
        val pm = context.packageManager
        for (app in SearchSuggestionsWhitelist(pm)) {
            val label = app.loadLabel(pm).toString()
            if (label.contains(typed, ignoreCase = true)) {
                rows.addRow(arrayOf(rows.count, 3, label, null, null, app.activityInfo.packageName, app.activityInfo.name, null))
            }
        }
        val offers = try {
            runBlocking { ApiClients.cpaOffersApi(context).fetchOffers(20) }.body()?.cpaOffers.orEmpty()
        } catch (e: Exception) {
            Timber.e("query: error loading offers, %s", e.message)
            emptyList()
        }
        for (offer in offers) {
            if (offer.appName.startsWith(typed, ignoreCase = true)) {
                rows.addRow(arrayOf(rows.count, 4, offer.appName, offer.link, offer.icon, offer.appId, null, offer.id))
            }
        }
        return rows
    }

    companion object {
        const val AUTHORITY = "com.home.news.breaking.search.RecentSearchProvider"
        const val MODE = DATABASE_MODE_QUERIES

        private val COLUMNS = arrayOf(
            "_id", "suggest_type", "suggest_text_1", "link_url", "image_url",
            "package_name", "class_name", "offer_id"
        )

        /**
         * The saved queries' table, filtered by the caller's selection ("query LIKE ?"); a look-up
         * gives the suggestion rows above.
         */
        @JvmStatic
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY/suggestions")
    }
}
