/*
 * Shows a welcome page where the user picks news sources, then marks the picks as favorites on
 * leaving. When the page is selected, it observes the discover view model's sources. It builds a
 * popular section (rank at or below 250, sorted by rank) and an all-sources section, passes the
 * rows to the adapter and hides the progress bar. Row clicks flip selection state in place, and
 * goNext reads that state back from the adapter. If the result holds no list, the delegate's
 * onPrepared is called instead.
 */
package com.belmerix.launcher3.welcome.pages

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIdProvider
import app.core.NewsSourceState
import app.core.PreferredSourceItemData
import app.core.PreferredSourcesAdapter
import app.core.PreferredSourcesItemCallbacks
import app.core.FragmentProvider
import app.core.SourcesDividerItem
import com.android.launcher3.R
import app.core.PlayerCallbacks as WelcomePageDelegate
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment
import com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesViewModel
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PreferredSourcesFragment : Hilt_PreferredSourcesFragment(), PreferredSourcesItemCallbacks {

    private val sourcesViewModel: NewsSourcesViewModel by viewModels()
    private val discoverViewModel: DiscoverNewsSourcesViewModel by viewModels()
    private val adapter = PreferredSourcesAdapter(this)

    private var progressBar: ProgressBar? = null

    /**
     * The parent fragment is tried first; otherwise the activity is cast, which throws if it does
     * not implement the callbacks.
     */
    override fun getDelegate(): WelcomePageDelegate =
        (parentFragment as? WelcomePageDelegate) ?: requireActivity() as WelcomePageDelegate

    override val layoutResId: Int
        get() = R.layout.fragment_page_preferred_sources

    override val titleResId: Int
        get() = R.string.welcome_sources_title

    override val subtitleResId: Int
        get() = R.string.welcome_sources_subtitle

    override fun goNext() {
        // Each selected row is passed to markAsFavorite with true before advancing, so a source
        // selected in both sections is reported once per row.
        adapter.getItems()
            .filterIsInstance<PreferredSourceItemData>()
            .filter { it.state.isSelected }
            .forEach { item ->
                sourcesViewModel.markAsFavorite(item.state.newsSource, true)
            }

        super.goNext()
    }

    override fun onPageSelected(selected: Boolean) {
        super.onPageSelected(selected)

        // Removing earlier observers first keeps repeated page selections from stacking observers
        // that would each rebuild the list.
        discoverViewModel.sources.removeObservers(viewLifecycleOwner)
        discoverViewModel.sources.observe(viewLifecycleOwner) { result ->
            val sources = result.getOrNull()
            if (sources != null) {
                // Only the first half of the pair is used; for example, ranks 10, 300 and 250 give
                // a popular section of 10 and 250.
                val partitioned = sources
                    .partition { it.rank <= PREFERRED_SOURCE_RANK_THRESHOLD }

                // Popular sources sorted by rank, followed by the full list
                val items = arrayListOf<LayoutIdProvider>()
                items.add(SourcesDividerItem(getString(R.string.welcome_sources_section_popular)))
                items.addAll(
                    partitioned.first
                        .sortedBy { it.rank }
                        .map { source -> PreferredSourceItemData(NewsSourceState(source)) }
                )
                items.add(SourcesDividerItem(getString(R.string.welcome_sources_section_all)))
                // The full list keeps its incoming order and repeats the popular sources with
                // separate NewsSourceState objects, so selecting one row leaves its twin
                // unselected.
                items.addAll(
                    sources
                        .map { source -> PreferredSourceItemData(NewsSourceState(source)) }
                )

                adapter.setItems(items)

                progressBar?.visibility = View.GONE

            } else {
                // Without sources, move on to the next page
                getDelegate().onPrepared()
            }
        }

        // The sort is set after the observer is attached, so the result it produces reaches that
        // observer.
        discoverViewModel.setSort(PREFERRED_SOURCES_SORT_BY_RANK)
    }

    override fun onItemClick(v: View?, item: PreferredSourceItemData, position: Int) {
        // Selection lives on the item's state object, which goNext later reads; only this row is
        // redrawn.
        item.state.isSelected = !item.state.isSelected
        adapter.notifyItemChanged(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the layout has no such view, no adapter is attached.
        view.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = this@PreferredSourcesFragment.adapter
        }

        // This stays null until the view exists, and the observer's safe call copes with that.
        progressBar = view.findViewById(R.id.progress_bar)
    }

    /**
     * Each call returns a new instance with no arguments.
     */
    class FragmentFactory : FragmentProvider {
        override fun create(): PreferredSourcesFragment = PreferredSourcesFragment()
    }

    private companion object {
        private const val PREFERRED_SOURCE_RANK_THRESHOLD = 250
        private const val PREFERRED_SOURCES_SORT_BY_RANK = 0
    }
}
