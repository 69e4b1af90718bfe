/*
 * Supplies the share page of the welcome flow, giving only its layout, title and subtitle
 * resources to SimpleWelcomeFragment.
 */
package com.belmerix.launcher3.welcome.pages

import com.android.launcher3.R
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment

class ShareFragment : SimpleWelcomeFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_page_share

    override val titleResId: Int
        get() = R.string.welcome_share_title

    override val subtitleResId: Int
        get() = R.string.welcome_share_subtitle

}
