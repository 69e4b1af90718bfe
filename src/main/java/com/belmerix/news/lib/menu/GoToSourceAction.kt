/*
 * Builds a menu action that opens an article's source in a Custom Tab. The title names the host of
 * sourceUrl when one exists and falls back to the plain source name otherwise. A click first logs
 * a class, method and line breadcrumb to Crashlytics, then launches the page.
 */
package com.belmerix.news.lib.menu

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.util.UriHelper

class GoToSourceAction(context: Context, entry: ArticleEntry) : MenuAction {

    override val title: String = context.getString(
        R.string.go_to_,
        entry.sourceUrl?.let { UriHelper.getHostName(Uri.parse(it)) } ?: entry.source
    )
    override val icon: Int = R.drawable.ic_link_white_24dp
    /**
     * The URL comes from the entry given at construction, with sourceUrl tried first and url used
     * when it is null.
     */
    override val onClick: (entry: ArticleEntry) -> Unit = {

        FirebaseCrashlytics.getInstance().log(
            Throwable().stackTrace[0].className.substringAfterLast(
                '.'
            ) + ":" + Throwable().stackTrace[0].methodName + "[" + Throwable().stackTrace[0].lineNumber + "] - onClick: action clicked"
        )

        CustomTabsIntent.Builder().build()
            .launchUrl(context, Uri.parse(entry.sourceUrl ?: entry.url))
    }
}
