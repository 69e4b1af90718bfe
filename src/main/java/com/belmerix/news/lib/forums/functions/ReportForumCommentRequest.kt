/*
 * Bundles a document path with a report string into one request that is both serializable and
 * Parcelable.
 */
package com.belmerix.news.lib.forums.functions

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class ReportForumCommentRequest(
    val documentPath: String,
    val report: String) : Parcelable
