/*
 * Supplies SimpleWelcomeFragment with the set-as-default layout, title and justification subtitle,
 * and a factory that builds a fresh page on each call.
 */
package com.belmerix.launcher3.welcome.paged.page

import app.core.FragmentProvider
import com.android.launcher3.R

class SetAsDefaultFragment : SimpleWelcomeFragment() {

    override val layoutResId: Int = R.layout.fragment_page_set_as_default

    override val titleResId: Int = R.string.set_as_default

    override val subtitleResId: Int = R.string.set_as_default_launcher_justification

    class SetAsDefaultFragmentFactory : FragmentProvider {

        override fun create(): SetAsDefaultFragment {
            return SetAsDefaultFragment()
        }

    }
}
