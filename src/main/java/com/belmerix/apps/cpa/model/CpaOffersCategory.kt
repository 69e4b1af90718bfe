package com.belmerix.apps.cpa.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model class for CPA offers category.
 */
@Keep
@Parcelize
data class CpaOffersCategory(
    @Expose @SerializedName("id"  ) var id  : Int    = 0,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("parent_id") var parentId: Int = 0,
    @Expose @SerializedName("parent_name") var parentName: String? = null,
    @Expose @SerializedName("count") var count: Int = 0
) : Parcelable
