/*
 * Parcelable discover entry for a trending search. Its image is the search's own picture when
 * there is one; otherwise it is a thumbnail URL built from the title.
 */
package com.belmerix.news.lib.ui.activity.discover.model

import android.content.Context
import android.os.Parcelable
import com.belmerix.api.search.model.TrendingSearch
import com.belmerix.news.lib.R
import kotlinx.parcelize.Parcelize
import app.core.ApiUrlBuilder

@Parcelize
class TrendingSearchItem(
    val trendingSearch: TrendingSearch
) : DiscoverItem(), Parcelable {

    override fun getImageUrl(context: Context): String? =
        trendingSearch.picture
            ?: ApiUrlBuilder
                .searchThumbnailUrl(context, title)

    override val title: String
        get() = trendingSearch.title

    override val iconResId: Int
        get() = R.drawable.ic_trending

}
