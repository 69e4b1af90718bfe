package com.belmerix.news.lib.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.ext.AnalyticsEvents
import app.core.ToastUtils
import app.core.BrowserOpener as TabsLauncher
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.news.lib.activity.MyNewsViewModel
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.data.user.model.ArticleEntries
import com.belmerix.news.lib.ui.dialog.ReportArticleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

/**
 * Provides common action methods based on various [FeedEntry] user inputs, such as blocking a newsource
 * or saving an article.
 *
 * Centralizing where operations like these are performed allows us to share UI elements/screens and make
 * them behave in consistent ways without duplicating the same logic everywhere.
 */
object NewsActions {
    /**
     * Saves the article for later (i.e. the user wants to read it but doesn't have the time)
     *
     * @param activity the [FragmentActivity] from which this operation is being called
     * @param feedEntry the [FeedEntry] that the user wants to save
     */
    fun saveArticleForLater(activity: FragmentActivity, feedEntry: FeedEntry) {
        try {
            activity.lifecycleScope.launch {
                // The entry is marked saved before conversion, so the flag is set even when no
                // article entry results.
                feedEntry.isSaved = true

                val articleEntry = ArticleEntries.fromFeedEntry(feedEntry)
                // When no article entry can be built from the feed entry, nothing is stored,
                // logged or shown.
                if (articleEntry != null) {
                    // The view model comes from the activity's store, so it is the same instance
                    // the hosting screen uses.
                    val myNewsViewModel: MyNewsViewModel by activity.viewModels()
                    myNewsViewModel.addArticleEntry(articleEntry)

                    // A missing affiliate is sent as an empty string, so the event map holds only
                    // non-null strings.
                    AnalyticsEvents.logEvent(activity, "user_action", mapOf(
                            "action" to "save_article",
                            "aff" to (articleEntry.affiliate ?: "")))
                    Snackbar.make(activity.findViewById(ViewIds.snackbar_container), activity.getString(StringIds.toast_article_saved), Snackbar.LENGTH_LONG).show()
                }
            }
        } catch (e: Throwable) {
            Logger.log("saveArticleForLater: insert error. ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }

    /**
     * Blocks a news source.
     *
     * Nothing is done unless the feed entry has both a source name and a source url.
     *
     * @param activity the [FragmentActivity] from which this operation is being called
     * @param feedEntry the [FeedEntry] for which to block news sources
     */
    fun blockNewsSource(activity: FragmentActivity, feedEntry: FeedEntry) {
        try {
            // A new NewsSource needs both a name and a url. If either is null or empty, nothing is
            // blocked and no snackbar appears.
            if (!feedEntry.source.isNullOrEmpty() && !feedEntry.sourceUrl.isNullOrEmpty()) {
                activity.lifecycleScope.launch {
                    val newsSourceViewModel: NewsSourcesViewModel by activity.viewModels()

                    // An existing source is reused so that blocking keeps its stored fields.
                    // Otherwise a new source is built from the entry, and the !! assertions rely
                    // on the null-or-empty check above.
                    val source = newsSourceViewModel.findByName(feedEntry.source!!)
                            ?: NewsSource(name = feedEntry.source!!, url = feedEntry.sourceUrl!!, icon = "")

                    source.blocked = true
                    newsSourceViewModel.updateNewsSource(source)

                    Snackbar.make(activity.findViewById(ViewIds.snackbar_container),
                            activity.getString(StringIds.blocked_sources_snackbar, source.name),
                            Snackbar.LENGTH_LONG)
                            .setAction(activity.getString(StringIds.undo_loud)) {
                                // Undo clears the flag on the same source object that was just
                                // blocked and saves it through the same view model, with no second
                                // lookup.
                                revertBlockedSource(activity, source, newsSourceViewModel, it)
                            }
                            .setActionTextColor(ThemeUtils.getAccentColor(activity))
                            .show()
                }
            }
        } catch (e: Throwable) {
            Logger.log("blockNewsSource: error blocking source, ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }

    private fun CoroutineScope.revertBlockedSource(activity: FragmentActivity, newsSource: NewsSource,
                                                   newsSourceViewModel: NewsSourcesViewModel, view: View?) {
        try {
            activity.lifecycleScope.launch {
                newsSource.blocked = false
                newsSourceViewModel.updateNewsSource(newsSource)
            }
        } catch (e: Throwable) {
            Logger.log("blockNewsSource: revert error, ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }

    /**
     * Reports (but does not block) an article
     */
    fun reportArticle(activity: FragmentActivity, feedEntry: FeedEntry, reason: String) {
        // Null fields become empty strings, so every report event carries the same six keys.
        val publishDate = feedEntry.publishDate?.toString() ?: ""
        AnalyticsEvents.logEvent(activity, "report_article", mapOf(
                "reason" to reason,
                "url" to (feedEntry.url ?: ""),
                "title" to (feedEntry.title ?: ""),
                "publish_date" to publishDate,
                "source_url" to (feedEntry.sourceUrl ?: ""),
                "source" to (feedEntry.source ?: "")))
        // Reporting only records an analytics event. The source and the article stay visible.
        Snackbar.make(activity.findViewById(ViewIds.snackbar_container), activity.getString(StringIds.toast_report_submitted), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Shows the sharing dialog with various social/share options
     */
    fun showShareArticleDialog(activity: FragmentActivity, feedEntry: FeedEntry) {
        try {
            ShareArticleDialogActivity.show(activity, feedEntry)
        } catch (e: Throwable) {
            Logger.log("showShareArticleDialog: share error. ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }

    /**
     * Visits the article source url, falling back to an app chooser
     */
    fun visitArticleSourceUrl(activity: FragmentActivity, feedEntry: FeedEntry) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            // The article opens in a custom tab when possible. The fallback receives the activity
            // and uri and offers an app chooser instead.
            TabsLauncher.openCustomTab(activity, tabsIntent, Uri.parse(feedEntry.sourceUrl)) { fallbackActivity, uri ->
                openInChooser(fallbackActivity, uri)
            }
        } catch (e: Throwable) {
            Logger.log("visitArticleSourceUrl: intent error. ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }

    /**
     * The flags are set on the inner VIEW intent, so they apply to whichever app the user picks,
     * not to the chooser itself.
     */
    private fun openInChooser(activity: Activity, uri: Uri) = activity.startActivity(
            Intent.createChooser(Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP), activity.getString(StringIds.open_with)))

    /**
     * Shows the dialog for reporting an article.
     *
     * @param activity the [FragmentActivity] from which this operation is being called
     * @param feedEntry the [FeedEntry] that the user wants to report
     */
    fun showReportArticleDialog(activity: FragmentActivity, feedEntry: FeedEntry) {
        try {
            // The report is logged only when the dialog hands back a reason.
            ReportArticleDialog.show(activity.supportFragmentManager,
                    NewsArticleBuilder(feedEntry.id.toString(), feedEntry.title ?: "", feedEntry.url ?: "").build()) { reason ->
                reportArticle(activity, feedEntry, reason.toString())
            }
        } catch (e: Throwable) {
            Logger.log("showReportArticleDialog: intent error. ${e.message}")
            ToastUtils.show(activity, StringIds.toast_an_error_occurred)
        }
    }
}
