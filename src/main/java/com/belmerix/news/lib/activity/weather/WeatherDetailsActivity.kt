/*
 * Hosts the weather details screen: a toolbar, progress, empty and error views, and a fragment
 * container that switches between the summary fragment and the daily or hourly detail fragments.
 * The activity owns the WeatherDetailsViewModel, so fragments that request it at activity scope
 * share its weather result. onCreate wires the views and adds the summary fragment only on first
 * creation, then onPostCreate starts the load. Detail screens go on the back stack with app-bar
 * elevation 0, and the elevation returns to 4dp once the stack empties.
 */
package com.belmerix.news.lib.activity.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.launcher3.ext.dp
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.launcher3.location.LocationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.belmerix.news.lib.R.anim as AnimIds
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails

@AndroidEntryPoint
class WeatherDetailsActivity : BaseActivity(), DetailsNavigator {

    /**
     * These stay null if the layout lacks the ids; every use is null-safe.
     */
    private var progressBar: ProgressBar? = null
    private var emptyView: View? = null
    private var errorView: View? = null


    @Inject
    lateinit var locationManager: LocationManager

    private val viewModel: WeatherDetailsViewModel by viewModels()

    /**
     * Runs from onPostCreate, so each creation, including recreation, shows the spinner and
     * requests fresh data.
     */
    private fun loadWeather(){

        progressBar?.visibility = View.VISIBLE
        viewModel.weather.observe(this,::onWeatherResult)

        viewModel.refreshWeatherDetails()
    }

    private fun onWeatherResult(result: Result<WeatherDetails?>) {

        // Hidden for both success and failure.
        progressBar?.visibility = View.GONE

        result.getOrNull()?.let { weatherResult ->
            weatherResult.locationResult?.toAddress()?.let { address ->
                supportActionBar?.apply {
                    // Sets the title to the locality, plus the admin area when one is present:
                    // "Lyon" and "Rhône" give "Lyon, Rhône".
                    title = StringBuilder(address.locality).apply {
                        if (!address.adminArea.isNullOrEmpty()) {
                            append(", " + address.adminArea)
                        }
                    }
                }
            }

            // A successful result with no forecast shows the empty view instead of the content.
            if (weatherResult.oneCallForecast != null) {
                errorView?.visibility = View.GONE
                emptyView?.visibility = View.GONE
            } else {
                errorView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }

        }

        result.exceptionOrNull()?.let {error ->

            Logger.log("loadWeather: error. ${error.message}")

            // The failure is logged and sent to analytics as an IllegalArgumentException carrying
            // only the original message.
            AnalyticsEvents.logError(this, throwable = IllegalArgumentException(error.message))

            emptyView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
        }
    }

    /**
     * Uses replace without the back stack, so the summary fragment becomes the base screen, with a
     * 4dp app-bar shadow.
     */
    fun showWeatherFragment(){

        findViewById<ViewGroup>(ViewIds.fragment_container_view_tag)?.let { containerView->

            supportFragmentManager.beginTransaction()
                .replace(containerView.id, WeatherDetailsFragment.create())
                .commitAllowingStateLoss()

            findViewById<AppBarLayout>(ViewIds.app_bar)?.apply {
                elevation = 4.dp.toFloat()
            }
        }
    }

    /**
     * Slides in from the right and reverses on pop. The back stack entry lets Back return to the
     * summary, and elevation 0 lets the detail list's own headers sit flush under the bar.
     */
    override fun showDailyDetails() {
        findViewById<ViewGroup>(ViewIds.fragment_container_view_tag)?.let { containerView->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimIds.slide_in_right,AnimIds.slide_out_left,AnimIds.slide_in_left,AnimIds.slide_out_right)
                .replace(containerView.id, DailyDetailsFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss()

            findViewById<AppBarLayout>(ViewIds.app_bar)?.apply {
                elevation = 0f
            }

        }
    }

    override fun showHourlyDetails() {
        findViewById<ViewGroup>(ViewIds.fragment_container_view_tag)?.let { containerView->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimIds.slide_in_right,AnimIds.slide_out_left,AnimIds.slide_in_left,AnimIds.slide_out_right)
                .replace(containerView.id, HourlyDetailsFragment.create())
                .addToBackStack(null)
                .commitAllowingStateLoss()

            findViewById<AppBarLayout>(ViewIds.app_bar)?.apply {
                elevation = 0f
            }

        }
    }

    override fun onBackPressed() {
        // Pops a detail fragment first. Only when nothing is left to pop does the default Back
        // finish the activity.
        if(supportFragmentManager.popBackStackImmediate()){
            // An empty stack means the summary is showing again, so its shadow is restored.
            if (supportFragmentManager.backStackEntryCount == 0) {
                findViewById<AppBarLayout>(ViewIds.app_bar)?.apply {
                    elevation = 4.dp.toFloat()
                }
            }
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_weather_details)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Generic title, shown until an address arrives in onWeatherResult.
        supportActionBar?.title = getString(StringIds.activity_title_weather_details)

        progressBar = findViewById(ViewIds.progress_bar)
        emptyView = findViewById(ViewIds.empty_layout)
        errorView = findViewById(ViewIds.error_layout)

        // On recreation the fragment manager restores the existing fragment, and this check avoids
        // replacing it and losing its state.
        if(supportFragmentManager.findFragmentById(ViewIds.fragment_container_view_tag) == null) {
            showWeatherFragment()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Makes the Up arrow behave exactly like Back, including popping detail screens.
        if(item.itemId == android.R.id.home){
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        loadWeather()
    }

    companion object {
        /**
         * Takes no extras; the screen loads its own data on creation.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, WeatherDetailsActivity::class.java))
        }
    }

}
