/*
 * A bottom sheet for the podcast details screen that shows sort and filter options and marks the
 * current choice in each group. The view model comes from the parent fragment, so a choice made
 * here lands in the same state the parent reads. The binding exists from onCreateView until
 * onDestroyView, and the rows are wired in onViewCreated once the layout is inflated.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.core.PodcastDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PodcastDetailsFilterBottomFragment : BottomSheetDialogFragment() {

    private var binding: PodcastDetailsBinding? = null
    /**
     * Scoped to the parent fragment's store, so both fragments share one instance;
     * requireParentFragment throws if this sheet is not shown as a child fragment.
     */
    private val viewModel: PodcastDetailsViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        binding = PodcastDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views alive after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // Marks the current sort and filter choices and wires the option rows.
    private fun setupViews(): PodcastDetailsBinding? {
        return binding?.apply {
            // A null value is shown as the default. Only one check per group is set visible here,
            // and the others are left as they are.
            when (viewModel.sortBy()) {
                null, SortBy.DEFAULT -> {
                    sortDefaultCheck.visibility = View.VISIBLE
                }

                SortBy.NEWEST_FIRST -> {
                    sortNewestFirstCheck.visibility = View.VISIBLE
                }

                SortBy.OLDEST_FIRST -> {
                    sortOldestFirstCheck.visibility = View.VISIBLE
                }
            }
            when (viewModel.filterBy()) {
                null, FilterBy.ALL -> {
                    filterAllCheck.visibility = View.VISIBLE
                }

                FilterBy.UN_PLAYED -> {
                    filterUnPlayedCheck.visibility = View.VISIBLE
                }

                FilterBy.DOWNLOADED -> {
                    filterDownloadedCheck.visibility = View.VISIBLE
                }

                FilterBy.FAVORITE -> {
                    filterFavoriteCheck.visibility = View.VISIBLE
                }
            }
            // Each tap changes just one setting, so picking a sort keeps the current filter, and
            // then closes the sheet.
            sortDefault.setOnClickListener {
                viewModel.updateSortBy(SortBy.DEFAULT)
                dismiss()
            }
            sortNewestFirst.setOnClickListener {
                viewModel.updateSortBy(SortBy.NEWEST_FIRST)
                dismiss()
            }
            sortOldestFirst.setOnClickListener {
                viewModel.updateSortBy(SortBy.OLDEST_FIRST)
                dismiss()
            }

            filterAll.setOnClickListener {
                viewModel.updateFilterBy(FilterBy.ALL)
                dismiss()
            }
            filterUnPlayed.setOnClickListener {
                viewModel.updateFilterBy(FilterBy.UN_PLAYED)
                dismiss()
            }
            filterDownloaded.setOnClickListener {
                viewModel.updateFilterBy(FilterBy.DOWNLOADED)
                dismiss()
            }
            filterFavorite.setOnClickListener {
                viewModel.updateFilterBy(FilterBy.FAVORITE)
                dismiss()
            }
        }
    }
}
