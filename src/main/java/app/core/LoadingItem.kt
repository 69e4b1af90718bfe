package app.core

import com.belmerix.news.lib.R

/** The row at the end of an article list that shows a spinner. */
class LoadingItem : LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.news_item_loading
}
