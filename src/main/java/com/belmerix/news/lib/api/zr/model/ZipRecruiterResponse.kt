/*
 * Gson model of a job-search API response; every field is nullable with a null default, so a key
 * missing from the JSON stays null.
 */
package com.belmerix.news.lib.api.zr.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ZipRecruiterResponse(
    @SerializedName("total_jobs") @Expose val totalJobs: Int? = null,
    @SerializedName("num_paginable_jobs") @Expose val numPaginableJobs: Int? = null,
    @SerializedName("jobs") @Expose val jobs: List<ZipRecruiterJob>? = null,
    @SerializedName("success") @Expose val success: Boolean? = null
)
