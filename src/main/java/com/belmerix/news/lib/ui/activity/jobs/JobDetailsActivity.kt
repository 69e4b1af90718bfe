/*
 * Shows the details of one job that arrives as a parcelable under the "job" key. onCreate reads
 * the job, logs an opened event, and binds both the activity and the job into the data-binding
 * layout. The view-more handler opens the job's URL in a custom tab and logs a click event. The
 * job field must be set before either the binding or the click handler reads it.
 */
package com.belmerix.news.lib.ui.activity.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import app.core.BaseJobDetailsBinding
import app.core.logEvent
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JobDetailsActivity : BaseJobActivity() {

    companion object {

        /**
         * Creates an Intent to start the activity with
         * the given job.
         */
        fun createIntent(context: Context, job: ZipRecruiterJob): Intent {
            return Intent(context, JobDetailsActivity::class.java)
                .putExtra("job", job)
        }

        /**
         * Starts an activity with the given [job].
         */
        fun start(context: Context, job: ZipRecruiterJob) {
            context.startActivity(createIntent(context, job))
        }
    }

    private lateinit var job: ZipRecruiterJob
    private lateinit var binding: BaseJobDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is checked before the launching intent; if neither holds a job, the activity
        // finishes and returns before the lateinit field is read.
        val job: ZipRecruiterJob = savedInstanceState?.getParcelable("job")
            ?: intent?.getParcelableExtra("job")
            ?: run {
                finish()
                return
            }
        this.job = job

        // A null bundle means first creation, so recreating the activity, for example on rotation,
        // does not log the event again.
        if (savedInstanceState == null) {
            logEvent(
                eventName = "job_details_opened",
                params = mapOf(
                    "id" to (job.id ?: ""),
                    "aff" to (this.job.source ?: ""),
                    "key" to (this.job.category ?: "")
                )
            )
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_details)
        binding.lifecycleOwner = this
        binding.jobDetails = this
        binding.job = this.job
        // Applies the bound values at once instead of waiting for the next frame.
        binding.executePendingBindings()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.adView.makeRequest(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home item is the up arrow enabled in onCreate, and it behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun onViewMoreClicked(v: View) {
        val url = job.url
        // A job without a URL does nothing, and no click event is logged.
        if (url != null) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(this, Uri.parse(url))
            logEvent(
                eventName = "job_link_clicked",
                params = mapOf(
                    "id" to (job.id ?: ""),
                    "aff" to (job.source ?: ""),
                    "key" to (job.category ?: "")
                )
            )
        }
    }

}
