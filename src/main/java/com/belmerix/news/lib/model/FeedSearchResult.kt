package com.belmerix.news.lib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A feed offered to add: found by a search, typed by the user or suggested.
 */
@Parcelize
class FeedSearchResult(
    var name: String? = null,
    var link: String? = null,
    var icon: String? = null,
) : Parcelable {
    /** The name, as the search screen reads it. */
    val title: String? get() = name
}
