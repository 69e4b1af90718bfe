/*
 * Holds the sponsored-content request parameters, which Gson writes under each SerializedName key
 * and which can be parcelled into Android Bundles.
 */
package com.belmerix.spoco.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentRequest(
	@Expose
	@SerializedName("deviceId")
	val deviceId: String,
	@Expose
	@SerializedName("userClass")
	val userClass: String,
	@Expose
	@SerializedName("screenName")
	val screenName: String,
	@Expose
	@SerializedName("packageName")
	val packageName: String,
	@Expose
	@SerializedName("versionCode")
	val versionCode: Int,
	@Expose
	@SerializedName("resultId")
	val resultId: String = "",
	@Expose
	@SerializedName("startFrom")
	val startFrom: Int = 0
) : Parcelable
