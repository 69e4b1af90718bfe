/*
 * List row that wraps a NewsSource and is drawn with layout K0.
 */
package app.core

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsSource

data class NewsSourceItem(
    val newsSource: NewsSource,
) : BaseObservable(), LayoutIdProvider {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.K0

}
