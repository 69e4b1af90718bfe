/*
 * One search-feed entry tagged with a type code. It carries either a sponsored-content article or
 * a Taboola unit, plus optional header text.
 */
package app.core

import com.taboola.android.TBLClassicUnit
import com.belmerix.spoco.model.SponsoredContentArticle

// type: 1 = article, 2 = Taboola unit, 3 = ad article
data class SearchFeedItem(
    val type: Int,
    val spoco: SponsoredContentArticle? = null,
    val taboolaUnit: TBLClassicUnit? = null,
    val headerText: String? = null
) {

    /**
     * Ad articles get code 3 and other articles get 1, so the type alone tells them apart without
     * inspecting spoco.
     */
    constructor(article: SponsoredContentArticle) : this(
        type = if (article.isAd) {
            3
        } else {
            1
        },
        spoco = article,
    )

    constructor(taboolaUnit: TBLClassicUnit) : this(
        type = 2,
        taboolaUnit = taboolaUnit,
    )

}
