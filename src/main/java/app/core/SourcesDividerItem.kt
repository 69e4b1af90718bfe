/*
 * A divider list item with a label, drawn with the preferred-sources divider layout.
 */
package app.core

import com.android.launcher3.R

class SourcesDividerItem(val text: String) : LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.fragment_page_preferred_sources_divider
}
