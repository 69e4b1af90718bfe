/*
 * Parcelable discover entry wrapping a news source. Its title, image URL and favorite flag are
 * read straight from the source, so a source without an icon gets the letter placeholder from the
 * binding adapter.
 */
package com.belmerix.news.lib.ui.activity.discover.model

import android.content.Context
import android.os.Parcelable
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsSourceItem(
    val newsSource: NewsSource
) : DiscoverItem(), Parcelable {

    override fun getImageUrl(context: Context): String? = newsSource.icon

    override val title: String
        get() = newsSource.name

    override val iconResId: Int
        get() = R.drawable.ic_news_source

    override fun isFavorite(context: Context): Boolean = newsSource.favorite

}
