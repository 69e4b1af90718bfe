package app.core

import androidx.annotation.StringRes
import com.belmerix.news.lib.R

/** The title above a section of a list. */
class SectionHeaderItem(@StringRes val headerTitleResId: Int) : LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.activity_discover_title_item
}
