/*
 * Shows a two-page weather screen: the inner FragmentStateAdapter gives a ViewPager2 a forecast
 * page and an articles page, and also supplies the tab titles that a TabLayoutMediator puts on the
 * tabs. Location feeds the shared WeatherViewModel. onStart requests fine location if it is
 * missing, a grant in the permission callback calls locate(), and onResume calls locate() every
 * time the screen returns.
 */
package com.belmerix.launcher3.weather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.DebugChecks
import app.core.requestPermission
import app.core.logEvent
import com.android.launcher3.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherActivity : WeatherActivityBase() {

    private val viewModel by viewModels<WeatherViewModel>()

    inner class WeatherPagerAdapter(
            private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

        // Position 0 gives the forecast page, and any other position gives the news page.
        override fun createFragment(position: Int) : Fragment {
            return if (position == 0) {
                WeatherForecastFragment()
            } else {
                WeatherNewsFragment()
            }
        }

        // Uses the same position split as createFragment, so the two methods must change together
        // or titles will not match their pages.
        fun getTabTitle(position: Int) : String {
            return activity.getString(
                if (position == 0) {
                    R.string.forecast
                } else {
                    R.string.articles
                })
        }

        // Must agree with the two branches in createFragment and getTabTitle.
        override fun getItemCount(): Int {
            return 2
        }
    }

    private var pagerAdapter: WeatherPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("weather_activity_opened")

        // Built before the pager and mediator below, which both read it.
        pagerAdapter = WeatherPagerAdapter(this)

        setContentView(R.layout.activity_weather)

        // The drawer and the tab layout are found as nullable, so a layout without them still
        // works, but the pager must exist.
        val drawer: DrawerLayout? = findViewById(R.id.drawer)
        if (drawer != null) {
            val ab = supportActionBar
            if (ab != null) {
                // White drawer arrow as the home-as-up indicator
                val adt = ActionBarDrawerToggle(this, drawer, 0, 0)
                val d = adt.drawerArrowDrawable
                d.color = 0xFFFFFFFF.toInt()
                ab.setHomeAsUpIndicator(d)
            }
        }

        val pager: ViewPager2 = findViewById(R.id.view_pager)
        pager.adapter = pagerAdapter

        val tabLayout: TabLayout? = findViewById(R.id.tab_layout)
        if (tabLayout != null) {
            // attach() creates one tab per adapter item and keeps the selected tab in step with
            // the pager.
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = pagerAdapter?.getTabTitle(position)
            }.attach()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logEvent("location_permission_granted")
                viewModel.locate()
            } else {
                logEvent("location_permission_denied")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so it can run before permission is granted; a later grant calls it
        // again.
        viewModel.locate()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so a denial leads to a new request the next time the activity
        // becomes visible.
        if (!DebugChecks.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION_PERMISSION)
        }
    }

    companion object {

        private const val REQUEST_LOCATION_PERMISSION = 1001
    }
}
