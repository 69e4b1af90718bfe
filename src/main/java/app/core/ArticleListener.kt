package app.core

import android.view.View

/**
 * Handler that the news article rows bind: a tap on the card, its share button or its overflow
 * button is reported with the row's item and position. Both buttons show unless a screen hides
 * them.
 */
interface ArticleListener : Callback {

    fun onArticleClick(v: View?, item: NewsArticleItem2, position: Int)

    fun onShareClick(v: View?, item: NewsArticleItem2, position: Int)

    fun onOverflowClick(v: View?, item: NewsArticleItem2, position: Int)

    val overflowButtonVisibility: Int
        get() = View.VISIBLE

    val shareButtonVisibility: Int
        get() = View.VISIBLE
}
