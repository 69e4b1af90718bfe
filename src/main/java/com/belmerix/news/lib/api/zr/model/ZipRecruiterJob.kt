/*
 * A Parcelable data class that Gson fills from a job listing's JSON, with every field nullable and
 * defaulting to null so absent keys stay null. Two methods turn the salary fields into display
 * text. Both prefer the annual min/max pair when both values are above zero, then fall back to the
 * raw min/max pair, and otherwise return null, so the range label and its interval always describe
 * the same pair. All formatting goes through one currency formatter shared by every instance in
 * the companion object.
 */
package com.belmerix.news.lib.api.zr.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.NumberFormat
import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking from removing or renaming the members that Gson maps by their serialized
 * names.
 */
@Keep
@Parcelize
data class ZipRecruiterJob(
    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("category")
    @Expose
    val category: String? = null,

    @SerializedName("source")
    @Expose
    val source: String? = null,

    @SerializedName("posted_time")
    @Expose
    val postedTime: String? = null,

    /**
     * Human-readable posted time
     */
    @SerializedName("posted_time_friendly")
    @Expose
    val postedTimeFriendly: String? = null,

    @SerializedName("industry_name")
    @Expose
    val industryName: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("snippet")
    @Expose
    val snippet: String? = null,

    @SerializedName("url")
    @Expose
    val url: String? = null,

    @SerializedName("hiring_company")
    @Expose
    val hiringCompany: ZipRecruiterHiringCompany? = null,

    @SerializedName("job_age")
    @Expose
    val jobAge: Long? = null,

    @SerializedName("buyer_type")
    @Expose
    val buyerType: String? = null,

    @SerializedName("location")
    @Expose
    val location: String? = null,

    @SerializedName("city")
    @Expose
    val city: String? = null,

    @SerializedName("state")
    @Expose
    val state: String? = null,

    @SerializedName("country")
    @Expose
    val country: String? = null,

    @SerializedName("salary_source")
    @Expose
    val salarySource: String? = null,

    @SerializedName("salary_interval")
    @Expose
    val salaryInterval: String? = null,

    @SerializedName("salary_min")
    @Expose
    val salaryMin: Double? = null,

    @SerializedName("salary_max")
    @Expose
    val salaryMax: Double? = null,

    @SerializedName("salary_min_annual")
    @Expose
    val salaryMinAnnual: Double? = null,

    @SerializedName("salary_max_annual")
    @Expose
    val salaryMaxAnnual: Double? = null,

    @SerializedName("has_zipapply")
    @Expose
    val hasZipApply: Boolean? = null
) : Parcelable {

    /**
     * Returns a formatted salary range string (e.g., "$60,000 - $80,000")
     */
    fun getSalaryRangeLabel(): String? {
        val minAnnual = salaryMinAnnual
        val maxAnnual = salaryMaxAnnual
        // Both annual bounds must be present and positive. A zero or a lone bound falls through to
        // the raw pair; for example, 60000.0 and 80000.0 give "$60,000 - $80,000" in a US locale.
        if (minAnnual != null && minAnnual > 0 && maxAnnual != null && maxAnnual > 0) {
            return "${currencyFormat.format(minAnnual)} - ${currencyFormat.format(maxAnnual)}"
        }

        val min = salaryMin
        val max = salaryMax
        return if (min != null && min > 0 && max != null && max > 0) {
            "${currencyFormat.format(min)} - ${currencyFormat.format(max)}"
        } else {
            // This is reached when neither pair is complete and positive, such as a min of 50000
            // with a null max.
            null
        }
    }

    /**
     * Returns the interval of the salary range shown by getSalaryRangeLabel, or null if there is none
     */
    fun getSalaryIntervalLabel(): String? {
        val minAnnual = salaryMinAnnual
        val maxAnnual = salaryMaxAnnual
        // This is the annual test from getSalaryRangeLabel, inverted, so reaching the final return
        // means the label used the annual figures.
        if (minAnnual == null || minAnnual <= 0 || maxAnnual == null || maxAnnual <= 0) {
            val min = salaryMin
            val max = salaryMax
            return if (min != null && min > 0 && max != null && max > 0) {
                // The raw pair's interval is passed through as stored and may itself be null.
                salaryInterval
            } else {
                null
            }
        }

        // This is returned whatever salaryInterval holds, because the annual pair was chosen.
        return "yearly"
    }

    companion object {
        /**
         * The formatter takes the default locale when the companion is first initialised. With
         * zero fraction digits, 60000.6 shows as $60,001 in a US locale.
         */
        val currencyFormat = NumberFormat.getCurrencyInstance().apply {
            maximumFractionDigits = 0
        }
    }
}
