package com.belmerix.launcher3.welcome.pages

import app.core.FragmentProvider
import com.android.launcher3.R
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment

/**
 * Welcome page about the news widget on the home screen: layout, title and subtitle only.
 */
class WidgetAccessFragment : SimpleWelcomeFragment() {
    class WidgetAccessFactory : FragmentProvider {
        override fun create(): WidgetAccessFragment {
            return WidgetAccessFragment()
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_page_widget_access

    override val titleResId: Int
        get() = R.string.welcome_widget_access_title

    override val subtitleResId: Int
        get() = R.string.welcome_widget_access_subtitle
}
