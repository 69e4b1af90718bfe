/*
 * Shows one podcast's details as a toolbar over a list. The selectedPodcast argument is read
 * twice: once by the view-model factory and once for the toolbar title. The binding is lateinit,
 * so onCreateView must run before onViewCreated uses it. PodcastDetailsDelegate then gets the view
 * model, the activity-scoped MainActivityViewModel, this fragment and the binding.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.core.PodcastDetailsFragmentArgs
import app.core.ToolbarRecyclerBinding
import app.core.ViewModelFactories
import com.garvolor.casts.lib.MainActivityViewModel

/**
 * One podcast and its episodes (argument selectedPodcast); [PodcastDetailsDelegate] fills the
 * list and answers its rows.
 */
class PodcastDetailsFragment : Fragment() {

    private lateinit var binding: ToolbarRecyclerBinding

    /**
     * Scoped to the activity, so every fragment of that activity shares this same
     * MainActivityViewModel.
     */
    private val mainViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    /**
     * Created lazily on first access, which is the delegate call in onViewCreated.
     * requireArguments throws if the fragment was added without arguments.
     */
    private val viewModel: PodcastDetailsViewModel by viewModels {
        ViewModelFactories.providePodcastDetailsFactory(
            requireContext(),
            PodcastDetailsFragmentArgs.fromBundle(requireArguments()).selectedPodcast
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToolbarRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = PodcastDetailsFragmentArgs.fromBundle(requireArguments()).selectedPodcast.title
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        PodcastDetailsDelegate(viewModel, mainViewModel, this, binding)
    }
}
