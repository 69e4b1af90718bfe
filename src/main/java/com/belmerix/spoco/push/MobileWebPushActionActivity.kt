/*
 * Handles a tap on a mobile web push notification. The pending intent from the companion starts
 * this activity with the parcelled message. onCreate then rebuilds a back stack: the articles
 * list, then either the in-app article screen or a Custom Tab. It logs the click and finishes. The
 * activity shows no UI of its own, and it finishes on every path, including when the action or
 * extra does not match.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import com.belmerix.launcher3.util.ThemeUtils
import app.core.logEvent
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity
import com.belmerix.spoco.articles.ui.ArticlesListActivity

internal class MobileWebPushActionActivity : AppCompatActivity() {

    /**
     * Companion factory called from MobileWebPushMessage.getNotification. The caller's request
     * code keeps each notification's pending intent, and its message extra, apart from the others.
     */
    companion object {

        /**
         * Creates the pending intent started upon notification click.
         */
        fun createPendingIntent(context: Context, requestCode: Int, message: MobileWebPushMessage): PendingIntent =
            PendingIntent.getActivity(
                context, requestCode,
                Intent(context, MobileWebPushActionActivity::class.java)
                    .setAction("com.belmerix.spoco.fcm.action.CLICK")
                    .putExtra("message", message),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
    }

    /**
     * Builds a Custom Tabs view intent for the URL, using the theme color for the toolbar and
     * navigation bar while following the system light or dark scheme. It returns a plain Intent
     * with the URI as data so it can be queued in a TaskStackBuilder like the other intents.
     */
    private fun buildCustomTabIntent(articleUrl: String): Intent {
        return CustomTabsIntent.Builder()
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
            .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ThemeUtils.getThemeColor(this))
                .setNavigationBarColor(ThemeUtils.getThemeColor(this))
                .build())
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build().intent.setData(Uri.parse(articleUrl))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only intents carrying the click action set in createPendingIntent are handled; any other
        // launch falls straight through to finish().
        if(intent?.action == "com.belmerix.spoco.fcm.action.CLICK") {

            // A missing message extra yields null and skips both navigation and logging. Otherwise
            // the articles list goes first, so Back from the article lands on the list.
            intent?.getParcelableExtra<MobileWebPushMessage>("message")
                ?.also {
                    // create synthetic back stack
                    TaskStackBuilder.create(this)
                        .addNextIntent(Intent(this, ArticlesListActivity::class.java))
                        .also { builder ->
                            val articleId = it.articleId
                            // The in-app screen is used only when target is exactly "internal" and
                            // the id is positive. For example, target "internal" with articleId 0
                            // or null opens a Custom Tab instead.
                            if (it.target == "internal" && articleId != null && articleId > 0) {
                                // the article is available internally, use the mobile web content activity
                                builder.addNextIntent(
                                    MobileWebArticleActivity
                                        .IntentBuilder(this, "push", articleId)
                                        .withAdsConfig(
                                            MobileWebArticleActivity.AdsConfig.builder("mw_article_push")
                                            .withEvents(
                                                "ad_native_loaded_mw_push",
                                                "ad_native_failed_mw_push",
                                                "ad_native_clicked_mw_push",
                                                "ad_native_impression_mw_push"
                                            )
                                            .withArticleContentAd(getString(R.string.article_content_ad_unit), true)
                                            .withSuggestedArticlesAd(getString(R.string.suggested_articles_ad_unit), false)
                                            .build())
                                        .withPushNotification(true)
                                        .toIntent()
                                )
                            } else {
                                // otherwise, launch the article in a custom tab activity
                                builder.addNextIntent(buildCustomTabIntent(it.articleUrl))
                            }
                        }
                        .startActivities()

                    // Logged after startActivities. The id is the text "null" when the payload had
                    // no numeric article id. The url keeps only the last path segment, so
                    // ".../news/story-123" logs "story-123".
                    this@MobileWebPushActionActivity.logEvent("mw_push_notification_click", mapOf(
                        "id" to it.articleId.toString(),
                        "url" to it.articleUrl.substringAfterLast('/')
                    ))

                }
        }

        // Runs whether or not anything was started, so this screen never stays in the task.
        finish()

    }

}
