/*
 * Holds one country's medal tally. It is Parcelable so it can travel in an Intent to
 * CountryMedalsActivity.
 */
package com.belmerix.topic.widget.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * gold, silver and bronze default to zero when the constructor omits them.
 */
@Keep
@Parcelize
data class MedalCount(val order: Int,
                      val url: String,
  val flagUrl: String,
                      val country: String,
                      
                      
  val countryAbbr: String,
                      val gold: Int = 0,
                      val silver: Int = 0,
                      val bronze: Int = 0) : Parcelable
