package com.belmerix.news.lib.activity

import com.google.android.material.tabs.TabLayout

/**
 * The hub's tab row as a page publishes it: the tab to select and the tabs to show.
 */
data class ContentUpdate(val index: Int, val tabs: List<TabLayout.Tab>)
