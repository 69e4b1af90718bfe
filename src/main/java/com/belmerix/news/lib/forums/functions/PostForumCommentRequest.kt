/*
 * Pairs a ForumComment with a document path in one request that kotlinx.serialization can encode
 * and Android can parcel.
 */
package com.belmerix.news.lib.forums.functions

import android.os.Parcelable
import androidx.annotation.Keep
import com.belmerix.news.lib.forums.model.ForumComment
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class PostForumCommentRequest(
    val documentPath: String,
    val comment: ForumComment
) : Parcelable
