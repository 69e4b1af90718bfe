/*
 * Gson model of the JSON wrapper holding the hex-encoded encrypted data and nonce that
 * FbReferrerUtils.decryptFbContent reads.
 */
package com.belmerix.referrer.lib.util

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FbReferrerContent(
    @Expose
    @SerializedName("source")
    val source: Source
) {
    data class Source(
        @Expose
        @SerializedName("data")
        val data: String,
        @Expose
        @SerializedName("nonce")
        val nonce: String
    )
}
