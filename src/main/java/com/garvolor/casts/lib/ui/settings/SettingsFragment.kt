/*
 * Hosts the settings layout and adds a Cast route button to its toolbar. onCreateView inflates the
 * binding before setupCastButton runs, because that setup reads the toolbar from it.
 * onCreateOptionsMenu applies the same menu and Cast setup to a menu supplied by the host.
 */
package com.garvolor.casts.lib.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import app.core.SettingsBinding

class SettingsFragment : Fragment() {

    /**
     * Accessing this before onCreateView assigns it throws, because it is lateinit.
     */
    lateinit var binding: SettingsBinding

    private fun setupCastButton() {
        with(binding) {
            toolbar.inflateMenu(R.menu.menu_cast)
            // Binds the route button to the menu item just inflated into the toolbar.
            CastButtonFactory.setUpMediaRouteButton(requireContext(), toolbar.menu, R.id.media_route_menu_item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cast, menu)

        CastButtonFactory.setUpMediaRouteButton(requireContext(), menu, R.id.media_route_menu_item)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingsBinding.inflate(inflater)

        setupCastButton()

        return binding.root
    }
}
