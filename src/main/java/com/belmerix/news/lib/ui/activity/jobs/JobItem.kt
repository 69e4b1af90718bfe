/*
 * Wraps one ZipRecruiterJob as an observable, bindable list item; the sole subclass supplies the
 * simple job item layout through LayoutIdProvider.
 */
package com.belmerix.news.lib.ui.activity.jobs

import androidx.databinding.BaseObservable
import app.core.LayoutIdProvider
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob

sealed class JobItem(val job: ZipRecruiterJob) : BaseObservable(), LayoutIdProvider {
    class JobItemDefault(job: ZipRecruiterJob) : JobItem(job) {
        override fun getLayoutId(): Int = R.layout.activity_jobs_main_job_simple_item
    }
}
