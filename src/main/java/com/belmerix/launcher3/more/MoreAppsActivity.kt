/*
 * Lists five activities (wallpapers, games, videos, hot apps and settings) under a title taken
 * from a string resource.
 */
package com.belmerix.launcher3.more

import com.android.launcher3.R
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import com.belmerix.launcher3.games.GamesListActivity
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import com.belmerix.launcher3.settings.HubSettingsMainActivity
import com.belmerix.videoplayer.lib.ui.VideosListActivity
import app.core.EntryListActivity
import app.core.LayoutIdProvider

class MoreAppsActivity : EntryListActivity() {
    override val title: String
        get() = getString(R.string.native_more_activity_open)
    /**
     * A new list is built on every access. Each entry pairs an activity class with a literal label
     * instead of a string resource.
     */
    override val tabs: List<LayoutIdProvider>
        get() = listOf(
            createEntry(PersonalizeV2Activity::class.java, "wallpapers"),
            createEntry(GamesListActivity::class.java, "games"),
            createEntry(VideosListActivity::class.java, "videos"),
            createEntry(TabbedMarketActivity::class.java, "hot apps"),
            createEntry(HubSettingsMainActivity::class.java, "settings"),
        )
}
