/*
 * Shows one suggestion chip for each string in R.array.d and turns a chip tap into a search
 * through the JobsViewModel shared with the host activity. The activity observes that view model's
 * results and swaps this fragment out, so the fragment keeps no state of its own.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.chip.Chip
import com.belmerix.news.lib.R
import dagger.hilt.android.AndroidEntryPoint
import app.core.FragmentJobsSearchBinding
import app.core.ThemeColors

@AndroidEntryPoint
class JobsSearchFragment: Hilt_JobsSearchFragment() {

    /**
     * activityViewModels() returns the host activity's instance, so submissions reach the observer
     * in JobsSearchActivity.
     */
    private val viewModel: JobsViewModel by activityViewModels()

    // region Lifecycle hooks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentJobsSearchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        val chipGroup = binding.chipGroup

        for (title in resources.getStringArray(R.array.d)) {
            val chip = Chip(requireActivity()).apply {
                setOnClickListener {
                    onSuggestionClicked(title, it)
                }
                setTextColor(ThemeColors.textColor(requireActivity()))
                text = title
            }
            chipGroup.addView(chip)
        }

        return binding.root
    }

    /* end region */

    /* begin region - Private methods/extensions */

    private fun onSuggestionClicked(suggestion: String, view: View) {
        // The chip's title is submitted as the search text.
        viewModel.submitSearchHandler.invoke(suggestion)
    }

    /* end region */
}
