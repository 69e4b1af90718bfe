package com.belmerix.api.search.model

/** The trending searches of one country; data may be null. */
data class TrendingSearchesResponse(val data: List<TrendingSearch>?)
