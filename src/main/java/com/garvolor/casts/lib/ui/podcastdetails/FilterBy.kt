/*
 * Declares four filter constants that carry no fields or methods of their own.
 */
package com.garvolor.casts.lib.ui.podcastdetails

enum class FilterBy { ALL, UN_PLAYED, DOWNLOADED, FAVORITE }
