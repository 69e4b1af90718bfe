/*
 * Immutable user value, parceled and serialized; ForumComment uses NONE as its default author.
 */
package com.belmerix.news.lib.forums.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Parcelize
@Serializable
data class ForumUser(
        val uid: String = "",
        val displayName: String? = "",
        val photoUrl: String? = ""
) : Parcelable {

    companion object {
        /**
         * Sentinel with uid "0", unlike the empty default uid.
         */
        val NONE = ForumUser("0", "", "")
    }
}
