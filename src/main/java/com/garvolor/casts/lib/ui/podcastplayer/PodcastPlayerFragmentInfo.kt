/*
 * Shows the podcast player's info page. It inflates a data-binding layout and gives it a
 * PodcastPlayerViewModel scoped to this fragment, so the layout's expressions read from that
 * model.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.core.FragmentPodcastPlayerInfoBinding
import app.core.ViewModelFactories
import com.garvolor.casts.lib.R

class PodcastPlayerFragmentInfo : Fragment(R.layout.B) {

    lateinit var binding: FragmentPodcastPlayerInfoBinding
    private val viewModel: PodcastPlayerViewModel by viewModels {
        ViewModelFactories.providePodcastPlayerFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastPlayerInfoBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh
        // while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel


        return binding.root
    }

}
