/*
 * Shows a job list screen. It asks the view model for three jobs at start and fills a recycler
 * view through an ad-placing adapter that wraps the plain item adapter. It observes the view
 * model's job state: the first success builds the whole list with header, footer and a see-all
 * action, and later successes add more jobs as the user scrolls. The page counter is shared by the
 * scroll callback and the failure branch, which steps it back. Ads are loaded in onCreate and
 * released in onDestroy.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.DataState
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.internal.toImmutableList
import app.core.ActionTextItem
import app.core.BindingItemAdapter
import app.core.ItemScrollListener
import app.core.ActivityJobsMainBinding
import app.core.LazyAdPlacer
import app.core.OnItemClickListener
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SpaceItem
import app.core.SpacingItemDecoration
import app.core.TitleViewModel
import app.core.asDp
import app.core.isEmpty

@AndroidEntryPoint
class JobsMainActivity : BaseActivity2(), OnItemClickListener {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, JobsMainActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private var binding: ActivityJobsMainBinding? = null
    private val jobsViewModel by viewModels<JobsViewModel>()
    private val adapter by lazy { BindingItemAdapter(this) }
    /**
     * Wraps the item adapter so native ads are placed among the items, with a fixed ad at position
     * 7 and a repeating interval of 8.
     */
    private val adAdapter: MaxRecyclerAdapter by LazyAdPlacer(
        { this },
        { adapter },
        R.layout.jobs_native_ad,
        { getString(R.string.jobs_ad_unit_id) },
        screenName,
        { processor ->
            processor.addFixedPosition(7)
            processor.setRepeatingInterval(8)
        },
    )
    private var scrollListener: ItemScrollListener? = null
    /**
     * Starts at 1 for the initial three-job load; scroll loads then raise it to 2, 3 and 4, each
     * asking for 25 jobs.
     */
    private var page = 1

    /**
     * Search text is always empty and the radius is fixed at 50 miles; location comes from the
     * stored launcher.locality preference and is null when unset.
     */
    private fun loadJobs(jobsPerPage: Int, page: Int) {
        jobsViewModel.submitRequest(
            JobsSearchRequest(
                search = "",
                location = PreferenceStore.getInstance(this)
                    .getString("launcher.locality", null),
                radiusMiles = 50,
                jobsPerPage = jobsPerPage,
                page = page
            )
        )
    }

    override fun onItemClick(view: View?, item: JobItem, position: Int) {
        JobDetailsActivity.start(this, item.job)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding = DataBindingUtil.setContentView<ActivityJobsMainBinding>(this, R.layout.activity_jobs_main)
        dataBinding.lifecycleOwner = this
        dataBinding.listener = this
        // Ads start loading as soon as the wrapping adapter is bound to the list.
        dataBinding.adapter = adAdapter.also { it.loadAds() }
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        dataBinding.recyclerView.addItemDecoration(SpacingItemDecoration(8.asDp))
        // Loads the next page while fewer than four pages have been requested
        val onScrolled = {
            if (page < 4) {
                // The Boolean result goes back to ItemScrollListener: true after a page request is
                // sent, false once page reaches 4 so no more pages are asked for.
                page++
                loadJobs(25, page)
                true
            } else {
                false
            }
        }
        dataBinding.recyclerView.addOnScrollListener(
            ItemScrollListener(
                dataBinding.recyclerView, onScrolled
            ).also { scrollListener = it })
        // Stored only after setup, so the observer's binding?. calls below find the views.
        binding = dataBinding
        jobsViewModel.updateLocationTextFromLastKnownLocation()
        jobsViewModel.jobs.observe(this) { response ->
            when (response) {
                is DataState.Success -> {
                    scrollListener?.setExhausted(false)
                    binding?.progressBar?.isVisible = false
                    // An empty adapter marks the first result. With 3 jobs the list gets 9 items:
                    // spacer, header title, the 3 jobs, see-all action, two spacers and footer
                    // title; the spacer comes first because it is inserted at 0 after the title.
                    if (adapter.isEmpty()) {
                        response.data.jobs?.map {
                            JobItem.JobItemDefault(it)
                        }?.toMutableList<Any>()?.also { list ->
                            list.add(0, TitleViewModel(getString(R.string.jobs_header_title)))
                            list.add(0, SpaceItem(8.asDp))
                            list.add(ActionTextItem(getString(R.string.jobs_see_all)) {
                                JobsListActivity.start(this@JobsMainActivity)
                            })
                            list.add(SpaceItem(8.asDp))
                            list.add(SpaceItem(8.asDp))
                            list.add(TitleViewModel(getString(R.string.jobs_footer_title)))
                            adapter.setItems(list.toImmutableList())
                        }
                    } else {
                        // Later pages add only job items, with no new header or footer.
                        response.data.jobs?.map {
                            JobItem.JobItemDefault(it)
                        }?.toTypedArray()?.also { adapter.addItems(*it) }
                    }
                }
                is DataState.Failure -> {
                    // The failed page is asked for again on the next scroll.
                    page--
                    scrollListener?.setExhausted(false)
                    binding?.progressBar?.isVisible = false
                }
                is DataState.LoadReady -> {
                    if (adapter.isEmpty()) {
                        // The spinner shows only for the first load, so paging does not show it
                        // over a filled list.
                        binding?.progressBar?.isVisible = true
                    }
                }
                else -> {}
            }
        }
        // The first request fetches only 3 jobs for the opening section.
        loadJobs(3, page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad adapter loaded in onCreate.
        adAdapter.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home arrow behaves as back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun onSearchBarClicked(v: View?) {
        JobsSearchActivity.start(this)
    }
}
