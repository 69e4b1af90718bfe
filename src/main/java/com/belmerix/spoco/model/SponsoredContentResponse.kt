/*
 * Models the sponsored-content reply that Gson parses; @Parcelize needs the nested error and
 * article types to be parcelable as well.
 */
package com.belmerix.spoco.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses, which keeps
 * the defaults for keys absent from the JSON.
 */
@Keep
@Parcelize
data class SponsoredContentResponse(
	@Expose
	@SerializedName("resultId")
	val resultId: String? = null,
	@Expose
	@SerializedName("startResult")
	val startResult: Int = 0,
	@Expose
	@SerializedName("endResult")
	val endResult: Int = 0,
	@Expose
	@SerializedName("totalResults")
	val totalResults: Int = 0,
	@Expose
	@SerializedName("validFor")
	val validFor: Int = 0,
	@Expose
	@SerializedName("errors")
	val errors: List<SponsoredContentError> = emptyList(),
	@Expose
	@SerializedName("articles")
	val articles: List<SponsoredContentArticle> = emptyList()
) : Parcelable
