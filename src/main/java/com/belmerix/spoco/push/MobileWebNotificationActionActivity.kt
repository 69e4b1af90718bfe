/*
 * Handles a tap on a mobile-web push notification. The PendingIntent from createPendingIntent
 * starts this activity with the CLICK action and the message as a parcel. onCreate logs a click
 * event and builds a back stack whose root is the articles list. It then opens either the in-app
 * article screen or a Custom Tab for the URL, and finishes itself.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.spoco.articles.ui.ArticlesListActivity
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity

class MobileWebNotificationActionActivity : AppCompatActivity() {

    /**
     * Builds a Custom Tab intent that uses the app theme color for the toolbar and navigation bar,
     * with the URL set as its data. The intent is returned for TaskStackBuilder rather than
     * launched directly.
     */
    private fun createCustomTabIntent(articleUrl: String): Intent {
        return CustomTabsIntent.Builder()
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ThemeUtils.getThemeColor(this))
                    .setNavigationBarColor(ThemeUtils.getThemeColor(this))
                    .build()
            )
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build().intent.setData(Uri.parse(articleUrl))
    }

    private fun createArticleIntent(articleId: Int): Intent {
        return MobileWebArticleActivity.createIntent(this, articleId, "mobile_web_push", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other action skips straight to finish, so nothing is opened.
        if (intent?.action == ACTION_CLICK) {
            this.intent?.let { intent ->
                val pushMessage = intent.getParcelableExtra<MobileWebPushMessage>("message")
                pushMessage?.let {
                    // The id is the article id as text, such as "42", and falls back to the URL
                    // when articleId is null.
                    AnalyticsEvents.logEvent(
                        this, "push_notification_click",
                        mapOf("id" to (it.articleId?.toString() ?: it.articleUrl), "key" to "mobile_web")
                    )

                    // The articles list is added first, so Back from the article or tab returns to
                    // the list.
                    val builder = TaskStackBuilder.create(this)
                        .addNextIntent(Intent(this, ArticlesListActivity::class.java))

                    if (it.target == "internal") {
                        // Only a positive id opens the native screen, which is why the !! on the
                        // next line cannot fail. Null, 0 or negative ids go to the Custom Tab. For
                        // example, target "internal" with articleId 0 opens the tab.
                        if ((it.articleId ?: 0) > 0) {
                            builder.addNextIntent(createArticleIntent(it.articleId!!))
                        } else {
                            builder.addNextIntent(createCustomTabIntent(it.articleUrl))
                        }
                    } else {
                        builder.addNextIntent(createCustomTabIntent(it.articleUrl))
                    }
                    builder.startActivities()
                }
            }
        }
        // finish runs on every path, even when the action or message is missing, so this activity
        // never stays in the task.
        finish()
    }

    companion object {
        private const val ACTION_CLICK = "com.belmerix.spoco.fcm.action.CLICK"

        /**
         * FLAG_UPDATE_CURRENT overwrites the extras of a live PendingIntent with the same
         * requestCode, so separate notifications need distinct request codes to keep their own
         * messages.
         */
        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            message: MobileWebPushMessage
        ): PendingIntent {
            return PendingIntent.getActivity(
                context,
                requestCode,
                Intent(context, MobileWebNotificationActionActivity::class.java).let {
                    it.action = ACTION_CLICK
                    it.putExtra("message", message)
                    it
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
