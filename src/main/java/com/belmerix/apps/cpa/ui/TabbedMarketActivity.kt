/*
 * Sets up a toolbar with an up button and a two-page ViewPager2 linked to a TabLayout. Nothing is
 * attached to the pager until the view model's category LiveData emits. Each emission installs a
 * fresh adapter and mediator: page 0 receives the parsed category list and page 1 a fresh featured
 * fragment.
 */
package com.belmerix.apps.cpa.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belmerix.spoco.lib.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

/**
 * The app market: a categories tab (TabbedMarketMainFragment) and a featured-offers tab
 * (TabbedMarketFragment), both sharing this activity's TabbedMarketViewModel.
 */
@AndroidEntryPoint
class TabbedMarketActivity : Hilt_TabbedMarketActivity() {

    /**
     * Resolved lazily on first access in onCreate, through the Hilt-wrapped factory that the base
     * class supplies.
     */
    private val viewModel: TabbedMarketViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabbed_market)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val tabs = findViewById<TabLayout>(R.id.tabs)
        val pager = findViewById<ViewPager2>(R.id.pager)

        // The tabs are built once the categories are known; a failed request gives an empty list.
        viewModel.getAllCpaCategories().observe(this) { result ->
            val response = result.getOrNull()
            // The list is null unless the result holds a response with a 2xx code and a body. For
            // example, a thrown error or a 404 passes null to newInstance.
            val categories = if (response?.isSuccessful == true) response.body()?.toList() else null
            // Each emission creates a new adapter, so both pages are rebuilt with the latest
            // categories rather than reusing old fragments.
            pager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = 2

                override fun createFragment(position: Int): Fragment =
                    if (position == 0) TabbedMarketMainFragment.newInstance(categories)
                    else TabbedMarketFragment.newInstance()
            }
            // attach is called only after pager.adapter is set, because the mediator needs an
            // adapter on the pager when it attaches.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = getString(if (position == 0) R.string.market_tab_categories else R.string.a)
            }.attach()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow simply closes this screen; every other item falls through to the
        // framework.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
