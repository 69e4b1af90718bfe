package app.core

import com.android.launcher3.R

/**
 * One news source row of the welcome sources page; its selection lives in state.
 */
class PreferredSourceItemData(val state: NewsSourceState) : LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.fragment_page_preferred_sources_item
}
