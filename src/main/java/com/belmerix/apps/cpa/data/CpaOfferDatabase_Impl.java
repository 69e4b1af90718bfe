/*
 * Room's concrete database for the cpaOffer table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema at version 2, and hands it to the
 * configured SQLite helper factory. createInvalidationTracker registers cpaOffer so observers hear
 * of writes. clearAllTables empties the table off the main thread. getCpaOfferDao lazily builds
 * one DAO per database instance. On open, the handle is stored and tracking starts before user
 * callbacks run.
 */
package com.belmerix.apps.cpa.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.CacheDao;
import app.core.CpaOfferDaoImpl;

import com.belmerix.apps.cpa.model.CpaOffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of CpaOfferDatabase (version 2): the cpaOffer table keyed by appId, with a
 * unique index on order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CpaOfferDatabase_Impl extends CpaOfferDatabase {
  // volatile, so the unsynchronized first read in getCpaOfferDao only ever sees a fully
  // constructed DAO published by another thread.
  private volatile CacheDao<CpaOffer> _cacheDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares version 2 with the version stored on disk to decide whether to
    // create, migrate or destructively recreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL. The order column is backtick-quoted because ORDER is an SQL
        // keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cpaOffer` (`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`))");
        // Two rows may not share an order value; an insert that repeats one violates this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of Room's master table stores the schema identity hash. On later opens Room
        // checks it against the hash passed to RoomOpenHelper, to catch a schema change made
        // without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1d0c3b8b7e4a62c0b1e2f35a9d7c41')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room falls back to destructive migration. After the drop, each registered
        // callback is told before the tables are created again.
        db.execSQL("DROP TABLE IF EXISTS `cpaOffer`");
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored and the tracker set up before user onOpen callbacks run, so queries
        // made in those callbacks are tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column takes name, affinity, NOT NULL flag and primary-key position (0 for none),
        // mirroring the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsCpaOffer = new HashMap<String, TableInfo.Column>(13);
        _columnsCpaOffer.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks appId as the only primary-key column.
        _columnsCpaOffer.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("appCategory", new TableInfo.Column("appCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("subCategory", new TableInfo.Column("subCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("pixel", new TableInfo.Column("pixel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("ratingAverage", new TableInfo.Column("ratingAverage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("rpm", new TableInfo.Column("rpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpaOffer.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpaOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCpaOffer = new HashSet<TableInfo.Index>(1);
        // Expected unique ascending index on order, the same as index_cpaOffer_order created
        // above.
        _indicesCpaOffer.add(new TableInfo.Index("index_cpaOffer_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
        final TableInfo _infoCpaOffer = new TableInfo("cpaOffer", _columnsCpaOffer, _foreignKeysCpaOffer, _indicesCpaOffer);
        // Reads the columns, keys and indices of the table as it exists in the opened file.
        final TableInfo _existingCpaOffer = TableInfo.read(db, "cpaOffer");
        // Any difference, such as a missing column or changed nullability, fails validation. The
        // message gives the expected and found schemas for the error Room raises.
        if (!_infoCpaOffer.equals(_existingCpaOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "cpaOffer(com.belmerix.apps.cpa.model.CpaOffer).\n"
                  + " Expected:\n" + _infoCpaOffer + "\n"
                  + " Found:\n" + _existingCpaOffer);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1d0c3b8b7e4a62c0b1e2f35a9d7c41", "2b5e3f0f6a0c9d1e7b4a8c2d3e6f9a10");
    // The file name comes from config; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so cpaOffer is the only table watched for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cpaOffer");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the delete and
    // VACUUM below do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted rather than the table dropped, so the schema and unique index remain.
      _db.execSQL("DELETE FROM `cpaOffer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. A full WAL checkpoint writes the deleted pages back to
      // the main file so VACUUM can reclaim the space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares that CacheDao needs no type converters.
    _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so no specs are required and the migration list below is empty
    // too.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CacheDao<CpaOffer> getCpaOfferDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      // Rechecked under the lock, so concurrent first calls still create at most one
      // CpaOfferDaoImpl for this database.
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CpaOfferDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }
}
