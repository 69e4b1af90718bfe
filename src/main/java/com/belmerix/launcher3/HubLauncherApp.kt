/*
 * Sets up the launcher process: it registers the server-value extensions before the base setup
 * runs, then watches two preferences and system locale changes so that cached news feeds get
 * invalidated. A change to the locality preference invalidates only the local topic's feed. A
 * change to the force-English preference, or a locale change, invalidates the local feed, every
 * default and trending topic feed, and every source feed. All invalidation runs in a background
 * coroutine on the IO dispatcher.
 */
package com.belmerix.launcher3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences

import androidx.core.content.ContextCompat

import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver
import com.belmerix.launcher3.config.ServerValuesWorker
import com.belmerix.launcher3.config.SharedServerValues
import com.belmerix.news.lib.config.NewsServerValues
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp

import app.core.AppEntryPoint
import app.core.LauncherApplication
import app.core.ToolbarNotification
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.WelcomePitchDialogTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltAndroidApp
class HubLauncherApp: LauncherApplication() {
    /**
     * Only the two listed keys have an effect; any other key, or a null key, is only logged.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        when (key) {
            "launcher.locality" -> invalidateLocalFeed()
            "pref_force_english" -> invalidateUserFeeds()
        }
    }

    /**
     * A system locale change is handled the same way as the force-English preference, because both
     * change the language of every user feed.
     */
    private val localeReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("onReceive: locale changed")
            invalidateUserFeeds()
        }
    }

    override fun onCreate() {
        // This runs before super.onCreate(), so the server values extensions are already
        // registered when the base class setup runs.
        ServerValuesWorker.registerExtension(SharedServerValues(this))
        ServerValuesWorker.registerExtension(NewsServerValues(this))
        ServerValuesWorker.registerExtension(CpaOffersServerValues(this))
        super.onCreate()
        PreferenceStore.getInstance(this).registerListener(preferenceListener)
        // The preference listener and this receiver are registered here and removed again in
        // onTerminate.
        ContextCompat.registerReceiver(this, localeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        registerActivityLifecycleCallbacks(WelcomePitchDialogTracker(CustomContentActivity::class.java))
        ToolbarNotification.registerActionReceiver(this)
        // Installs of offered apps are reported for the life of the process (a manifest receiver
        // no longer gets PACKAGE_ADDED).
        CpaOfferInstallReceiver.register(this)
    }

    override fun onTerminate() {
        PreferenceStore.getInstance(this).unregisterListener(preferenceListener)
        unregisterReceiver(localeReceiver)
        super.onTerminate()
    }

    /**
     * If no LOCAL topic exists, nothing is invalidated.
     */
    private fun invalidateLocalFeed() {
        // Each call launches a fresh, unscoped coroutine so the DAO queries stay off the main
        // thread; quick repeated changes can therefore run at the same time.
        CoroutineScope(Dispatchers.IO).launch {
            // The DAOs are looked up through the Hilt entry point inside the coroutine on each
            // call, not held in fields.
            val appEntryPoint = EntryPointAccessors.fromApplication(this@HubLauncherApp, AppEntryPoint::class.java)

            appEntryPoint.newsTopicDao.getFirstByType(NewsTopic.Type.LOCAL)?.let { localTopic ->
                appEntryPoint.newsArticleDao.invalidateFeed(localTopic.id)
            }
        }
    }

    private fun invalidateUserFeeds() {
        CoroutineScope(Dispatchers.IO).launch {
            val appEntryPoint = EntryPointAccessors.fromApplication(this@HubLauncherApp, AppEntryPoint::class.java)

            appEntryPoint.newsTopicDao.getFirstByType(NewsTopic.Type.LOCAL)?.let { localTopic ->
                appEntryPoint.newsArticleDao.invalidateFeed(localTopic.id)
            }

            // Unlike the single local topic, every topic of this type is invalidated.
            appEntryPoint.newsTopicDao.getByType(NewsTopic.Type.DEFAULT).forEach { topic ->
                appEntryPoint.newsArticleDao.invalidateFeed(topic.id)
            }

            appEntryPoint.newsTopicDao.getByType(NewsTopic.Type.TRENDING).forEach { topic ->
                appEntryPoint.newsArticleDao.invalidateFeed(topic.id)
            }

            // Source ids go to the same invalidateFeed call as topic ids, so a feed is keyed
            // either by a topic id or by a source id.
            appEntryPoint.newsSourceDao.getAll().forEach { source ->
                appEntryPoint.newsArticleDao.invalidateFeed(source.id)
            }
        }
    }
}
