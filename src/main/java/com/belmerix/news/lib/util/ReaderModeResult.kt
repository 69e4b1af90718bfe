package com.belmerix.news.lib.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An article page as ReaderModeParser extracts it: where it was found, its title and cleaned
 * content, and the hero image, site name and author when the page names them.
 */
@Parcelize
data class ReaderModeResult(
    val url: String,
    val title: String,
    val content: String,
    val heroImage: String?,
    val siteName: String?,
    val author: String?
) : Parcelable {

    /**
     * Reader mode is offered only when there is article text to show.
     */
    val isReadable: Boolean
        get() = content.isNotBlank()
}
