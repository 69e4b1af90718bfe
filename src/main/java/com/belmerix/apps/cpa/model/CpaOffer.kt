/*
 * An offer record that is at once the Room row of table cpaOffer, a Gson model whose fields are
 * marked Expose with their wire names, and a Parcelable generated by Parcelize. Every property has
 * a default, so a no-argument constructor exists and JSON keys that are missing keep those
 * defaults. appId is the primary key and order is unique across rows, so two offers with the same
 * order value cannot both be stored.
 */
package com.belmerix.apps.cpa.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Room names the unique order index index_cpaOffer_order, which is the name the version 2
 * migration creates.
 */
@Keep
@Parcelize
@Entity(
    tableName = "cpaOffer",
    indices = [
        Index(value = ["order"], unique = true)
    ]
)
/**
 * The JSON key rating_average fills ratingAverage, but the column keeps the property name
 * ratingAverage, as the migration's column list shows.
 */
data class CpaOffer(

    @Expose
    @SerializedName(value = "id")
    var id: Int = 0,

    @Expose
    @SerializedName(value = "appName")
    var appName: String = "",

    @Expose
    @SerializedName(value = "appId")
    @PrimaryKey
    @NonNull
    var appId: String = "",

    @Expose
    @SerializedName(value = "appCategory")
    var appCategory: String = "",

    @Expose
    @SerializedName(value = "subCategory")
    var subCategory: String = "",

    @Expose
    @SerializedName(value = "appDescription")
    var appDescription: String = "",

    @Expose
    @SerializedName(value = "link")
    var link: String = "",

    @Expose
    @SerializedName(value = "icon")
    var icon: String = "",

    @Expose
    @SerializedName(value = "pixel")
    var pixel: String = "",

    @Expose
    @SerializedName(value = "rating_average")
    var ratingAverage: Float = 0f,

    @Expose
    @SerializedName(value = "order")
    var order: Int = 0,

    @Expose
    @SerializedName(value = "rpm")
    var rpm: Float = 0f,

    @Expose
    @SerializedName(value = "target")
    var target: String = ""

) : Parcelable {

    /**
     * Compares every constructor property one by one, the same set the generated hashCode uses, so
     * equal offers also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CpaOffer

        if (id != other.id) return false
        if (appName != other.appName) return false
        if (appId != other.appId) return false
        if (appCategory != other.appCategory) return false
        if (subCategory != other.subCategory) return false
        if (appDescription != other.appDescription) return false
        if (link != other.link) return false
        if (icon != other.icon) return false
        if (pixel != other.pixel) return false
        if (ratingAverage != other.ratingAverage) return false
        if (order != other.order) return false
        if (rpm != other.rpm) return false
        if (target != other.target) return false

        return true
    }
}
