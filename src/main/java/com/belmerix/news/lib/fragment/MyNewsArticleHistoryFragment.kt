/*
 * Shows the user's article history as a swipeable list, with an ad view, an empty state and a
 * clear-history menu item. The fragment observes article entries from a MyNewsViewModel scoped to
 * the activity and turns each entry into a row with a go-to-source action and a remove action. The
 * last list received is cached so that a removal by position can find its entry. Removing by swipe
 * or by the row action asks the view model to drop the entry, offers an undo snackbar that adds it
 * back, and rebuilds the rows from the shortened copy.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.dialogs.DialogUtils
import androidx.fragment.app.createViewModelLazy
import com.belmerix.launcher3.ext.dp
import app.core.showToast
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.activity.MyNewsViewModel
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.toFeedEntry
import com.belmerix.news.lib.ui.menu.GoToSourceAction
import com.belmerix.news.lib.menu.RemoveEntryAction

import dagger.hilt.android.AndroidEntryPoint

import shared.AdRenderers
import com.belmerix.launcher3.widget.SimpleAdapterDataObserver as AdapterChangeObserver
import common.ArticleEntryItem
import common.ArticleHistoryAdapter
import com.belmerix.news.lib.R.color as ColorIds
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import common.toListOrNull
import com.belmerix.news.lib.R.menu as MenuIds
import common.OnStartSwipeListener
import com.belmerix.news.lib.R.string as StringIds
import app.core.SwipeActionCallback
import com.belmerix.news.lib.R.id as ViewIds

@AndroidEntryPoint
class MyNewsArticleHistoryFragment : Hilt_MyNewsArticleHistoryFragment(), CustomContentActivity.TabSelectionListener, OnStartSwipeListener {

    /**
     * The view model comes from the activity's store, so every fragment in the same activity that
     * asks for MyNewsViewModel gets this same instance.
     */
    private val viewModel: MyNewsViewModel by createViewModelLazy(MyNewsViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Set in attachSwipeHelper once the view exists; until then startItemSwipe does nothing.
     */
    private var touchHelper: ItemTouchHelper? = null

    private var adapter: ArticleHistoryAdapter? = null

    /**
     * The list the current rows were built from; onRemoveArticleEntry indexes into a copy of it,
     * so adapter positions must line up with positions here.
     */
    private var articleEntries: List<ArticleEntry>? = null

    private var progressBar: View? = null

    private var emptyLayout: View? = null

    /**
     * Selecting this tab needs no extra work, because loading starts from onViewCreated.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter is built before any view exists. It receives this fragment as its swipe
        // starter and onArticleEntryClicked as its click handler.
        adapter = ArticleHistoryAdapter(requireActivity(), this, ::onArticleEntryClicked).apply {
            registerAdapterDataObserver(object : AdapterChangeObserver() {
                override fun onChanged() {
                    // Show the empty layout whenever the adapter has no items
                    emptyLayout?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_my_news_acticle_history, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.fragment_my_news_article_history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.item_clear_history -> {
                onClearArticleHistory()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * emptyLayout and the adapter are wired up before loadArticleHistory runs, so the first
     * emission can toggle the empty state and fill the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(ViewIds.progress_bar)

        emptyLayout = view.findViewById<View>(ViewIds.empty_layout)?.apply {
            findViewById<TextView>(ViewIds.title)?.text = getString(StringIds.empty_text_my_news_history_title)
            findViewById<TextView>(ViewIds.text)?.text = getString(StringIds.empty_text_my_news_history_text)
        }

        // The swipe helper is attached before the adapter is set, so rows can be swiped as soon as
        // they appear.
        view.findViewById<RecyclerView>(ViewIds.recycler_view)?.let {
            it.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            attachSwipeHelper(it)
            it.adapter = adapter
        }
        
        view.findViewById<LifecycleAwareNativeAdView>(ViewIds.ad_view)?.let {
            it.renderers = AdRenderers.createRenderers()
            // The ad request follows the view's lifecycle rather than the fragment's, which can
            // outlive its view.
            it.makeRequest(viewLifecycleOwner.lifecycle)
        }

        loadArticleHistory()
    }
    
    private fun updateAdapterItems(articleEntries: List<ArticleEntry>) {
        // Crashlytics breadcrumb made of the simple class name, method name and line number of the
        // current stack frame.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateAdapterItems: ")

        // Each row's remove action captures its index at build time. For example, the third
        // entry's action calls onRemoveArticleEntry(2). An empty input gives an empty row list.
        adapter?.items = (
            if (articleEntries.isNotEmpty()) articleEntries.mapIndexed { index, entry ->
                ArticleEntryItem(
                    entry,
                    arrayListOf(
                        GoToSourceAction(requireActivity(), entry),
                        RemoveEntryAction(requireActivity()) {
                            FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: remove entry")
                            onRemoveArticleEntry(index)
                        }
                    )
                )
            } else listOf()
        )

        // Cached only after the rows are set, so the rows and the cache always come from the same
        // list.
        this.articleEntries = articleEntries
    }

    /**
     * Called by rows through OnStartSwipeListener and handed on to ItemTouchHelper, so a row can
     * start a swipe by itself.
     */
    override fun startItemSwipe(viewHolder: RecyclerView.ViewHolder) {
        touchHelper?.startSwipe(viewHolder)
    }

    private fun attachSwipeHelper(recyclerView: RecyclerView) {
        // The same red tints both the close icon and the "remove" label drawn behind a swiped row.
        val backgroundColor = ContextCompat.getColor(requireActivity(), ColorIds.md_red_400)
        val drawable = ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_close_white_24dp)
        drawable?.let { DrawableCompat.setTint(it, backgroundColor) }
        touchHelper = ItemTouchHelper(
            SwipeCallback(
                drawable,
                requireActivity(),
                getString(StringIds.remove),
                TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    typeface = Typeface.DEFAULT_BOLD
                    // The label size is given in dp and converted to pixels, so it scales with
                    // screen density.
                    textSize = 18.dp.toFloat()
                    style = Paint.Style.FILL
                    color = backgroundColor
                }
            )
        ).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    private fun loadArticleHistory() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadArticleHistory: ")
        progressBar?.visibility = View.VISIBLE
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Each
        // emission hides the progress bar and replaces all rows. A null list is treated as empty,
        // and null elements are dropped.
        viewModel.getArticleEntries().observe(
            viewLifecycleOwner,
            {
                progressBar?.visibility = View.GONE
                updateAdapterItems(it?.filterNotNull() ?: emptyList())
            }
        )
    }

    private fun onArticleEntryClicked(v: View, entry: ArticleEntry, position: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onArticleEntryClicked: ")
        // toFeedEntry can return null. In that case an error toast is shown instead of opening the
        // article.
        entry.toFeedEntry()?.let {
            FeedArticleActivity.start(
                requireActivity(),
                it,
                bundleOf("start_from" to "article_history")
            )
        } ?: requireActivity().showToast(StringIds.toast_an_error_occurred)
    }

    private fun onClearArticleHistory() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClearArticleHistory:")
        // The history is cleared only if the dialog is confirmed. No rows change here; the list
        // refreshes only when the observed entries emit again.
        DialogUtils.createConfirmDialog(
            requireActivity(),
            getString(StringIds.dialog_title_clear_history),
            getString(StringIds.dialog_message_clear_history),
            { _, _ -> viewModel.clearArticleHistory() }
        ).show()
    }

    // Swiping an item removes the matching article entry
    private inner class SwipeCallback(
        drawable: Drawable?,
        activity: FragmentActivity,
        title: String,
        paint: TextPaint
    ) : SwipeActionCallback(activity, drawable, title, paint) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // bindingAdapterPosition is the row's position within this adapter, which is the index
            // used into articleEntries.
            onRemoveArticleEntry(viewHolder.bindingAdapterPosition)
        }
    }

    private fun onRemoveArticleEntry(position: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onRemoveArticleEntry: ")
        // Works on a mutable copy so the cached list is never changed in place. If no list has
        // loaded yet, nothing happens.
        articleEntries?.toMutableList()?.let { articleEntries ->
            val entry = articleEntries.removeAt(position)
            viewModel.removeArticleEntry(entry)
            // Offer to put the removed entry back
            view?.findViewById<CoordinatorLayout>(ViewIds.list_coordinator)?.let {
                Snackbar.make(
                    it,
                    StringIds.toast_entry_removed,
                    Snackbar.LENGTH_LONG
                )
                .setAction(StringIds.undo_loud) { viewModel.addArticleEntry(entry) }
                .setActionTextColor(ThemeUtils.getAccentColor(requireActivity()))
                .show()
            }
            // The cached list and the rows are replaced only when the conversion gives a non-null
            // list; otherwise the previous list stays.
            articleEntries.toListOrNull()?.let {
                updateAdapterItems(it)
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all data comes later from the shared view model.
         */
        fun newInstance() = MyNewsArticleHistoryFragment()

        /**
         * Reads the screen title from resources using only a Context, so a host can label the tab
         * before any instance exists.
         */
        fun getTitle(context: Context) = context.getString(StringIds.article_history)
    }
}
