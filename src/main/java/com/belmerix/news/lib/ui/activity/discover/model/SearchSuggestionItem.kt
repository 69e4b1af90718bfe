/*
 * Parcelable discover entry for a typed search query. The title is the query passed through
 * normalize, but the image URL is built from the raw query, not from the title.
 */
package com.belmerix.news.lib.ui.activity.discover.model

import android.content.Context
import android.os.Parcelable
import com.belmerix.news.lib.R
import kotlinx.parcelize.Parcelize
import app.core.ApiUrlBuilder
import app.core.normalize

@Parcelize
class SearchSuggestionItem(
    val query: String
) : DiscoverItem(), Parcelable {

    override fun getImageUrl(context: Context): String? =
        ApiUrlBuilder
            .searchImageUrl(context, query, "")

    override val title: String
        get() = query.normalize()

    override val iconResId: Int
        get() = R.drawable.ic_search

}
