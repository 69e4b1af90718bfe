/*
 * Models a quick-links reply: an error code, an optional message and an optional QuickLink list,
 * with Gson key names.
 */
package com.belmerix.api.search.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class QuickLinksResponse(
    @SerializedName("error")
    @Expose
    val error: Int,
    @SerializedName("errormsg")
    @Expose
    val errormsg: String?,
    @SerializedName("data")
    @Expose
    val data: List<QuickLink>?,
) : java.io.Serializable {

    companion object {
        /**
         * Gives a reply with error 0, an empty message and an empty, non-null list.
         */
        fun empty(): QuickLinksResponse {
            return QuickLinksResponse(
                error = 0,
                errormsg = "",
                data = listOf()
            )
        }

    }
}
