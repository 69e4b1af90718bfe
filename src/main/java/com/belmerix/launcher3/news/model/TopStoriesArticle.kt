/*
 * Holds one news story that Gson fills from short JSON keys and that Android can pass between
 * components as a Parcelable. Every property has a default, so a story parses even when keys are
 * missing, and target defaults to TARGET_INTERNAL.
 */
package com.belmerix.launcher3.news.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keeps the class and its members from being removed during code shrinking.
 */
@Keep
@Parcelize
data class TopStoriesArticle(
    @Expose
    @SerializedName("id")
    var id: Int = 0,
    @Expose
    @SerializedName("fi")
    var sourceId: Int = 0,
    @Expose
    @SerializedName("ui")
    var link: String? = null,
    @Expose
    @SerializedName("t")
    var title: String? = null,
    @Expose
    @SerializedName("b")
    var body: String? = null,
    @Expose
    @SerializedName("im")
    var image: String? = null,
    @Expose
    @SerializedName("cu")
    var subscriptionLink: String? = null,
    @Expose
    @SerializedName("pd")
    var publishDate: String? = null,
    @Expose
    @SerializedName("cd")
    var createdDate: String? = null,
    @Expose
    @SerializedName("rci")
    var rci: Int = 0,
    @Expose
    @SerializedName("fn")
    var source: String? = null,
    @Expose
    @SerializedName("rc")
    var category: String? = null,
    @Expose
    @SerializedName("fm")
    var images: Images? = null,
    @Expose
    @SerializedName("target")
    var target: String = TARGET_INTERNAL
) : Parcelable {
    /**
     * Builds an empty story with only target set, and a null argument falls back to the default,
     * so TopStoriesArticle(null).target is "internal".
     */
    constructor(target: String? = null) : this(0, 0, null, null, null, null, null, null, null, 0, null, null, null, target ?: TARGET_INTERNAL)

    /**
     * These constants are the values that target holds by default or when set here.
     */
    companion object {
        const val TARGET_INTERNAL = "internal"
        const val TARGET_CCT = "cct"
    }
}
