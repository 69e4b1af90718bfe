/*
 * Holds one country's coronavirus figures as Gson reads them. All the counts stay as text strings,
 * and only the last-update time is parsed, into a Date. Parcelable lets the record be passed in
 * Intents or Bundles.
 */
package com.belmerix.topic.widget.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * The SerializedName keys, spaces included, must match the JSON exactly. Expose only matters when
 * Gson is set to exclude fields that lack it.
 */
@Keep
@Parcelize
data class CoronavirusResponse(@SerializedName("Country_text") @Expose val countryText: String,
                               @SerializedName("Active Cases_text") @Expose val activeCases: String,
                               @SerializedName("New Cases_text") @Expose val newCases: String,
                               @SerializedName("New Deaths_text") @Expose val newDeaths: String,
                               @SerializedName("Total Cases_text") @Expose val totalCases: String,
                               @SerializedName("Total Deaths_text") @Expose val totalDeaths: String,
                               @SerializedName("Total Recovered_text") @Expose val totalRecovered: String,
                               @SerializedName("Last Update") @Expose val lastUpdate: Date) : Parcelable
