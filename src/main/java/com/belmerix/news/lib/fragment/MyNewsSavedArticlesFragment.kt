/*
 * Shows the user's saved articles in a list where they can open an article, mark it read by
 * swiping or from its menu, and back up or restore the saved set through the shared view model.
 * onViewCreated wires up the views and calls loadArticleFavorites, which observes the view model's
 * saved-article data. Each emission passes through updateAdapterItems, which builds the adapter
 * rows and keeps the same list in savedArticles. Both removal paths pass a row position to
 * removeArticleEntry, so savedArticles and the adapter rows must stay in the same order. Backup
 * and restore are requested inside AuthGuard.withSignedInUser callbacks, and each listens for a
 * single result.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import androidx.fragment.app.activityViewModels
import com.belmerix.launcher3.ext.dp
import app.core.showToast
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.activity.MyNewsViewModel
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.toFeedEntry
import com.belmerix.news.lib.ui.menu.GoToSourceAction
import com.belmerix.news.lib.menu.MarkReadAction
import com.belmerix.news.lib.ui.menu.MenuItem2 as MenuAction
import com.belmerix.news.lib.util.AuthGuard

import dagger.hilt.android.AndroidEntryPoint

import shared.AdRenderers2
import common.ArticleEntryItem
import common.Logger
import common.SavedArticlesAdapter
import com.belmerix.launcher3.widget.SimpleAdapterDataObserver
import app.core.SwipeActionCallback
import common.SwipeStarter
import common.toListOrNull

@AndroidEntryPoint
class MyNewsSavedArticlesFragment : Hilt_MyNewsSavedArticlesFragment(), CustomContentActivity.TabSelectionListener, SwipeStarter {

    companion object {
        fun newInstance() = MyNewsSavedArticlesFragment()

        fun getTitle(context: Context): String {
            return context.getString(R.string.saved_articles)
        }
    }

    /**
     * Scoped to the host activity through activityViewModels, so this fragment shares one
     * MyNewsViewModel with the activity and anything else that requests it the same way.
     */
    private val viewModel: MyNewsViewModel by activityViewModels()
    /**
     * Created once in onCreate and set on each new RecyclerView in onViewCreated, so the same
     * adapter outlives view recreation.
     */
    private var adapter: SavedArticlesAdapter? = null
    /**
     * Holds the last list given to updateAdapterItems and stays null until the first emission;
     * removeArticleEntry reads indices from it.
     */
    private var savedArticles: List<ArticleEntry>? = null
    private var progressBar: View? = null
    private var emptyLayout: View? = null
    /**
     * Assigned in attachSwipeHelper; until then, startSwipe does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The fragment is passed along as well; it implements SwipeStarter, whose startSwipe
        // forwards to itemTouchHelper.
        adapter = SavedArticlesAdapter(requireActivity(), this, ::onArticleEntryClicked)

        // Only onChanged is overridden, so the empty layout is updated on whole-data-set
        // notifications; before onViewCreated, emptyLayout is null and nothing happens.
        adapter?.registerAdapterDataObserver(object : SimpleAdapterDataObserver() {
            override fun onChanged() {
               emptyLayout?.isVisible = (adapter?.itemCount ?: 0) == 0
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_news_saved_articles, container, false)
    }

    /**
     * Selecting this tab needs no action here.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The inflated menu holds the backup and restore items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.fragment_my_news_saved_articles, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.progress_bar)

        emptyLayout = view.findViewById(R.id.empty_layout)
        // The shared empty layout is given the saved-articles title and text.
        emptyLayout?.let { emptyLayout ->
            emptyLayout.findViewById<TextView>(R.id.title)?.let {
                it.text = getString(R.string.empty_text_my_news_favorites_title)
            }

            emptyLayout.findViewById<TextView>(R.id.text)?.let {
                it.text = getString(R.string.empty_text_my_news_favorites_text)
            }
        }

        view.findViewById<RecyclerView>(R.id.recycler_view)?.let { recyclerView ->
            recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            attachSwipeHelper(recyclerView)
            recyclerView.adapter = adapter
        }

        // The ad request is tied to the view lifecycle, so it follows the view rather than the
        // fragment.
        view.findViewById<LifecycleAwareNativeAdView>(R.id.ad_view)?.let { lifecycleAwareNativeAdView ->
            lifecycleAwareNativeAdView.renderers = AdRenderers2.defaultRenderers()
            lifecycleAwareNativeAdView.makeRequest(viewLifecycleOwner.lifecycle)
        }

        // Runs on every view creation; the progress bar hides on the first emission.
        loadArticleFavorites()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_backup_articles -> {
                backupSavedArticles()
                true
            }

            R.id.item_restore_articles -> {
                restoreSavedArticles()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun attachSwipeHelper(recyclerView: RecyclerView) {
        // The same tint colors both the swipe icon and the label text.
        val tintColor = ContextCompat.getColor(requireActivity(), R.color.md_blue_400)

        // getDrawable can return null, in which case the callback gets a null icon.
        val ic = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_read_more_white_24dp)
            ?.also { DrawableCompat.setTint(it, tintColor) }

        val callback = SwipeMarkReadCallback(
            ic = ic,
            activity = requireActivity(),
            text = getString(R.string.mark_read),
            paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = Typeface.DEFAULT_BOLD
                textSize = 18.dp.toFloat()
                style = Paint.Style.FILL
                color = tintColor
            }
        )

        // Each view creation attaches a new helper to the new RecyclerView and replaces the stored
        // reference.
        itemTouchHelper = ItemTouchHelper(callback).also {
            it.attachToRecyclerView(recyclerView)
        }
    }

    override fun startSwipe(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startSwipe(viewHolder)
    }

    /**
     * Builds one row per entry, in order, each with a go-to-source action and a mark-read action.
     * The mark-read lambda captures the index at build time, so rows must be rebuilt after every
     * removal: with [A, B, C], C captures 2, and after A is removed the rebuild gives C index 1.
     */
    private fun updateAdapterItems(items: List<ArticleEntry>) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateAdapterItems: ")
        adapter?.items =
            if (items.isNotEmpty()) {
                items.mapIndexed { index, entry ->
                    ArticleEntryItem(
                        articleEntry = entry,
                        menuActions = listOf<MenuAction>(
                            GoToSourceAction(requireActivity(), entry),
                            MarkReadAction(requireActivity()) {
                                FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: mark read")
                                removeArticleEntry(index)
                            }
                        )
                    )
                }
            } else {
                // An empty input gives an empty row list here.
                emptyList()
            }

        // Assigned after the rows so savedArticles is the same list the rows were built from.
        savedArticles = items
    }

    private fun loadArticleFavorites() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadArticleFavorites: ")
        // Each call registers an observer tied to the current view lifecycle, so it stops
        // receiving emissions when the view is destroyed.
        viewModel.getSavedArticles().observe(viewLifecycleOwner) { articleEntries ->
            progressBar?.isGone = true
            // A null emission is treated as an empty list.
            updateAdapterItems(articleEntries ?: emptyList())
        }
    }

    private fun onArticleEntryClicked(v: View, articleEntry: ArticleEntry, index: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onArticleEntryClicked: ")

        // If toFeedEntry returns null, an error toast is shown instead of opening the article.
        articleEntry.toFeedEntry()?.let { feedEntry ->
            FeedArticleActivity.start(requireActivity(), feedEntry, bundleOf("start_from" to "saved_articles"))
        } ?: requireActivity().showToast(R.string.toast_an_error_occurred)
    }

    private fun backupSavedArticles() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onBackupSavedArticles: ")

        AuthGuard.withSignedInUser(requireActivity()) {
            // The view model returns observable data that carries a single Result for this
            // request.
            val data = viewModel.backupSavedArticles()
            val owner = viewLifecycleOwner
            // The observer handles the first Result it receives, then removes every observer on
            // this data for the owner, so each backup reports once.
            data.observe(owner, object : Observer<kotlin.Result<Void?>> {
                override fun onChanged(result: kotlin.Result<Void?>) {
                    if (result.isSuccess) {
                        requireActivity().showToast(getString(R.string.backup_complete))
                    } else {
                        // Uses the exception text when there is one, otherwise "unknown".
                        Logger.log("onBackupSavedArticles: error. ${result.exceptionOrNull() ?: "unknown"}")
                        requireActivity().showToast(R.string.toast_an_error_occurred)
                    }

                    data.removeObservers(owner)
                }
            })
        }
    }

    private fun restoreSavedArticles() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onRestoreSavedArticles: ")

        AuthGuard.withSignedInUser(requireActivity()) {
            val data = viewModel.restoreSavedArticles()
            val owner = viewLifecycleOwner
            // Handled like backup: one Result, then all observers on this data are removed for the
            // owner.
            data.observe(owner, object : Observer<kotlin.Result<LongArray?>> {
                override fun onChanged(result: kotlin.Result<LongArray?>) {
                    if (result.isSuccess) {
                        requireActivity().showToast(getString(R.string.restore_complete))
                        // Reloads the list so the restored entries appear.
                        loadArticleFavorites()
                    } else {
                        Logger.log("onRestoreSavedArticles: error. ${result.exceptionOrNull() ?: "unknown"}")
                        requireActivity().showToast(R.string.toast_an_error_occurred)
                    }

                    data.removeObservers(owner)
                }
            })
        }
    }

    /**
     * Copies savedArticles, removes the entry at index and asks the view model to delete it.
     * removeAt throws if index is outside the list. The adapter rows are rebuilt from the
     * shortened list so positions and captured indices stay in step with savedArticles.
     */
    private fun removeArticleEntry(index: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onRemoveArticleEntry: ")

        savedArticles?.toMutableList()?.let { mutableList ->
            val removedItem = mutableList.removeAt(index)
            // The view model is asked to delete the entry before any undo is offered; undo adds it
            // back through addArticleEntry.
            viewModel.removeArticleEntry(removedItem)
            // If the view is gone, the entry is still removed, but no undo snackbar is shown.
            view?.findViewById<CoordinatorLayout?>(R.id.list_coordinator)?.let { listCoordinator ->
                Snackbar.make(listCoordinator, R.string.toast_entry_removed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo_loud) { viewModel.addArticleEntry(removedItem) }
                    .setActionTextColor(ThemeUtils.getAccentColor(requireActivity()))
                    .show()
            }

            // savedArticles and the adapter rows are replaced only when toListOrNull returns a
            // list; otherwise the previous list stays.
            mutableList.toListOrNull()?.let {
                updateAdapterItems(it)
            }
        }
    }

    /**
     * Declared inner so that onSwiped can call the fragment's removeArticleEntry.
     */
    private inner class SwipeMarkReadCallback(
        ic: Drawable?,
        activity: FragmentActivity,
        text: String,
        paint: TextPaint
    ) : SwipeActionCallback(activity, ic, text, paint) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // bindingAdapterPosition matches the index in savedArticles because rows are built one
            // per entry, in the same order.
            removeArticleEntry(viewHolder.bindingAdapterPosition)
        }
    }
}
