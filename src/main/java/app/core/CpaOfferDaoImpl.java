/*
 * Room data access for the cpaOffer table. It writes whole offer rows with insert-or-replace,
 * deletes by appId, clears the table, prunes rows by a list of appIds, and reads offers either
 * once by an appName substring or as LiveData ordered by the order column. Every write first
 * asserts it is not inside a suspending transaction, then runs in its own transaction that commits
 * only if the statement finishes. Shared statements follow acquire, bind, execute, release in that
 * order. Both read paths map each cursor row column by column into a new CpaOffer, turning SQL
 * NULL text into null.
 */
package app.core;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.apps.cpa.model.CpaOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CpaOfferDaoImpl extends CacheDao<CpaOffer> {
  /**
   * Shared by every statement and query here; each write opens and ends its own transaction on it.
   */
  private final RoomDatabase database;

  /**
   * Used by insertAndReturnIds; a row that hits a uniqueness conflict replaces the existing row
   * instead of failing.
   */
  private final EntityInsertionAdapter<CpaOffer> insertionAdapter;

  /**
   * Matches on appId only, so one delete removes every row sharing that appId.
   */
  private final EntityDeletionOrUpdateAdapter<CpaOffer> deletionAdapter;

  /**
   * Reusable compiled statement for deleteByKey; each acquire must be paired with a release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteByAppIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public CpaOfferDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CpaOffer>(database) {
      @Override
      public String createQuery() {
        // Thirteen columns and thirteen placeholders; bind must fill indexes 1 to 13 in this exact
        // order, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `cpaOffer` (`id`,`appName`,`appId`,`appCategory`,`subCategory`,`appDescription`,`link`,`icon`,`pixel`,`ratingAverage`,`order`,`rpm`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
        // Parameter indexes start at 1. The primitive fields id, ratingAverage, order and rpm are
        // always bound; each String field binds NULL when absent because bindString does not
        // accept null.
        stmt.bindLong(1, value.getId());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getAppCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubCategory());
        }
        if (value.getAppDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppDescription());
        }
        if (value.getLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLink());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getPixel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPixel());
        }
        // ratingAverage and rpm are widened to double here, while both read paths read them back
        // with getFloat.
        stmt.bindDouble(10, value.getRatingAverage());
        stmt.bindLong(11, value.getOrder());
        stmt.bindDouble(12, value.getRpm());
        if (value.getTarget() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTarget());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CpaOffer>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cpaOffer` WHERE `appId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
        // A null appId binds NULL, and appId = NULL matches no row in SQL, so nothing is deleted.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
      }
    };
    this.deleteByAppIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cpaOffer WHERE appId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cpaOffer";
        return _query;
      }
    };
  }

  @Override
  public void deleteByKey(final String appId) {
    // Fails fast when called inside a suspending Room transaction, which this blocking path cannot
    // join.
    this.database.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts; a null appId binds NULL, which matches
    // no row, so the call deletes nothing.
    final SupportSQLiteStatement _stmt = deleteByAppIdStatement.acquire();
    if (appId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appId);
    }
    // The outer finally returns the statement even if beginTransaction or the delete throws. The
    // inner finally ends the transaction, which rolls back unless setTransactionSuccessful was
    // reached.
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByAppIdStatement.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    this.database.assertNotSuspendingTransaction();
    // No WHERE clause, so every row goes; observers of the cpaOffer table created by observeById
    // re-query and get an empty list.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  // Deletes every offer whose appId is not in the given list.
  @Override
  public void insertAll(final List<String> appIds) {
    this.database.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built and compiled on each call instead of
    // using a shared statement; e.g. ids [a,b,c] give DELETE FROM cpaOffer WHERE appId NOT IN
    // (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM cpaOffer WHERE appId NOT IN (");
    final int _inputSize = appIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in list order from index 1. A null id makes NOT IN yield unknown for every row, so
    // nothing is deleted. Rows whose appId is NULL are never removed here for the same reason. A
    // list longer than SQLite's host-parameter limit makes compileStatement fail.
    for (String appId : appIds) {
      if (appId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appId);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAndReturnIds(final List<CpaOffer> dataModels) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long[] _result = insertionAdapter.insertAndReturnIdsArray(dataModels);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<CpaOffer>> observeById(final int limit) {
    // `order` is backquoted because it is an SQL keyword. Rows come back in ascending order value,
    // capped at limit; e.g. limit 5 returns the five rows with the lowest order.
    final String _sql = "SELECT * FROM cpaOffer ORDER BY `order` LIMIT ?";
    // Bound once here and reused by every re-run of the callable below, so the limit stays fixed
    // for this LiveData's whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Room re-runs the callable whenever the cpaOffer table changes while the LiveData is active;
    // false means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"cpaOffer"}, false, new Callable<List<CpaOffer>>() {
      @Override
      public List<CpaOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the table's column order does not
          // matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfAppCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "appCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "appDescription");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPixel = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          // Pre-sized to the row count so the list does not grow while rows are collected.
          final List<CpaOffer> _result = new ArrayList<CpaOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CpaOffer _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAppName;
            // Each text column maps SQL NULL to Java null; the numeric columns are read directly
            // with no null check.
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final String _tmpAppId;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpAppId = null;
            } else {
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpAppCategory;
            if (_cursor.isNull(_cursorIndexOfAppCategory)) {
              _tmpAppCategory = null;
            } else {
              _tmpAppCategory = _cursor.getString(_cursorIndexOfAppCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final String _tmpAppDescription;
            if (_cursor.isNull(_cursorIndexOfAppDescription)) {
              _tmpAppDescription = null;
            } else {
              _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpPixel;
            if (_cursor.isNull(_cursorIndexOfPixel)) {
              _tmpPixel = null;
            } else {
              _tmpPixel = _cursor.getString(_cursorIndexOfPixel);
            }
            final float _tmpRatingAverage;
            _tmpRatingAverage = _cursor.getFloat(_cursorIndexOfRatingAverage);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final float _tmpRpm;
            _tmpRpm = _cursor.getFloat(_cursorIndexOfRpm);
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            }
            // Argument order mirrors the column order used by the insert statement.
            _item = new CpaOffer(_tmpId,_tmpAppName,_tmpAppId,_tmpAppCategory,_tmpSubCategory,_tmpAppDescription,_tmpLink,_tmpIcon,_tmpPixel,_tmpRatingAverage,_tmpOrder,_tmpRpm,_tmpTarget);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, including a failed one, while the statement stays open
          // for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when this callable is garbage-collected, because every
        // re-run until then still needs it.
        _statement.release();
      }
    });
  }

  @Override
  public List<CpaOffer> findByKey(final String appName) {
    // Substring match on appName: the pattern is '%', the argument and '%' joined. E.g. 'cam'
    // matches 'Camera', since LIKE ignores ASCII case by default. A % or _ inside the argument
    // acts as a wildcard, and a null argument makes the pattern NULL, which matches nothing.
    final String _sql = "SELECT * FROM cpaOffer WHERE appName LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appName);
    }
    // Checked after binding and before the query runs synchronously on the calling thread.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "appCategory");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "appDescription");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPixel = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel");
      final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final List<CpaOffer> _result = new ArrayList<CpaOffer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CpaOffer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCategory;
        if (_cursor.isNull(_cursorIndexOfAppCategory)) {
          _tmpAppCategory = null;
        } else {
          _tmpAppCategory = _cursor.getString(_cursorIndexOfAppCategory);
        }
        final String _tmpSubCategory;
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _tmpSubCategory = null;
        } else {
          _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        }
        final String _tmpAppDescription;
        if (_cursor.isNull(_cursorIndexOfAppDescription)) {
          _tmpAppDescription = null;
        } else {
          _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpPixel;
        if (_cursor.isNull(_cursorIndexOfPixel)) {
          _tmpPixel = null;
        } else {
          _tmpPixel = _cursor.getString(_cursorIndexOfPixel);
        }
        final float _tmpRatingAverage;
        _tmpRatingAverage = _cursor.getFloat(_cursorIndexOfRatingAverage);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final float _tmpRpm;
        _tmpRpm = _cursor.getFloat(_cursorIndexOfRpm);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item = new CpaOffer(_tmpId,_tmpAppName,_tmpAppId,_tmpAppCategory,_tmpSubCategory,_tmpAppDescription,_tmpLink,_tmpIcon,_tmpPixel,_tmpRatingAverage,_tmpOrder,_tmpRpm,_tmpTarget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
   */
  public static List<CpaOffer> emptyOffers() {
    return Collections.emptyList();
  }
}
