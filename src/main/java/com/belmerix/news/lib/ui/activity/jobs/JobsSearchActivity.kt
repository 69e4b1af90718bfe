/*
 * Hosts a job search screen: a search box with fixed autocomplete suggestions, location and radius
 * controls, and a container that swaps between a suggestion fragment and a results fragment. All
 * parts share one JobsViewModel. Searches start through its submitSearchHandler or search(), and
 * the activity observes viewModel.jobs to pick which fragment to show and to log each outcome. A
 * LoadReady state stacks the results fragment over the hidden search fragment with a back-stack
 * entry, so Back or Up returns to the suggestions, while a Failure puts the search fragment back.
 * Picking a location and changing the radius both end by rerunning the search.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.zr.model.ZipRecruiterResponse
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.activity.location.LocationSearchActivity
import dagger.hilt.android.AndroidEntryPoint
import app.core.DimensionUtils
import app.core.JobsSearchBinding
import app.core.KeyboardUtils
import app.core.logEvent

@AndroidEntryPoint
class JobsSearchActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, JobsSearchActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private var binding: JobsSearchBinding? = null

    /**
     * Activity-scoped, so the fragments' activityViewModels() calls get this same instance.
     */
    private val viewModel: JobsViewModel by viewModels()

    private fun searchInputOnItemClickListener(searchAdapter: ArrayAdapter<String>,
                                               activityBinding: JobsSearchBinding)
        : (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit {
        // Built as a closure so it can reach the adapter and the binding; position indexes the
        // adapter, so the submitted text is the suggestion the user tapped.
        return { parent, view, position, id ->
            val value: String? = searchAdapter.getItem(position)
            if (value != null) {
                // Nothing happens if the binding has no view model or the handler is null; focus
                // and keyboard are only cleared after a real submission.
                activityBinding.viewModel?.submitSearchHandler?.let { submitSearch ->
                    submitSearch(value)
                    activityBinding.searchInput.clearFocus()
                    KeyboardUtils.hideKeyboard(activityBinding.searchInput)
                }
            }
        }
    }

    /**
     * Replace drops whatever fragments sit in the container and adds no back-stack entry, so this
     * is the base state used at start-up and after a failed load.
     */
    private fun showSearchFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, JobsSearchFragment(),
            JobsSearchFragment::class.java.simpleName)
        transaction.commit()
    }

    private fun showResultsFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.a, R.anim.b, R.anim.c, R.anim.d)
        // The search fragment is hidden rather than removed, so popping the back-stack entry added
        // below shows it again with its state intact.
        val existingFragment = fragmentManager.findFragmentByTag(JobsSearchFragment::class.java.simpleName)
        if (existingFragment != null) {
            transaction.hide(existingFragment)
        }
        transaction.add(R.id.fragment_container, JobsSearchResultsFragment(),
            JobsSearchResultsFragment::class.java.simpleName)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * activity is started.
     */
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        onLocationResult())

    /**
     * Only a RESULT_OK result carrying a non-null locality extra changes the location and reruns
     * the search; a cancelled result changes nothing.
     */
    private fun onLocationResult(): (result: ActivityResult) -> Unit = { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val locality: String? = result.data?.getStringExtra("locality")
            if (locality != null) {
                viewModel.setLocationText(locality)
                refreshSearch()
            }
        }
    }

    override fun onBackPressed() {
        // Clearing the text first leaves an empty box when leaving the results; super then pops
        // the results fragment or, with nothing stacked, finishes the activity.
        this@JobsSearchActivity.binding?.searchInput?.setText(null)
        super.onBackPressed()
    }

    /* begin region - OnClick handlers */

    fun onChangeLocation(v: View) {
        locationLauncher.launch(LocationSearchActivity.newIntent(this))
    }

    fun onChangeLocationRadius(v: View) {
        val popupWindow = PopupWindow(this)
        val seekBar = SeekBar(this)
        // Progress 0 to 19 maps to radii 25 to 500, e.g. progress 3 gives 25 + 3 * 25 = 100.
        seekBar.max = 19
        // Each progress step is 25 of radius, starting at 25
        val radiusMiles = viewModel.radiusMiles.get()
        // Integer division rounds down, so a stored 110 gives (110 - 25) / 25 = 3 and the thumb
        // shows 100. The progress is set before the listener is attached, so this line does not
        // write the radius back.
        seekBar.progress = if (radiusMiles != null) ((radiusMiles - 25) / 25) else 0
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Updates the radius on every step without searching; the search waits until the
                // popup closes.
                viewModel.setRadiusMiles(25 + progress * 25)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        val frameLayout = FrameLayout(this)
        frameLayout.setPadding(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(8),
            DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(8))
        frameLayout.addView(seekBar, ViewGroup.LayoutParams(
                frameLayout.resources.displayMetrics.widthPixels - DimensionUtils.toPx(64),
                DimensionUtils.toPx(64)
            )
        )
        popupWindow.contentView = frameLayout
        // One search per popup session, run when the popup is dismissed.
        popupWindow.setOnDismissListener { refreshSearch() }
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this@JobsSearchActivity,
            R.drawable.Z))
        // Lets a touch outside the popup close it, which fires the dismiss listener and so the
        // search.
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = DimensionUtils.dpToPx(4).toFloat()
        popupWindow.showAsDropDown(v, DimensionUtils.toPx(8), DimensionUtils.toPx(4), Gravity.BOTTOM or Gravity.END)
    }

    /* end region */

    // region Activity Lifecycle Hooks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activityBinding: JobsSearchBinding = DataBindingUtil.setContentView(this, R.layout.activity_jobs_search)
        activityBinding.lifecycleOwner = this
        activityBinding.setActivity(this)

        activityBinding.viewModel = viewModel

        setSupportActionBar(activityBinding.toolbar)
        this@JobsSearchActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val searchInput = activityBinding.searchInput
        val searchAdapter = ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_dropdown_item, this.resources.getStringArray(R.array.c))
        // The listener reads the binding's viewModel, which is assigned above.
        activityBinding.searchInput.setOnItemClickListener(searchInputOnItemClickListener(searchAdapter, activityBinding))
        searchInput.setAdapter(searchAdapter)
        // An IME action only drops focus and the keyboard; it submits nothing.
        KeyboardUtils.setOnImeActionListener(searchInput) {
            KeyboardUtils.clearKeyboardFocus(activityBinding.searchInput)
        }
        // Kept for onBackPressed, which runs after onCreate has returned.
        binding = activityBinding

        // Seeds the location text before any search is run.
        viewModel.updateLocationTextFromLastKnownLocation()

        val results = viewModel.jobs
        // Success only logs the response's success flag and job count, counting null jobs as zero;
        // the switch to the results fragment happens on LoadReady instead.
        results.observe(this) { result ->
            when (result) {
                is DataState.Success -> {
                    val response = result.data
                    logEvent("job_search_submit", mapOf(
                        "success" to response.success.toString(),
                        "count" to (response.jobs ?: emptyList()).size.toString()
                    ))
                }
                is DataState.Failure -> {
                    // Falls back to the suggestions screen, then logs the error message.
                    showSearchFragment()
                    logEvent("job_search_submit", mapOf(
                        "success" to "false",
                        "message" to result.error
                    ))
                }
                is DataState.LoadReady -> showResultsFragment()
                else -> {
                    // noop
                }
            }
        }

        // Shows the suggestions on every onCreate call.
        showSearchFragment()
    }
    /* end region */

    /* begin region - Option menu callbacks */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow behaves like Back, including clearing the search text.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* end region */

    /* begin region - Private methods */

    private fun refreshSearch() {
        viewModel.search()
    }

    /* end region */
}
