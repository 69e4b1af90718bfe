/*
 * One row per event name, keyed by event_name, with a count and a last-viewed time that may be
 * null.
 */
package com.belmerix.utilities.ads.respository.entities

import androidx.annotation.Keep
import androidx.room.Entity
import java.time.OffsetDateTime

@Keep
@Entity(tableName = "table_interstitial", primaryKeys = ["event_name"])
data class InterstitialEntity(
    val event_name : String,
    val event_cnt : Int,
    val last_viewed_time : OffsetDateTime?,
)
