/*
 * Immutable comment value, passed between Android components via Parcelable and encoded with
 * kotlinx.serialization.
 */
package com.belmerix.news.lib.forums.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding skip absent fields; both timestamps take the construction time.
 */
@Keep
@Parcelize
@Serializable
data class ForumComment(
        val text: String = "",
        val user: ForumUser = ForumUser.NONE,
        val createdAt: Long = System.currentTimeMillis(),
        val lastModified: Long = System.currentTimeMillis(),
        val upVotes: List<String> = emptyList(),
        val commentCount: Int = 0,
) : Parcelable
