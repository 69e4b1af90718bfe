package app.core

import android.content.Context
import com.belmerix.api.search.SearchApis
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.R

/**
 * Builds a new SearchApis on each call from the shared HTTP client and a string resource passed to
 * SearchApis.create.
 */
class SearchApisFactory {
    fun searchApis(context: Context): SearchApis {
        val client = HttpClientInitializer.getInstance(context)
        return SearchApis.create(client, context.getString(R.string.m))
    }
}
