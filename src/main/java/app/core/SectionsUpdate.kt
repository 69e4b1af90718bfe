package app.core

import com.google.android.material.tabs.TabLayout

/**
 * The tabs a hub screen shows in the shared tab bar, and which of them to select.
 */
data class SectionsUpdate(val selectedPosition: Int, val tabs: List<TabLayout.Tab>)
