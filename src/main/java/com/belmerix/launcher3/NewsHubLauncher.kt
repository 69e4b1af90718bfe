/*
 * Launcher activity that turns a deep link into a Runnable kept in pendingAction. The base class
 * runs that Runnable after loading, fetching it through getPostLoadAction. On each start, a link
 * saved in settings is used if one exists; otherwise a Firebase dynamic link is looked up. Each
 * Runnable sets pendingAction back to null after it runs, so a link is acted on once. A change to
 * the force-English preference recreates the custom content screen.
 */
package com.belmerix.launcher3

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.TaskStackBuilder

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.reporting.NewsAnalyticsService
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

import dagger.hilt.android.AndroidEntryPoint

import com.belmerix.launcher3.settings.Settings as PreferenceStore

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class NewsHubLauncher: HubLauncherHiltBase(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var newsAnalyticsService: NewsAnalyticsService

    private fun checkFirebaseDeepLink() {
        FirebaseAnalytics.getInstance(this)

        // The lookup is asynchronous and reads the intent that launched the activity.
        val deepLinkFuture = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        val onSuccess: (PendingDynamicLinkData?) -> Unit = { data ->
            Timber.d("onSuccess: dynamic link data = [$data]")

            data?.link?.let { link ->
                Timber.d("onSuccess: deep link = [$link]")

                // Opens the linked article on top of the custom content screen once loading is done
                pendingAction = Runnable {
                    // Builds the article from the link alone, using the fixed id "0", the link
                    // host (empty when null) and the full link string.
                    val newsArticle = NewsArticle("0", link.host ?: "", link.toString())

                    // The custom content home sits under the article in the back stack, so
                    // pressing back from the article returns there.
                    TaskStackBuilder.create(this)
                        .addNextIntent(CustomContentActivity.homeIntent(this))
                        .addNextIntent(NewsArticleActivity.createIntent(this, newsArticle))
                        .startActivities()

                    // Cleared so that getPostLoadAction returns null later and the article is not
                    // opened again.
                    pendingAction = null

                }
            }
        }

        // Only a success with a non-null link sets pendingAction; a failure is only logged and
        // leaves pendingAction unchanged.
        deepLinkFuture.addOnSuccessListener { data -> onSuccess.invoke(data) }
            .addOnFailureListener { error ->
                Timber.e("onFailure: error getting dynamic link, ${error.message}")
            }
    }

    private var pendingAction: Runnable? = null

    /**
     * Returns null when no deep link is waiting.
     */
    override fun getPostLoadAction(): Runnable? {
        return pendingAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy so the settings store does not keep calling
        // a destroyed activity.
        PreferenceStore.getInstance(this).registerListener(this)
    }

    override fun onDestroy() {
        PreferenceStore.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when(key) {
            "pref_force_english" -> recreateCustomContent()
        }
    }

    override fun onStart() {
        super.onStart()

        // A link stored under "deep_link" in settings takes the place of a Firebase lookup.
        val deepLink = PreferenceStore.getInstance(this).getString("deep_link", null)

        // A deep link stored in settings takes precedence over a Firebase dynamic link
        if (!TextUtils.isEmpty(deepLink)) {
            Timber.d("onStart: found deep link in settings, %s", deepLink)

            // Removed before it is acted on, so a later onStart does not pick up the same link
            // again.
            PreferenceStore.getInstance(this).remove("deep_link")

            pendingAction  = Runnable {
                TaskStackBuilder.create(this)
                    .addNextIntent(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
                    .startActivities()
                pendingAction = null
            }
        } else {
            // Runs on every start that finds no stored link, so the dynamic link lookup repeats
            // each time the activity becomes visible.
            checkFirebaseDeepLink()
        }
    }
}
