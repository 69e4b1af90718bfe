/*
 * Room database with one table of InterstitialEntity rows, exposed through its DAO. OffsetDateTime
 * columns are stored through DateTimeConverters. Changing the entity means raising the version.
 */
package com.belmerix.utilities.ads.respository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.belmerix.utilities.ads.respository.entities.InterstitialEntity
import converters.DateTimeConverters

@Database(
    entities = [InterstitialEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(DateTimeConverters::class)
abstract class InterstitialDatabase : RoomDatabase() {

    abstract fun interstitialDao(): InterstitialDao
}
