/*
 * Lists the jobs found by a search and opens a job's details when it is tapped. The view model is
 * shared with the host activity, so this fragment does not start searches; it only observes the
 * jobs LiveData. Each DataState emitted there drives the progress bar and the list.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.core.BindingItemAdapter
import app.core.FragmentJobsSearchResultsBinding
import app.core.OnItemClickListener
import com.belmerix.news.lib.data.DataState
import dagger.hilt.android.AndroidEntryPoint

/**
 * The jobs found by the host activity's search; a tapped job opens its details.
 */
@AndroidEntryPoint
class JobsSearchResultsFragment : Hilt_JobsSearchResultsFragment(), OnItemClickListener {

    /**
     * Scoped to the host activity, so jobs loaded there appear in this list.
     */
    private val viewModel: JobsViewModel by activityViewModels()
    private val adapter by lazy { BindingItemAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentJobsSearchResultsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = adapter

        // Only Success replaces the items. Other states leave the previous list showing.
        viewModel.jobs.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = result is DataState.LoadReady
            if (result is DataState.Success) {
                // A null jobs list clears the list rather than keeping the old items.
                adapter.setItems(result.data.jobs?.map { JobItem.JobItemDefault(it) } ?: emptyList())
            }
        }
        return binding.root
    }

    override fun onItemClick(view: View?, item: JobItem, position: Int) {
        JobDetailsActivity.start(requireActivity(), item.job)
    }
}
