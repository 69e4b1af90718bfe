/*
 * Shows the user's saved articles from a shared view model in a list, with an empty state, and a
 * progress indicator until the first data arrives. onCreateView builds the layout and attaches
 * swipe handling, then onViewCreated starts observing the favorites. Each emission is turned into
 * ArticleItem rows with per-row actions and handed to the adapter. A swipe or a row's first menu
 * action goes through onRemoveArticleEntry, which deletes the entry in the view model and offers
 * undo in a snackbar. Tapping a row opens the article, and the overflow button opens a popup of
 * that row's actions.
 */
package com.belmerix.news.lib.ui.activity.mynews.readinglist

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.core.ArticleEntryViewModelImpl
import app.core.ActionPopupMenu
import app.core.ArticleItem
import app.core.ArticleClickListener2
import app.core.ClickableMenuItem
import app.core.DimensionUtils
import app.core.FragmentReadingListBinding
import app.core.CallbackViewModel
import app.core.SpacingItemDecoration
import app.core.SwipeStartListener
import com.belmerix.launcher3.util.ThemeUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.toNewsArticle
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.ui.menu.GoToSourceAction
import com.belmerix.news.lib.ui.menu.MenuItem2 as MenuAction
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Keep
class ReadingListFragment :
    Hilt_ReadingListFragment(),
    CustomContentActivity.TabSelectionListener,
    ArticleClickListener2, SwipeStartListener {

    /**
     * Scoped to the host activity, so the same instance and its favorites data are shared with
     * other fragments of that activity.
     */
    private val viewModel: ArticleEntryViewModelImpl by activityViewModels()

    /**
     * Set only while the view exists; later uses go through safe calls, so they do nothing once it
     * is null.
     */
    private var binding: FragmentReadingListBinding? = null
    /**
     * Created with the fragment rather than the view, so the same adapter is bound again in each
     * onCreateView.
     */
    private var adapter: CallbackViewModel = CallbackViewModel(this)
    /**
     * Stays null until attachSwipeHandler runs; before that, onStartSwipe has no effect.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val b = FragmentReadingListBinding.inflate(inflater, container, false)
        // Lets data-bound expressions in the layout observe LiveData only for the view's lifetime.
        b.lifecycleOwner = viewLifecycleOwner
        b.adapter = adapter

        val recyclerView = b.recyclerView
        // Converts 8 dp to pixels for the current screen density and uses that as the spacing
        // between items.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                DimensionUtils.dpToPx(
                    8
                )
            )
        )

        // A swipe on a row reaches onRemoveArticleEntry through SwipeCallback.
        attachSwipeHandler(recyclerView)

        val emptyItem = b.emptyState
        emptyItem.title.setText(getString(R.string.reading_list_empty_title))
        emptyItem.message.setText(getString(R.string.reading_list_empty_message))

        binding = b
        return b.root
    }

    private fun attachSwipeHandler(recyclerView: RecyclerView) {
        val callback = SwipeCallback(this, requireActivity())
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArticleFavorites()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {}

    private fun loadArticleFavorites() {
        // Each of these logs builds a tag of the form class:method[line] from the top frame of a
        // freshly created Throwable, which is the calling method itself.
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadArticleFavorites: ")

        // Stays visible until the first emission from favorites hides it.
        binding?.progress?.visibility = View.VISIBLE

        // Observing with the view lifecycle removes the observer when the view is destroyed, so a
        // recreated view registers a fresh observer without duplicates.
        viewModel.favorites.observe(viewLifecycleOwner) {
            binding?.progress?.visibility = View.GONE
            // A null or empty list shows the empty view, for example after the last entry is
            // removed.
            binding?.emptyView?.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE

            updateAdapterItems(it!!)
        }
    }

    /**
     * Takes an adapter position from the swipe callback or from a row's first menu action. Rows
     * that are not ArticleItem, or that have no entry, are ignored.
     */
    internal fun onRemoveArticleEntry(position: Int) {
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onRemoveArticleEntry: ")
        val entry = adapter.getItem(position)
        if (entry !is ArticleItem) {
            return
        }

        val readingListEntry = entry.articleEntry ?: return
        // The same entry object is kept so that the undo action can pass it back to
        // restoreArticleEntry.
        viewModel.removeArticleEntry(readingListEntry)
        // With no view, the entry is still removed, but no snackbar or undo is offered.
        binding?.coordinatorLayout?.also {
            val snackbar = Snackbar.make(it, R.string.article_removed, Snackbar.LENGTH_LONG)
            snackbar.setAction(R.string.undo) {
                viewModel.restoreArticleEntry(
                    readingListEntry
                )
            }
            snackbar.setActionTextColor(ThemeUtils.getAccentColor(requireActivity()))
            snackbar.show()
        }
    }

    private fun updateAdapterItems(articleEntries: List<ArticleEntry>) {
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateAdapterItems: ")
        val currentAdapter = adapter

        val empty: MutableList<ArticleItem> = ArrayList<ArticleItem>(articleEntries.size)
        // The menu lambda captures index i as it is at this point, which is the row's position in
        // the list built here.
        for ((i, item) in articleEntries.withIndex()) {
            val items: List<MenuAction> =
                listOf(
                    ClickableMenuItem(requireActivity()) {
                        FirebaseCrashlytics.getInstance()
                            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: mark read")

                        onRemoveArticleEntry(i)
                    },
                    GoToSourceAction(requireActivity(), item)
                )

            // Each row gets two actions: the remove action first, then the go-to-source action for
            // the same entry.
            empty.add(ArticleItem(item, items, this))
        }

        // Replaces the whole adapter contents on every emission.
        currentAdapter.setItems(empty)
    }

    override fun onClicked(v: View, item: ArticleItem, position: Int) {
        val message = "onClicked: item = [$item], position = [$position]"
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - $message")
        // Converts the entry into a news article and passes a start_from extra with the value
        // saved_articles.
        NewsArticleActivity.start(
            requireActivity(),
            item.articleEntry.toNewsArticle(),
            bundleOf(
                "start_from" to
                        "saved_articles"
            )
        )
    }

    override fun onOverflowClicked(v: View, item: ArticleItem, position: Int) {
        val message = "onOverflowClicked: item = [$item], position = [$position]"
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - $message")
        // Shows the row's own action list, anchored to the tapped overflow view at its end edge.
        ActionPopupMenu(
            requireActivity(), v, Gravity.END, item.actions
        ).show()
    }

    /**
     * Lets a row start a swipe programmatically through the same ItemTouchHelper that handles
     * touch swipes.
     */
    override fun onStartSwipe(viewHolder: RecyclerView.ViewHolder) {
        val message = "onStartSwipe: position = [${viewHolder.bindingAdapterPosition}]"
        FirebaseCrashlytics.getInstance()
            .log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - $message")
        itemTouchHelper?.startSwipe(viewHolder)
    }
}
