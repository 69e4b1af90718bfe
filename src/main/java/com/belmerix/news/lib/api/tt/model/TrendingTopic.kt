/*
 * Gson-mapped record for one trending topic, holding an id, display name, icon name and colour, a
 * query string, a string-to-string translations map and two widget strings.
 */
package com.belmerix.news.lib.api.tt.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TrendingTopic(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null,

    @Expose
    @SerializedName("fa_icon_name")
    var faIconName: String? = null,

    @Expose
    @SerializedName("fa_icon_color")
    var faIconColor: String? = null,

    @Expose
    @SerializedName("query")
    var query: String? = null,

    @Expose
    @SerializedName("translations")
    var translations: Map<String, String>? = null,

    @Expose
    @SerializedName("widget")
    var widget: String? = null,

    @Expose
    @SerializedName("widgetNative")
    var widgetNative: String? = null
)
