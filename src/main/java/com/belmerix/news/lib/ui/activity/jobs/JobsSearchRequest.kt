package com.belmerix.news.lib.ui.activity.jobs

/**
 * One jobs search: text, place, radius in miles and the page wanted.
 */
data class JobsSearchRequest(
    val search: String?,
    val location: String?,
    val radiusMiles: Int?,
    val jobsPerPage: Int,
    val page: Int
)
