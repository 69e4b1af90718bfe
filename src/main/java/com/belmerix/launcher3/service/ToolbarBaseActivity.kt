/*
 * Relays toolbar buttons. The action of the launching intent is logged, mapped by resolveIntent to
 * a target screen and started in a fresh task, and then the activity finishes. Subclasses override
 * resolveIntent and fall back to this mapping for actions they don't handle.
 */
package com.belmerix.launcher3.service

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.logEvent
import app.core.logException
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import com.belmerix.launcher3.games.GamesListActivity
import com.belmerix.launcher3.news.TopStoriesActivity
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.settings_system.SettingsSystemActivity
import com.belmerix.videoplayer.lib.ui.VideosListActivity
import timber.log.Timber

abstract class ToolbarBaseActivity : AppCompatActivity() {

    open fun resolveIntent(action: String?): Intent? = when (action) {
        HOT_APPS -> Intent(this, TabbedMarketActivity::class.java)
        SETTINGS -> Intent(this, SettingsSystemActivity::class.java)
        THEMES -> Intent(this, PersonalizeV2Activity::class.java)
        SEARCH -> Intent(this, LauncherSearchActivity::class.java)
        // The target is named only by a class string, so nothing checks it at build time. If no
        // such activity exists, startActivity throws and the catch below logs the error.
        CUSTOM -> Intent().setComponent(ComponentName(this, "com.belmerix.launcher3.custom.CustomContentActivity"))
        NEWS -> Intent(this, TopStoriesActivity::class.java)
        GAMES -> Intent(this, GamesListActivity::class.java)
        VIDEOS -> Intent(this, VideosListActivity::class.java)
        else -> null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate: ${intent?.action}")
        // With no action, nothing is logged or started and the activity just finishes.
        intent?.action?.also {
            logEvent("toolbar_${it}_clicked")
            runCatching {
                resolveIntent(it)?.also {
                    // CLEAR_TASK, which requires NEW_TASK, clears any existing task that the
                    // target would join before starting it.
                    startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }.exceptionOrNull()?.also {
                Timber.e("onCreate: error starting toolbar activity, ${it.message}")
                logException("toolbar_exception", RuntimeException(intent?.action ?: "", it))
            }
        }
        finish()
    }

    companion object {
        const val CUSTOM = "custom"
        /**
         * The action string is "video", not "videos".
         */
        const val VIDEOS = "video"
        const val SEARCH = "search"
        const val THEMES = "themes"
        const val HOT_APPS = "hot_apps"
        const val SETTINGS = "settings"
        const val NEWS = "news"
        const val GAMES = "games"
    }
}
