/*
 * Provides the article action that opens an entry's original page in a Custom Tab. Its title names
 * the linked site.
 */
package com.belmerix.news.lib.adapter

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.model.ArticleEntry
import com.belmerix.news.lib.util.NewsUtils

class GoToSourceAction(context: Context, entry: ArticleEntry) : ArticleAction {

    /**
     * Uses the name derived from the link's host, or entry.source when the link is null or getName returns null.
     */
    override val title =
        context.getString(
            R.string.go_to_,
            entry.link?.let { NewsUtils.getName(Uri.parse(it)) } ?: entry.source
        )

    override val icon = R.drawable.ic_link_white_24dp

    /**
     * The URL comes from the entry given to the constructor, not from the lambda's argument. It
     * uses link, or url when link is null. The log line takes the class, method and line number
     * from the top frame of a new Throwable.
     */
    override val onClick: (ArticleEntry) -> Unit = {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: action clicked")
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(context, Uri.parse(entry.link ?: entry.url))
    }
}
