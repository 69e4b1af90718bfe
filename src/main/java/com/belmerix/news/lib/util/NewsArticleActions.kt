package com.belmerix.news.lib.util

import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.ActionPopupMenu
import app.core.ToastUtils
import app.core.logEvent
import app.core.normalizeUrl
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.data.user.model.toArticleHistoryEntry
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.ui.dialog.ReportArticleDialog
import com.belmerix.news.lib.ui.menu.MenuItem2
import com.belmerix.news.lib.ui.menu.SimpleMenuItem
import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import kotlinx.coroutines.launch

/**
 * The actions an article row's overflow menu offers, and the menu that shows them.
 */
object NewsArticleActions {

    /** Shows the actions in a popup menu anchored to the view, at the given gravity. */
    fun showPopupMenu(activity: FragmentActivity, anchor: View, gravity: Int, actions: List<MenuItem2>) {
        ActionPopupMenu(activity, anchor, gravity, actions).show()
    }

    /** Saves the article to the reading list (as a favorite entry). */
    class SaveForLaterAction(activity: FragmentActivity, article: NewsArticle) :
        SimpleMenuItem(activity.getString(R.string.action_save_for_later), R.drawable.ic_save_black_24dp, {
            handleArticle(activity, article)
        })

    /** Opens the share sheet for the article. */
    class ShareArticleAction(activity: FragmentActivity, article: NewsArticle) :
        SimpleMenuItem(activity.getString(R.string.share), R.drawable.ic_share_black_24dp, {
            ShareArticleDialogActivity.start(activity, article)
        })

    /** Opens the article's source (its link when no source URL is known) in a Custom Tab. */
    class VisitSourceAction(activity: FragmentActivity, article: NewsArticle) :
        SimpleMenuItem(
            activity.getString(R.string.i0, article.sourceUrl?.normalizeUrl()?.let { Uri.parse(it)?.host } ?: article.source),
            R.drawable.q,
            {
                CustomTabsIntent.Builder().build()
                    .launchUrl(activity, Uri.parse((article.sourceUrl ?: article.link).normalizeUrl()))
            })

    /**
     * Blocks the article's source (the stored one, else a new one from the article); nothing for
     * an article without a source name.
     */
    class BlockSourceAction(activity: FragmentActivity, article: NewsArticle) :
        SimpleMenuItem(activity.getString(R.string.action_block_source, article.source ?: ""), R.drawable.ic_block_white_24dp, {
            handleSource(activity, article)
        })

    /** Asks for a reason, then reports the article as an analytics event. */
    class ReportArticleAction(activity: FragmentActivity, article: NewsArticle) :
        SimpleMenuItem(activity.getString(R.string.report_article_title), R.drawable.ic_report_black_24dp, {
            ReportArticleDialog.show(activity.supportFragmentManager, article) { reason ->
                reportArticle(activity, article, reason.toString())
            }
        })

    /** Saves the article to the reading list (as a favorite entry). */
    fun handleArticle(activity: FragmentActivity, article: NewsArticle) {
        val viewModel: ArticleEntryViewModel by activity.viewModels()
        viewModel.addArticleEntry(article.copy(favorite = true).toArticleHistoryEntry())
    }

    /**
     * Blocks the article's source (the stored one, else a new one from the article); nothing for
     * an article without a source name.
     */
    fun handleSource(activity: FragmentActivity, article: NewsArticle) {
        article.source?.takeIf { it.isNotEmpty() }?.let { name ->
            val viewModel: NewsSourcesViewModel by activity.viewModels()
            activity.lifecycleScope.launch {
                val source = viewModel.findByName(name) ?: NewsSource(name, article.sourceUrl ?: article.link, "")
                viewModel.markAsBlocked(source, true) {
                    ToastUtils.showToast(activity, activity.getString(R.string.blocked_sources_snackbar, it.name))
                }
            }
        }
    }

    /** Reports the article, with the reason, as an analytics event. */
    fun reportArticle(activity: FragmentActivity, article: NewsArticle, reason: String) {
        activity.logEvent("report_article", mapOf(
            "reason" to reason,
            "url" to article.link,
            "title" to article.title,
            "source" to (article.source ?: "")))
        ToastUtils.showToast(activity, R.string.toast_report_submitted)
    }
}
