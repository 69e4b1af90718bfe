/*
 * Room database that stores CpaOffer rows in cpa_offer.db and hands out one lazily built instance
 * per process. getInstance builds the database under a lock on its first call, and only the onOpen
 * lambda passed on that first call is kept: OnOpenCallback runs it whenever Room opens the
 * database. Upgrades from version 1 use Migration12, and any other version gap falls back to
 * destructive migration, which wipes the stored offers.
 */
package com.belmerix.apps.cpa.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.belmerix.apps.cpa.model.CpaOffer

import app.core.CacheDao

import kotlin.jvm.JvmStatic

import timber.log.Timber

@Database(
    entities = [
        CpaOffer::class
    ],
    version = 2,
    exportSchema = false
)
abstract class CpaOfferDatabase : RoomDatabase() {

    abstract val cpaOfferDao: CacheDao<CpaOffer>

    /**
     * Turns an optional receiver lambda into a Room Callback; when the lambda is null, onOpen does
     * nothing.
     */
    private class OnOpenCallback(private val function: (SupportSQLiteDatabase.() -> Unit)?) : Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            function?.invoke(db)
        }
    }

    // Recreates the table without the bitmap column; recreates it empty if the copy fails.
    private class Migration12 : Migration(1, 2) {
        /**
         * The columns must match the CpaOffer entity exactly, or Room's schema check after
         * migrating throws; order is back-quoted because it is an SQL keyword.
         */
        private fun createTable(database: SupportSQLiteDatabase, name: String) {
            database.execSQL("CREATE TABLE $name(" +
                    "`id` INTEGER NOT NULL, " +
                    "`appName` TEXT NOT NULL, " +
                    "`appId` TEXT NOT NULL, " +
                    "`appCategory` TEXT NOT NULL, " +
                    "`subCategory` TEXT NOT NULL, " +
                    "`appDescription` TEXT NOT NULL, " +
                    "`link` TEXT NOT NULL, " +
                    "`icon` TEXT NOT NULL, " +
                    "`pixel` TEXT NOT NULL, " +
                    "`ratingAverage` REAL NOT NULL, " +
                    "`order` INTEGER NOT NULL, " +
                    "`rpm` REAL NOT NULL, " +
                    "`target` TEXT NOT NULL, " +
                    "PRIMARY KEY(`appId`));")
        }

        /**
         * The old table is dropped only after its rows are copied, and the unique index is added
         * after the rename so that it belongs to the final cpaOffer table.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            Timber.d("migrate: 1 -> 2")
            Timber.d("migrate: dropping column, bitmap")
            try {
                Timber.d("migrate: create table, cpaOfferNew")
                createTable(database, "cpaOfferNew")

                Timber.d("migrate: copy table, cpaOffer -> cpaOfferNew")
                // The column list names each kept column, so the bitmap column is left behind;
                // rows that share an order value still copy, but they then make the unique-index
                // creation throw and end in the catch block.
                database.execSQL("INSERT INTO cpaOfferNew " +
                        "SELECT " +
                        "`id`, " +
                        "`appName`, " +
                        "`appId`, " +
                        "`appCategory`, " +
                        "`subCategory`, " +
                        "`appDescription`, " +
                        "`link`, " +
                        "`icon`, " +
                        "`pixel`, " +
                        "`ratingAverage`, " +
                        "`order`, " +
                        "`rpm`, " +
                        "`target` " +
                        "FROM cpaOffer; ")

                Timber.d("migrate: drop table, cpaOffer")
                database.execSQL("DROP TABLE cpaOffer;")

                Timber.d("migrate: rename table, cpaOfferNew -> cpaOffer")
                database.execSQL("ALTER TABLE cpaOfferNew RENAME TO cpaOffer;")

                // This index has the name Room gives the entity's unique order index, so schema
                // validation accepts the migrated table.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
            } catch (throwable: Throwable) {
                Timber.e(throwable, "migrate: error, drop table, cpaOffer, ${throwable.message}")
                // Both drops use IF EXISTS because the failure may happen before or after the drop
                // and rename; every cached offer is lost and cpaOffer comes back empty.
                database.execSQL("DROP TABLE IF EXISTS cpaOffer")
                database.execSQL("DROP TABLE IF EXISTS cpaOfferNew")
                createTable(database, "cpaOffer")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
            }
            Timber.d("migrate: migration complete")
        }
    }

    companion object {

        /**
         * Volatile, so the unlocked read in getInstance sees a fully built database or null.
         */
        @Volatile
        private var instance: CpaOfferDatabase? = null

        private val migration12 = Migration12()

        private fun createDatabase(context: Context, onOpen: (SupportSQLiteDatabase.() -> Unit)?) =
            Room.databaseBuilder(context.applicationContext, CpaOfferDatabase::class.java, "cpa_offer.db")
                .addCallback(OnOpenCallback(onOpen))
                .addMigrations(migration12)
                .fallbackToDestructiveMigration()
                .build()

        @JvmStatic
        fun getInstance(context: Context, onOpen: (SupportSQLiteDatabase.() -> Unit)? = null): CpaOfferDatabase {
            // The first check skips the lock once the database is built, and the second check
            // inside the lock stops two racing threads from each building a database.
            return instance ?: synchronized(this) {
                instance ?: createDatabase(context, onOpen).also {
                    instance = it
                }
            }
        }
    }
}
