package com.garvolor.casts.lib.ui.podcastdetails

/**
 * Episode order chosen in the filter sheet; DEFAULT keeps the feed's own order.
 */
enum class SortBy { DEFAULT, NEWEST_FIRST, OLDEST_FIRST }
