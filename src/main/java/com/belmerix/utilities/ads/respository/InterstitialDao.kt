/*
 * Room access to interstitial rows by event name: find gives null when no row matches, and save
 * replaces any row its insert conflicts with.
 */
package com.belmerix.utilities.ads.respository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.utilities.ads.respository.entities.InterstitialEntity

@Dao
interface InterstitialDao {

    @Query("SELECT * FROM table_interstitial WHERE event_name = :eventName")
    suspend fun find(eventName: String): InterstitialEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(entity: InterstitialEntity)
}
