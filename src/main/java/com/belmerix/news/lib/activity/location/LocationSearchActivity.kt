/*
 * Lets the user pick a location, either by typing a query or from the device's last known
 * position, and returns the chosen locality to the caller. Typing three or more characters
 * schedules a delayed search on a main-thread handler. When it fires, observeSearch takes a
 * LiveData from the view model, attaches a one-shot observer and then calls queryPlaces. The
 * current address and the latest results are kept in fields, and updateItems rebuilds the adapter
 * list from both. When location permission is held, queryLocation runs in lifecycleScope and
 * either just lists the address or turns its locality into a new search.
 */
package com.belmerix.news.lib.activity.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.launcher3.activity.LocationSelectViewModel
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import app.core.DebugChecks as PermissionUtils
import app.core.requestPermission
import com.belmerix.launcher3.widget.SimpleAdapterDataObserver
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.id as ViewIds
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

/**
 * Started for a result when selecting a location.
 * It shows the current [android.location.Address] and a list of [LocationResult]s found for the
 * typed query. The locality of the selected entry ([Address.getLocality], plus the admin area for
 * US addresses) is returned to the caller as the "locality" extra.
 */
@AndroidEntryPoint
class LocationSearchActivity : NativeAdConfigs() {
    /**
     * viewModels() scopes the view model to this activity, so every search goes through the same
     * instance.
     */
    private val viewModel: LocationSelectViewModel by viewModels()


    @Inject
    lateinit var locationManager: LocationManager


    /**
     * Assigned in onCreate and read through ?. by later callbacks, which makes any call that comes
     * before setup a no-op.
     */
    private var adapter: StringIds? = null
    private var allowButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var viewSwitcher: ViewSwitcher? = null

    /**
     * Last normalized search text; observeSearch does nothing while it is null.
     */
    private var query: String? = null
    /**
     * Address of the current position, listed as the first item when present.
     */
    private var address: Address? = null
    /**
     * Latest place results; an empty list leaves only the address item, with no footer.
     */
    private var results: List<LocationResult>? = null


    /**
     * searchRunnable is a single instance, so removeCallbacks can cancel exactly the pending
     * search posted on this main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val searchRunnable = Runnable { this.observeSearch() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that leaving by back or up without a selection reports RESULT_CANCELED.
        setResult(RESULT_CANCELED)

        val adapter = StringIds(this) { v, item, position ->
            onLocationSelected(v, item, position)
        }
        // Shows switcher child 1 while the adapter has items and child 0 when it is empty.
        adapter.registerAdapterDataObserver(object : SimpleAdapterDataObserver() {
            override fun onChanged() {
                viewSwitcher?.displayedChild = if (adapter.itemCount > 0) 1 else 0
            }
        })

        this.adapter = adapter

        setContentView(LayoutIds.activity_location_search)

        val appBarLayout = findViewById<AppBarLayout>(ViewIds.app_bar)
        // The listener removes itself after the first call; see applyTopInset.
        appBarLayout.setOnApplyWindowInsetsListener { v, insets -> applyTopInset(appBarLayout, v, insets) }

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            this.adapter = adapter
        }

        val editText = findViewById<EditText>(ViewIds.edit_text)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each change cancels the pending search, so a query runs only after the text has
                // stayed the same for 300 ms. For example, typing "par" and then "pari" within 300
                // ms posts one search, for "pari".
                handler.removeCallbacks(searchRunnable)
                // Clearing the text empties the results. One or two characters leave both the list
                // and the stored query unchanged.
                if (s.isEmpty()) {
                    results = emptyList()
                    updateItems()
                } else if (s.length >= 3) {
                    // Trimmed and lowercased, so "  Paris " is stored as "paris".
                    query = s.toString().trim().lowercase(Locale.getDefault())
                    handler.postDelayed(searchRunnable, 300L)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        editText.requestFocus()

        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // This one check sets the instruction text, the visibility of the allow button and the
        // first switcher child.
        val isGranted = PermissionUtils.hasPermission(this, permission)
        val allowClickListener = View.OnClickListener {
            requestLocationPermission()
        }

        val textInstruction = findViewById<TextView>(ViewIds.text_instruction)
        textInstruction.setText(
            if (isGranted) "Search for a location by\n city name or ZIP code"
            else "Enable Location access for\nlocal news in your current area"
        )

        progressBar = findViewById(ViewIds.progress_bar)

        allowButton = findViewById<Button>(ViewIds.button_allow).also {
            it.visibility = if (isGranted) View.GONE else View.VISIBLE
            it.setOnClickListener(allowClickListener)
        }

        viewSwitcher = findViewById<ViewSwitcher>(ViewIds.view_switcher).also {
            // With permission the list child is shown at once, even before any items arrive.
            it.displayedChild = if (isGranted) 1 else 0
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending search from firing while the activity is paused.
        handler.removeCallbacks(searchRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Each resume with permission re-reads the last location without changing the query, which
        // only refreshes the address item.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            queryLocation(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1000 is the request code passed in requestLocationPermission.
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                allowButton?.visibility = View.INVISIBLE
                // After a fresh grant, the current locality also becomes the search query.
                queryLocation(true)
            }
        }
    }

    /**
     * The list holds the address first, then one item per result, then a footer only if there are
     * results. For example, an address with 2 results gives 4 items, and an address with an empty
     * result list gives 1 item.
     */
    private fun updateItems() {
        val items = mutableListOf<StringIds.Item>()
        address?.also { address -> adapter?.createAddressItem(address)?.let { items.add(it) } }
        results?.also { results ->
            if (results.isNotEmpty()) {
                results.forEach { result -> adapter?.createResultItem(result)?.let { items.add(it) } }
                adapter?.createFooterItem()?.let { items.add(it) }
            }
        }
        adapter?.setItems(items)
    }

    private fun observeSearch() {
        // observe is called before queryPlaces, so the observer is already attached when the view
        // model delivers the result.
        val query = query ?: return
        val live = viewModel.getPlacesResult()
        live.observe(this, SearchObserver(live, this, this))
        viewModel.queryPlaces(query)
    }

    private inner class SearchObserver<T>(
            private val data: LiveData<T>,
            private val owner: LifecycleOwner,
            private val activity: LocationSearchActivity
    ) : Observer<T> {

        /**
         * Handles one emission. On success it stores the results and rebuilds the list; on failure
         * it logs. Both paths hide the progress bar. It then removes every observer of that
         * LiveData for the owner, so the next search attaches a new one.
         */
        override fun onChanged(t: T) {
            val result = t as Result<List<LocationResult>>
            result.getOrNull()?.also {
                activity.results = it
                activity.progressBar?.visibility = View.GONE
                activity.updateItems()
            } ?: result.exceptionOrNull()?.also {
                activity.progressBar?.visibility = View.GONE
                Logger.error("onQueryPlaces: error. %s", it.message)
            }
            data.removeObservers(owner)
        }
    }

    private fun onLocationSelected(view: View, item: StringIds.Item?, position: Int) {
        // Only Location and Place items give a locality. Any other item, such as the footer, gives
        // null and is ignored.
        val locality = when (item) {
            is StringIds.Location -> { item.result.toAddress().localityLabel }
            is StringIds.Place -> { item.address.localityLabel }
            else -> { null }
        }
        // An empty label leaves the activity open.
        if (!TextUtils.isEmpty(locality)) {
            setResult(RESULT_OK, Intent().putExtra("locality", locality))
            finish()
        }
    }

    private val Address.localityLabel: String
        get() {
            // For example, locality "Austin" with country "US" and admin area "Texas" gives
            // "Austin Texas", while "Paris" in "FR" gives "Paris". A null locality in the US gives
            // " Texas", with a leading space.
            val builder = StringBuilder(locality ?: "")
            if ((Locale.US.country == countryCode) && !TextUtils.isEmpty(adminArea)) {
                builder.append(" ").append(adminArea)
            }
            return builder.toString()
        }

    private fun applyTopInset(layout: AppBarLayout, view: View, insets: WindowInsets): WindowInsets {
        // Detaching first means the padding comes only from the first insets delivered.
        layout.setOnApplyWindowInsetsListener(null)
        // Pads the bar by the top system inset and returns the insets unchanged, so other views
        // still receive them.
        layout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        return insets
    }

    private fun requestLocationPermission() {
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1000)
    }

    private fun queryLocation(updateQuery: Boolean) {
        // Checked here as well because both onResume and the permission callback call this.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("onQueryLocation: location permission not granted")
            return
        }
        progressBar?.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                locationManager.getLastKnownLocation()?.toAddress()
                        ?.also {
                            address = it
                            if (updateQuery) {
                                // Uses subLocality when locality is null or empty. If both are
                                // null, observeSearch returns early.
                                query = it.locality?.takeIf { it.isNotEmpty() } ?: it.subLocality
                                observeSearch()
                            } else {
                                progressBar?.visibility = View.GONE
                                updateItems()
                            }
                        } ?: kotlin.run {
                            progressBar?.visibility = View.GONE
                        }
            } catch (t: Throwable) {
                progressBar?.visibility = View.GONE
                Logger.error("onQueryLocation: error. %s", t.message)
            }
        }
    }

    companion object {

        /**
         * Carries no extras. The chosen value comes back as the "locality" extra of the result
         * intent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LocationSearchActivity::class.java)
        }
    }
}
