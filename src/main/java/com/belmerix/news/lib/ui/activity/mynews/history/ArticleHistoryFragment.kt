/*
 * Shows the stored article history as a list that the user can open, swipe away or act on through
 * an overflow menu. The view binding is inflated in onCreateView, and onViewCreated then starts
 * observing the history from an activity-scoped view model. Each emitted list is mapped into
 * ArticleItem rows, and each row carries a remove action and a go-to-source action. Every removal
 * path, whether swipe, started swipe or menu action, ends in onRemoveArticleEntry. That method
 * deletes the entry and offers an undo Snackbar that adds the same entry back. Tapping a row opens
 * the article in NewsArticleActivity.
 */
package com.belmerix.news.lib.ui.activity.mynews.history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.toNewsArticle
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.ui.menu.GoToSourceAction
import dagger.hilt.android.AndroidEntryPoint
import app.core.AbstractLabelItem
import app.core.ActionPopupMenu
import app.core.ArticleClickListener2
import app.core.ArticleEntryViewModelImpl
import app.core.ArticleItem
import app.core.CallbackViewModel
import app.core.DimensionUtils
import app.core.ListFragmentBinding
import app.core.ClickableMenuItem
import app.core.SpacingItemDecoration
import app.core.SwipeStartListener
import com.belmerix.launcher3.util.ThemeUtils

@Keep
@AndroidEntryPoint
class ArticleHistoryFragment
    : Hilt_ArticleHistoryFragment(), CustomContentActivity.TabSelectionListener, ArticleClickListener2, SwipeStartListener {

    // Scoped to the host activity, so this fragment shares one instance with anything else in that
    // activity that asks for the same type.
    private val viewModel : ArticleEntryViewModelImpl by activityViewModels()
    // Set only by attachSwipeHandler during onCreateView. Until then onStartSwipe has no helper to
    // drive.
    private var itemTouchHelper : ItemTouchHelper? = null

    // Holds the rows shown by the list. It is bound to the layout in onCreateView and refilled on
    // every history emission.
    private val adapter = CallbackViewModel(this)

    // Null until the end of onCreateView. Every use goes through a safe call, so view updates made
    // before then are skipped.
    private var binding : ListFragmentBinding? = null

    private fun attachSwipeHandler(recyclerView: RecyclerView) {
        // The helper is kept in a field so that onStartSwipe can begin a swipe on a given row.
        ItemTouchHelper(SwipeToRemoveCallback(requireActivity())).also { itemTouchHelper = it }.attachToRecyclerView(recyclerView)
    }

    private fun loadArticleHistory() {
        // Each log line builds a breadcrumb of the form Class:method[line] from a fresh
        // Throwable's top stack frame.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadArticleHistory: ")
        binding?.progressBar?.visibility = View.VISIBLE
        // Observing with the view lifecycle ties the observer to the fragment's view. Each
        // emission hides the spinner and replaces all rows.
        viewModel.getArticleHistory().observe(viewLifecycleOwner) { articleEntries ->
            binding?.progressBar?.visibility = View.GONE
            // The container is visible only when the list is null or empty, and hidden as soon as
            // any entry exists.
            binding?.container?.visibility = if(articleEntries.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The emitted list must be non-null here. An empty list clears the adapter.
            updateAdapterItems(articleEntries!!)
        }
    }

    internal fun onRemoveArticleEntry(position: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onRemoveArticleEntry: ")
        // Rows that are not ArticleItem make the method return without removing anything.
        val articleEntry = (adapter.getItem(position) as? ArticleItem)?.articleEntry ?: return
        viewModel.removeArticleEntry(articleEntry)
        binding?.coordinator?.let { coordinator ->
            Snackbar.make(coordinator, R.string.history_entry_removed, Snackbar.LENGTH_LONG).setAction(R.string.undo) {
                viewModel.addArticleEntry(articleEntry)
            }.setActionTextColor(ThemeUtils.getAccentColor(requireActivity())).show()
        }
    }

    private fun updateAdapterItems(articleEntries: List<ArticleEntry>) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateAdapterItems: ")
        // The index is fixed when the rows are built. For example, the third entry gets i = 2, and
        // its remove action asks the adapter for item 2.
        adapter.setItems(articleEntries.mapIndexed { i, entry ->
            ArticleItem(entry, listOf(ClickableMenuItem(requireActivity()) {
                FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClick: remove entry")
                onRemoveArticleEntry(i)
            }, GoToSourceAction(requireActivity(), entry)), this)
        })
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(adapter)

        binding.recyclerView.apply {
            // Adds 8 dp, converted to pixels, of spacing between rows.
            addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))
            attachSwipeHandler(this)
        }
        binding.appBar.title.text = getString(R.string.history_title)
        binding.appBar.description.text = getString(R.string.history_description)
        // The binding is stored only after setup is done, so the field stays null while the views
        // are being configured.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading happens here rather than in onCreateView so that the observer uses the view
        // lifecycle that now exists.
        loadArticleHistory()
    }

    override fun onStartSwipe(viewHolder: RecyclerView.ViewHolder) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartSwipe: position = [${viewHolder.bindingAdapterPosition}]")
        // If no helper has been attached yet, the safe call makes this a no-op.
        itemTouchHelper?.startSwipe(viewHolder)
    }

    // Declared inner so the swipe result can call the fragment's own removal method.
    inner class SwipeToRemoveCallback(activity : FragmentActivity): AbstractLabelItem(activity) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Uses the holder's current adapter position, so the removal follows the row that was
            // actually swiped.
            onRemoveArticleEntry(viewHolder.bindingAdapterPosition)
        }
    }

    override fun onClicked(v: View, item: ArticleItem, position: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClicked: item = [$item], position = [$position]")
        // The extras tag the launch as coming from the history list.
        NewsArticleActivity.start(requireActivity(), item.articleEntry.toNewsArticle(),
            bundleOf("start_from" to "article_history"))
    }

    override fun onOverflowClicked(v: View, item: ArticleItem, position: Int) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onOverflowClicked: item = [$item], position = [$position]")
        // The menu lists the actions built for this row in updateAdapterItems: remove, then go to
        // source.
        ActionPopupMenu(requireActivity(), v, Gravity.END, item.actions).show()
    }

    companion object
}
