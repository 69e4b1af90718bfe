/*
 * Lists jobs near the locality saved under "launcher.locality", 25 per page within 50 miles, and
 * requests the next page when the scroll listener fires. loadJobs submits a request to the view
 * model, and the observer on its jobs LiveData appends results to the adapter and calls
 * setExhausted(false) on the listener. The page counter is shared by the scroll callback, which
 * raises it, and the failure branch, which lowers it. Clicking an item opens its details.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.core.BindingItemAdapter
import app.core.ItemScrollListener
import app.core.OnItemClickListener
import app.core.isEmpty
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.DataState
import dagger.hilt.android.AndroidEntryPoint

/**
 * All jobs near the saved locality, a page at a time as the list is scrolled.
 */
@AndroidEntryPoint
class JobsListActivity : Hilt_JobsListActivity(), OnItemClickListener {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, JobsListActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val jobsViewModel by viewModels<JobsViewModel>()
    private val adapter by lazy { BindingItemAdapter(this) }
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private var page = 1

    private fun loadJobs(page: Int) {
        jobsViewModel.submitRequest(
            JobsSearchRequest(
                search = "",
                location = PreferenceStore.getInstance(this)
                    .getString("launcher.locality", null),
                radiusMiles = 50,
                jobsPerPage = 25,
                page = page
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jobs_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        val scrollListener = ItemScrollListener(recyclerView) {
            page++
            loadJobs(page)
            true
        }
        recyclerView.addOnScrollListener(scrollListener)

        jobsViewModel.jobs.observe(this) { response ->
            progressBar.isVisible = response is DataState.LoadReady && adapter.isEmpty()
            when (response) {
                is DataState.Success -> response.data.jobs?.takeIf { it.isNotEmpty() }?.let { jobs ->
                    adapter.addItems(*jobs.map { JobItem.JobItemDefault(it) }.toTypedArray())
                    scrollListener.setExhausted(false)
                }
                is DataState.Failure -> {
                    // Undoes the increment so the next scroll asks for the same page again: if
                    // page 3 fails, page drops to 2 and the next scroll requests 3.
                    page--
                    scrollListener.setExhausted(false)
                }
                else -> {}
            }
        }
        // The first request is always page 1, and a recreated activity starts over from page 1
        // because page is not saved.
        loadJobs(page)
    }

    override fun onItemClick(view: View?, item: JobItem, position: Int) {
        JobDetailsActivity.start(this, item.job)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through back handling rather than calling finish directly.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
