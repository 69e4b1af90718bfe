/*
 * A menu entry that opens an article's source page in a Custom Tab and is titled with the source's
 * host. The title is worked out once, at construction. The click action captures the entry and
 * resolves the URL each time it runs.
 */
package com.belmerix.news.lib.ui.menu

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import app.core.normalizeUrl

class GoToSourceAction (
    context: Context,
    entry: ArticleEntry
) : MenuItem2 {

    override val title: String
    override val icon: Int = R.drawable.q

    /**
     * Logs a Crashlytics breadcrumb, then prefers sourceUrl over link. The lambda returns Unit
     * after launching, or false when both URLs are null or parsing gives null.
     */
    override val action: () -> Any? = {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: action clicked")

        // Falls back to the article link when no source URL is known
        (entry.sourceUrl ?: entry.link)?.normalizeUrl()?.let { Uri.parse(it) }?.let {
            CustomTabsIntent.Builder()
                .build()
                .launchUrl(context, it)
        } ?: false
    }

    init {
        // Formats string i0 with the host of the normalized source URL. When there is no source
        // URL or no parsable host, it uses entry.source instead.
        title = context.getString(
            R.string.i0, entry.sourceUrl?.normalizeUrl()?.let { Uri.parse(it)?.host } ?: entry.source
        )
    }

}
