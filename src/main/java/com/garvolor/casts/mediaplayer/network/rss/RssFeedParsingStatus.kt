package com.garvolor.casts.mediaplayer.network.rss

/**
 * Where the reading of a show's RSS feed stands.
 */
enum class RssFeedParsingStatus { LOADING, DONE, ERROR }
