/*
 * Wraps a single document path as a request, serializable and Parcelable, with no further payload.
 */
package com.belmerix.news.lib.forums.functions

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class UpVoteForumCommentRequest(
    val documentPath: String
) : Parcelable
