/*
 * Describes a welcome page by returning fixed layout, title and subtitle resource IDs through the
 * properties SimpleWelcomeFragment declares for overriding.
 */
package com.belmerix.launcher3.welcome.pages

import com.android.launcher3.R
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment

class AdditiveAppsFragment : SimpleWelcomeFragment() {
  override val layoutResId: Int
    get() = R.layout.fragment_page_additive_apps

  override val titleResId: Int
    get() = R.string.welcome_additive_apps_title

  override val subtitleResId: Int
    get() = R.string.welcome_additive_apps_subtitle
}
