/*
 * Pairs a news source with its list item and a mutable selection flag that starts false.
 */
package app.core

import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.ui.activity.discover.model.NewsSourceItem

class NewsSourceState(val newsSource: NewsSource) {

    val item: NewsSourceItem = NewsSourceItem(newsSource)

    var isSelected = false
}
