/*
 * Hosts the podcast player as two swipeable tabs, a player page and an info page, under a toolbar
 * with a Cast button. onCreateView inflates the binding and builds the toolbar, then onViewCreated
 * attaches the pager adapter and the tab mediator. Both read tabTitles, so its size sets the tab
 * count and its order sets the labels. The navigation icon asks the activity-scoped view model to
 * navigate.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.FragmentPodcastPlayerParentBinding
import app.core.ViewModelFactories
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PodcastPlayerFragmentParent : Fragment(R.layout.B) {

    lateinit var binding: FragmentPodcastPlayerParentBinding
    /**
     * Scoped to the activity, so this is the same instance the hosting activity and its other
     * fragments get.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    /**
     * Drives both getItemCount and the tab labels; a third title would add a third page, which
     * createFragment fills with an info page.
     */
    val tabTitles = listOf("Playing", "Details")

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.a)
        // Must follow inflateMenu, because it looks up the menu item R.id.H, which exists only
        // after the menu is inflated.
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu, R.id.H
        )

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(v: View) {
        activityViewModel.navigate(R.id.L0)
    }

    /**
     * The index i is a pager position below tabTitles.size, because the adapter reports that size
     * as its count.
     */
    private fun setTabTitle(tab: TabLayout.Tab, i: Int) {
        tab.text = tabTitles[i]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastPlayerParentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        setupToolbar()

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = PodcastPagerAdapter(this)
        binding.viewPager.adapter = adapter

        // The mediator labels each tab from the pager's adapter, so the adapter is set just before
        // attach().
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, i -> setTabTitle(tab, i) }.attach()


    }

    private inner class PodcastPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            // Position 0 is the player and 1 is the info page; any other index also falls back to
            // the info page.
            return when (position) {
                0 -> PodcastPlayerFragment()
                1 -> PodcastPlayerFragmentInfo()
                else -> PodcastPlayerFragmentInfo()
            }
        }
    }
}
