/*
 * Parcelable, serializable request holding the document path of the forum comment to down-vote.
 */
package com.belmerix.news.lib.forums.functions

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class DownVoteForumCommentRequest(val documentPath: String): Parcelable
