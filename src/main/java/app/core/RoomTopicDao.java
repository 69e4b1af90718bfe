/*
 * Stores NewsTopic objects in the `topic` table and reads them back, flattening each topic's
 * optional NewsSource into eight news_source_* columns and rebuilding it from them. Writes use
 * three entity adapters (insert-or-ignore, delete by id, update-or-replace by id) and two pooled
 * single-statement updates, each run inside its own database transaction. Reads acquire a
 * RoomSQLiteQuery, bind one parameter, map cursor rows to NewsTopic objects by column name and
 * release the query. typeToString and stringToType are the only path between the Type enum and its
 * stored text, so writes and reads depend on the same spellings. The public overrides delegate to
 * the *Topic helpers, and upsert runs the parent class's upsert inside a transaction.
 */
package app.core;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.news.lib.data.news.model.NewsSource;
import com.belmerix.news.lib.data.news.model.NewsTopic;
import com.belmerix.news.lib.data.news.model.NewsTopic.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete NewsTopicDao: callers work through the abstract DAO, and this class supplies every SQL
 * statement and row mapping. Every member works against the single RoomDatabase handed to the
 * constructor, so all transactions here open and close on that one database.
 */
public final class RoomTopicDao extends NewsTopicDao {
    /**
     * Shared by every method: it opens and ends the transactions, runs the cursor queries and
     * supplies the invalidation tracker for observeByType.
     */
    private final RoomDatabase database;
    /**
     * Writes a full topic row with INSERT OR IGNORE; used by both insertTopic and insertAll.
     */
    private final EntityInsertionAdapter<NewsTopic> insertAdapter;
    /**
     * Removes a row by its id only; every other field of the passed topic is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<NewsTopic> deleteAdapter;
    /**
     * Rewrites every column of the row whose id matches the topic's id.
     */
    private final EntityDeletionOrUpdateAdapter<NewsTopic> updateAdapter;
    /**
     * Pooled statement for deleteByType; each acquire must be paired with a release, or later
     * callers cannot reuse the statement.
     */
    private final SharedSQLiteStatement deleteByTypeStatement;
    /**
     * Pooled statement for updateLastFetched, acquired and released in the same way as
     * deleteByTypeStatement.
     */
    private final SharedSQLiteStatement updateFetchedStatement;

    /**
     * Builds every adapter and shared statement up front against the given database. Each one
     * builds its SQL statement from createQuery when first used and reuses it after that, so the
     * column lists and placeholder counts written here must stay in step with the bind methods
     * below.
     */
    public RoomTopicDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NewsTopic>(database) {
            @Override
            protected String createQuery() {
                // Twenty placeholders in the same order as the column list. nullif(?, 0) turns an
                // id of 0 into NULL, so a topic that has never been saved does not claim key 0. OR
                // IGNORE skips a row that breaks a constraint instead of throwing; on Android the
                // insert then reports -1 rather than a row id.
                return "INSERT OR IGNORE INTO `topic` (`id`,`type`,`name`,`icon`,`category`,`search_query`,`feed_url`,`widget`,`widget_native`,`fa_icon_name`,`fa_icon_color`,`last_fetched`,`news_source_id`,`news_source_name`,`news_source_url`,`news_source_icon`,`news_source_rank`,`news_source_blocked`,`news_source_excluded`,`news_source_favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NewsTopic value) {
                // Room calls bind once per entity just before running the cached insert; all of
                // the work happens in bindTopic.
                bindTopic(stmt, value);
            }

            // Binds the parameters by position, 1 through 20, matching the column list in
            // createQuery. A nullable string cannot go through bindString, because Android's
            // bindString rejects null, so each one checks for null first and calls bindNull
            // instead.
            protected void bindTopic(SupportSQLiteStatement stmt, NewsTopic value) {
                // Any long is accepted here; only the value 0 is changed to NULL, by the nullif in
                // the SQL.
                stmt.bindLong(1, value.getId());
                // The type column is never bound as NULL: typeToString throws for a null or
                // unrecognised Type, which aborts the insert before it runs.
                stmt.bindString(2, typeToString(value.getType()));
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategory());
                }
                if (value.getSearchQuery() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSearchQuery());
                }
                if (value.getFeedUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFeedUrl());
                }
                if (value.getWidget() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getWidget());
                }
                if (value.getWidgetNative() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getWidgetNative());
                }
                if (value.getFaIconName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFaIconName());
                }
                if (value.getFaIconColor() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFaIconColor());
                }
                // last_fetched is always bound as a number, never NULL, because it comes from a
                // primitive long.
                stmt.bindLong(12, value.getLastFetched());
                // A topic without a source still fills all twenty parameters. Example: a null
                // source binds NULL to parameters 13 to 20, and the readers below turn that
                // all-NULL pattern back into a null NewsSource.
                NewsSource newsSource = value.getNewsSource();
                if (newsSource != null) {
                    stmt.bindLong(13, newsSource.getId());
                    if (newsSource.getName() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, newsSource.getName());
                    }
                    if (newsSource.getUrl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, newsSource.getUrl());
                    }
                    if (newsSource.getIcon() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, newsSource.getIcon());
                    }
                    // The int rank widens to long without loss, since SQLite integers are stored
                    // as 64-bit values.
                    stmt.bindLong(17, (long) newsSource.getRank());
                    // The three booleans are stored as 1 or 0; the readers treat any non-zero
                    // value as true.
                    stmt.bindLong(18, newsSource.getBlocked() ? 1 : 0);
                    stmt.bindLong(19, newsSource.getExcluded() ? 1 : 0);
                    stmt.bindLong(20, newsSource.getFavorite() ? 1 : 0);
                    // Leaving here skips the block below, which would otherwise overwrite
                    // parameters 13 to 20 with NULL.
                    return;
                }
                // Reached only when the source is null. Because a present source always binds a
                // non-NULL id and non-NULL flags, a row written from a real source can never look
                // all-NULL when read back.
                stmt.bindNull(13);
                stmt.bindNull(14);
                stmt.bindNull(15);
                stmt.bindNull(16);
                stmt.bindNull(17);
                stmt.bindNull(18);
                stmt.bindNull(19);
                stmt.bindNull(20);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NewsTopic>(database) {
            @Override
            protected String createQuery() {
                // Matches on the primary key only, so deleting a topic whose id was never stored
                // affects no rows and reports 0.
                return "DELETE FROM `topic` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NewsTopic value) {
                bindTopic(stmt, value);
            }

            protected void bindTopic(SupportSQLiteStatement stmt, NewsTopic value) {
                // The single placeholder takes the topic's id; no other field of the topic matters
                // for deletion.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NewsTopic>(database) {
            @Override
            protected String createQuery() {
                // Twenty SET placeholders followed by a twenty-first for the WHERE clause. OR
                // REPLACE means that if the new values break a uniqueness constraint, the
                // conflicting row is removed so the update can still go through.
                return "UPDATE OR REPLACE `topic` SET `id` = ?,`type` = ?,`name` = ?,`icon` = ?,`category` = ?,`search_query` = ?,`feed_url` = ?,`widget` = ?,`widget_native` = ?,`fa_icon_name` = ?,`fa_icon_color` = ?,`last_fetched` = ?,`news_source_id` = ?,`news_source_name` = ?,`news_source_url` = ?,`news_source_icon` = ?,`news_source_rank` = ?,`news_source_blocked` = ?,`news_source_excluded` = ?,`news_source_favorite` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NewsTopic value) {
                // Room calls bind with each entity passed to handle; all of the binding happens in
                // bindTopic.
                bindTopic(stmt, value);
            }

            protected void bindTopic(SupportSQLiteStatement stmt, NewsTopic value) {
                // Parameters 1 to 20 mirror the insert binding exactly, so a change to one column
                // mapping has to be made in both adapters.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, typeToString(value.getType()));
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategory());
                }
                if (value.getSearchQuery() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSearchQuery());
                }
                if (value.getFeedUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFeedUrl());
                }
                if (value.getWidget() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getWidget());
                }
                if (value.getWidgetNative() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getWidgetNative());
                }
                if (value.getFaIconName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFaIconName());
                }
                if (value.getFaIconColor() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFaIconColor());
                }
                // As in the insert, last_fetched is always written as a number.
                stmt.bindLong(12, value.getLastFetched());
                // Same null-source rule as the insert: a missing source clears all eight
                // news_source_* columns, which removes any source stored earlier.
                NewsSource newsSource = value.getNewsSource();
                if (newsSource != null) {
                    stmt.bindLong(13, newsSource.getId());
                    if (newsSource.getName() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, newsSource.getName());
                    }
                    if (newsSource.getUrl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, newsSource.getUrl());
                    }
                    if (newsSource.getIcon() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, newsSource.getIcon());
                    }
                    stmt.bindLong(17, (long) newsSource.getRank());
                    stmt.bindLong(18, newsSource.getBlocked() ? 1 : 0);
                    stmt.bindLong(19, newsSource.getExcluded() ? 1 : 0);
                    stmt.bindLong(20, newsSource.getFavorite() ? 1 : 0);
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
                // The WHERE id takes the same value as SET id at position 1, so an update never
                // moves a row to a different key; it only rewrites the row that already has this
                // id.
                stmt.bindLong(21, value.getId());
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every topic stored under one type string; the type is bound at call time
                // through typeToString.
                return "DELETE FROM topic WHERE type = ?";
            }
        };
        this.updateFetchedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new timestamp and parameter 2 is the topic id, in the order
                // updateLastFetched binds them.
                return "UPDATE topic SET last_fetched = ? WHERE id = ?";
            }
        };
    }

    /**
     * Writes the text stored in the type column. The strings must match stringToType exactly,
     * because rows already saved keep their text: renaming a case here without changing the reader
     * would make those rows unreadable.
     */
    private String typeToString(Type value) {
        // Switching on a null enum throws NullPointerException, so a null type fails before any
        // SQL runs.
        switch (value) {
            case DEFAULT:
                return "DEFAULT";
            case TRENDING:
                return "TRENDING";
            case LOCAL:
                return "LOCAL";
            default:
                // Reached only by a Type constant that has no case above; it throws instead of
                // storing text that stringToType could not read back.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Reverses typeToString for values read from the cursor. The match is exact and
     * case-sensitive, so "Local" or any other spelling throws.
     */
    private Type stringToType(String value) {
        // A NULL type column would reach here as a null string, and switching on a null String
        // throws NullPointerException.
        switch (value) {
            case "TRENDING":
                return Type.TRENDING;
            case "DEFAULT":
                return Type.DEFAULT;
            case "LOCAL":
                return Type.LOCAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static List<Object> getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public int delete(NewsTopic _param) {
        // Delegates so that the delete always runs inside deleteTopic's transaction.
        return deleteTopic(_param);
    }

    @Override
    public long insert(NewsTopic _param) {
        // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row.
        return insertTopic(_param);
    }

    @Override
    public List<Long> insertAll(List<NewsTopic> items) {
        // Inserts every topic in one transaction. The returned ids follow the order of items, with
        // -1 for each row that was ignored; an exception on any item rolls back the whole batch.
        List<Long> _result;
        // Room's guard against running this blocking call while a suspending transaction is in
        // progress.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _result = this.insertAdapter.insertAndReturnIdsList(items);
            // Only marking success before endTransaction commits the batch; if
            // insertAndReturnIdsList throws, this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(NewsTopic _param) {
        // Returns the number of rows changed, which is 0 when no stored row has the topic's id.
        return updateTopic(_param);
    }

    @Override
    public void upsert(NewsTopic topic) {
        // Routed through upsertTopic so that the parent's upsert logic runs inside a single
        // transaction.
        upsertTopic(topic);
    }

    /**
     * Removes all topics of one type; no count is returned, and a type with no rows is a silent
     * no-op.
     */
    @Override
    public void deleteByType(Type type) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the pooled statement; the outer finally below gives it back on every path.
        SupportSQLiteStatement _stmt = this.deleteByTypeStatement.acquire();
        // Binding happens before the transaction opens, so a null type throws in typeToString
        // while nothing needs rolling back.
        _stmt.bindString(1, typeToString(type));
        try {
            this.database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows deleted; that count is dropped
                // here.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Release sits outside the transaction's finally so the statement is returned even if
            // beginTransaction or endTransaction throws.
            this.deleteByTypeStatement.release(_stmt);
        }
    }

    /**
     * Emits every topic of the given type, ordered by id, and emits again whenever the topic table
     * changes.
     */
    @Override
    public LiveData<List<NewsTopic>> observeByType(Type type) {
        // The query is bound once and kept for the whole life of the LiveData, because the
        // callable below runs it again on each change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE type = ? ORDER BY id", 1);
        _statement.bindString(1, typeToString(type));
        // The tracker reruns the callable whenever a write invalidates the `topic` table and the
        // LiveData is active. Passing false means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"topic"}, false, new Callable<List<NewsTopic>>() {
            @Override
            public List<NewsTopic> call() {
                NewsSource _tmpNewsSource;
                // Each run opens a new cursor on the same bound query; false asks for no copy of
                // the cursor into memory.
                Cursor _cursor = DBUtil.query(RoomTopicDao.this.database, _statement, false, (CancellationSignal) null);
                try {
                    // Columns are located by name rather than position, so a change in the table's
                    // column order does not break the mapping, while a missing column throws here.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
                    int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
                    int _cursorIndexOfWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "widget");
                    int _cursorIndexOfWidgetNative = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_native");
                    int _cursorIndexOfFaIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_name");
                    int _cursorIndexOfFaIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_color");
                    int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
                    int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_id");
                    int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_name");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_url");
                    int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_icon");
                    int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_rank");
                    int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_blocked");
                    int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_excluded");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_favorite");
                    // Sizing the list by getCount avoids regrowing it; an empty result simply
                    // returns an empty list.
                    ArrayList<NewsTopic> arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // Stored type text goes back through stringToType, so a row with an
                        // unknown type string makes this whole emission throw.
                        Type _tmpType = RoomTopicDao.this.stringToType(_cursor.getString(_cursorIndexOfType));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                        String _tmpSearchQuery = _cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery);
                        String _tmpFeedUrl = _cursor.isNull(_cursorIndexOfFeedUrl) ? null : _cursor.getString(_cursorIndexOfFeedUrl);
                        String _tmpWidget = _cursor.isNull(_cursorIndexOfWidget) ? null : _cursor.getString(_cursorIndexOfWidget);
                        String _tmpWidgetNative = _cursor.isNull(_cursorIndexOfWidgetNative) ? null : _cursor.getString(_cursorIndexOfWidgetNative);
                        String _tmpFaIconName = _cursor.isNull(_cursorIndexOfFaIconName) ? null : _cursor.getString(_cursorIndexOfFaIconName);
                        String _tmpFaIconColor = _cursor.isNull(_cursorIndexOfFaIconColor) ? null : _cursor.getString(_cursorIndexOfFaIconColor);
                        // Read with getLong, a NULL last_fetched would come back as 0.
                        long _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                        // A source exists unless all eight news_source_* columns are NULL, which
                        // is the pattern bindTopic writes for a topic without a source.
                        if (_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIcon2) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfExcluded) && _cursor.isNull(_cursorIndexOfFavorite)) {
                            _tmpNewsSource = null;
                        } else {
                            String _tmpName2 = null;
                            // Read without a NULL check: if any other source column is set but the
                            // id is NULL, getLong returns 0.
                            long _tmpId2 = _cursor.getLong(_cursorIndexOfId2);
                            String _tmpName3 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
                            String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                            if (!_cursor.isNull(_cursorIndexOfIcon2)) {
                                // _tmpName2 holds the news_source_icon value and is passed as the
                                // fourth NewsSource argument, the slot the bind code fills from
                                // getIcon.
                                _tmpName2 = _cursor.getString(_cursorIndexOfIcon2);
                            }
                            // A NULL rank or flag read with getInt comes back as 0, so those
                            // fields become 0 and false.
                            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                            boolean _tmpFavorite = false;
                            boolean _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                            boolean _tmpExcluded = _cursor.getInt(_cursorIndexOfExcluded) != 0;
                            if (_cursor.getInt(_cursorIndexOfFavorite) != 0) {
                                _tmpFavorite = true;
                            }
                            // Arguments run id, name, url, icon, rank, blocked, excluded,
                            // favorite, matching the order the getters are bound in.
                            _tmpNewsSource = new NewsSource(_tmpId2, _tmpName3, _tmpUrl, _tmpName2, _tmpRank, _tmpBlocked, _tmpExcluded, _tmpFavorite);
                        }
                        // The NewsSource goes in as the seventh argument, between the search query
                        // and the feed URL, so the constructor order differs from the column
                        // order.
                        NewsTopic newsTopic = new NewsTopic(_tmpId, _tmpType, _tmpName, _tmpIcon, _tmpCategory, _tmpSearchQuery, _tmpNewsSource, _tmpFeedUrl, _tmpWidget, _tmpWidgetNative, _tmpFaIconName, _tmpFaIconColor, _tmpLastFetched);
                        arrayList.add(newsTopic);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed after each run; the query must stay live for the
                    // next rerun.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query is returned to its pool only when this callable is
                // garbage-collected, because the LiveData may still rerun it until then.
                _statement.release();
            }
        });
    }

    @Override
    public List<NewsTopic> getByType(Type type) {
        NewsSource _tmpNewsSource;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE type = ? ORDER BY id", 1);
        _statement.bindString(1, typeToString(type));
        // Checked after binding but before querying, so a null type still fails in typeToString
        // first.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
            int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
            int _cursorIndexOfWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "widget");
            int _cursorIndexOfWidgetNative = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_native");
            int _cursorIndexOfFaIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_name");
            int _cursorIndexOfFaIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_color");
            int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_id");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_url");
            int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_icon");
            int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_rank");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_blocked");
            int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_excluded");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_favorite");
            // An unmatched type returns an empty list, never null.
            ArrayList<NewsTopic> arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Type _tmpType = stringToType(_cursor.getString(_cursorIndexOfType));
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                String _tmpSearchQuery = _cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery);
                String _tmpFeedUrl = _cursor.isNull(_cursorIndexOfFeedUrl) ? null : _cursor.getString(_cursorIndexOfFeedUrl);
                String _tmpWidget = _cursor.isNull(_cursorIndexOfWidget) ? null : _cursor.getString(_cursorIndexOfWidget);
                String _tmpWidgetNative = _cursor.isNull(_cursorIndexOfWidgetNative) ? null : _cursor.getString(_cursorIndexOfWidgetNative);
                String _tmpFaIconName = _cursor.isNull(_cursorIndexOfFaIconName) ? null : _cursor.getString(_cursorIndexOfFaIconName);
                String _tmpFaIconColor = _cursor.isNull(_cursorIndexOfFaIconColor) ? null : _cursor.getString(_cursorIndexOfFaIconColor);
                long _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                // The same all-NULL rule as observeByType decides whether the topic gets a
                // NewsSource.
                if (_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIcon2) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfExcluded) && _cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmpNewsSource = null;
                } else {
                    String _tmpName2 = null;
                    long _tmpId2 = _cursor.getLong(_cursorIndexOfId2);
                    String _tmpName3 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
                    String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                    if (!_cursor.isNull(_cursorIndexOfIcon2)) {
                        _tmpName2 = _cursor.getString(_cursorIndexOfIcon2);
                    }
                    int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                    boolean _tmpFavorite = false;
                    boolean _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    boolean _tmpExcluded = _cursor.getInt(_cursorIndexOfExcluded) != 0;
                    if (_cursor.getInt(_cursorIndexOfFavorite) != 0) {
                        _tmpFavorite = true;
                    }
                    _tmpNewsSource = new NewsSource(_tmpId2, _tmpName3, _tmpUrl, _tmpName2, _tmpRank, _tmpBlocked, _tmpExcluded, _tmpFavorite);
                }
                NewsTopic _item = new NewsTopic(_tmpId, _tmpType, _tmpName, _tmpIcon, _tmpCategory, _tmpSearchQuery, _tmpNewsSource, _tmpFeedUrl, _tmpWidget, _tmpWidgetNative, _tmpFaIconName, _tmpFaIconColor, _tmpLastFetched);
                arrayList.add(_item);
            }
            // The finally below still runs, so the cursor is closed and the query released before
            // the caller gets the list.
            return arrayList;
        } finally {
            _cursor.close();
            // Unlike the LiveData path, this query is used once, so it goes back to its pool right
            // after the cursor is closed.
            _statement.release();
        }
    }

    @Override
    public NewsTopic getById(long topicId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE id = ?", 1);
        _statement.bindLong(1, topicId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            // Stays null when the cursor is empty, which is how a missing id is reported.
            NewsTopic newsTopic = null;
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
            int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
            int _cursorIndexOfWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "widget");
            int _cursorIndexOfWidgetNative = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_native");
            int _cursorIndexOfFaIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_name");
            int _cursorIndexOfFaIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_color");
            int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_id");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_url");
            int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_icon");
            int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_rank");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_blocked");
            int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_excluded");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_favorite");
            // Only the first row is read; since the lookup is by primary key there can be at most
            // one.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Type _tmpType = stringToType(_cursor.getString(_cursorIndexOfType));
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                String _tmpSearchQuery = _cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery);
                String _tmpFeedUrl = _cursor.isNull(_cursorIndexOfFeedUrl) ? null : _cursor.getString(_cursorIndexOfFeedUrl);
                String _tmpWidget = _cursor.isNull(_cursorIndexOfWidget) ? null : _cursor.getString(_cursorIndexOfWidget);
                String _tmpWidgetNative = _cursor.isNull(_cursorIndexOfWidgetNative) ? null : _cursor.getString(_cursorIndexOfWidgetNative);
                String _tmpFaIconName = _cursor.isNull(_cursorIndexOfFaIconName) ? null : _cursor.getString(_cursorIndexOfFaIconName);
                String _tmpFaIconColor = _cursor.isNull(_cursorIndexOfFaIconColor) ? null : _cursor.getString(_cursorIndexOfFaIconColor);
                long _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                NewsSource _tmpNewsSource = null;
                // Same test as the list readers written in negated form: the source is built
                // unless every source column is NULL.
                if (!(_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIcon2) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfExcluded) && _cursor.isNull(_cursorIndexOfFavorite))) {
                    long _tmpId2 = _cursor.getLong(_cursorIndexOfId2);
                    String _tmpName2 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
                    String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                    String _tmpName3 = _cursor.isNull(_cursorIndexOfIcon2) ? null : _cursor.getString(_cursorIndexOfIcon2);
                    int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                    // Starts true and is cleared on a stored 0, which gives the same result as the
                    // != 0 test the list readers use.
                    boolean _tmpFavorite = true;
                    boolean _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    boolean _tmpExcluded = _cursor.getInt(_cursorIndexOfExcluded) != 0;
                    if (_cursor.getInt(_cursorIndexOfFavorite) == 0) {
                        _tmpFavorite = false;
                    }
                    _tmpNewsSource = new NewsSource(_tmpId2, _tmpName2, _tmpUrl, _tmpName3, _tmpRank, _tmpBlocked, _tmpExcluded, _tmpFavorite);
                }
                NewsTopic _result = new NewsTopic(_tmpId, _tmpType, _tmpName, _tmpIcon, _tmpCategory, _tmpSearchQuery, _tmpNewsSource, _tmpFeedUrl, _tmpWidget, _tmpWidgetNative, _tmpFaIconName, _tmpFaIconColor, _tmpLastFetched);
                newsTopic = _result;
            }
            // Null here means no row matched; a stored row always yields a non-null NewsTopic.
            return newsTopic;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NewsTopic getByName(String topicName) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE name = ?", 1);
        // A null name binds NULL, and in SQL name = NULL is never true, so getByName(null) always
        // returns null, even for rows whose name is NULL.
        if (topicName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            NewsTopic newsTopic = null;
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
            int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
            int _cursorIndexOfWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "widget");
            int _cursorIndexOfWidgetNative = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_native");
            int _cursorIndexOfFaIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_name");
            int _cursorIndexOfFaIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_color");
            int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_id");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_url");
            int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_icon");
            int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_rank");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_blocked");
            int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_excluded");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_favorite");
            // Without ORDER BY, if several rows share a name, which one comes first is up to
            // SQLite.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Type _tmpType = stringToType(_cursor.getString(_cursorIndexOfType));
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                String _tmpSearchQuery = _cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery);
                String _tmpFeedUrl = _cursor.isNull(_cursorIndexOfFeedUrl) ? null : _cursor.getString(_cursorIndexOfFeedUrl);
                String _tmpWidget = _cursor.isNull(_cursorIndexOfWidget) ? null : _cursor.getString(_cursorIndexOfWidget);
                String _tmpWidgetNative = _cursor.isNull(_cursorIndexOfWidgetNative) ? null : _cursor.getString(_cursorIndexOfWidgetNative);
                String _tmpFaIconName = _cursor.isNull(_cursorIndexOfFaIconName) ? null : _cursor.getString(_cursorIndexOfFaIconName);
                String _tmpFaIconColor = _cursor.isNull(_cursorIndexOfFaIconColor) ? null : _cursor.getString(_cursorIndexOfFaIconColor);
                long _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                NewsSource _tmpNewsSource = null;
                if (!(_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIcon2) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfExcluded) && _cursor.isNull(_cursorIndexOfFavorite))) {
                    long _tmpId2 = _cursor.getLong(_cursorIndexOfId2);
                    String _tmpName2 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
                    String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                    String _tmpName3 = _cursor.isNull(_cursorIndexOfIcon2) ? null : _cursor.getString(_cursorIndexOfIcon2);
                    int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                    boolean _tmpFavorite = true;
                    boolean _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    boolean _tmpExcluded = _cursor.getInt(_cursorIndexOfExcluded) != 0;
                    if (_cursor.getInt(_cursorIndexOfFavorite) == 0) {
                        _tmpFavorite = false;
                    }
                    _tmpNewsSource = new NewsSource(_tmpId2, _tmpName2, _tmpUrl, _tmpName3, _tmpRank, _tmpBlocked, _tmpExcluded, _tmpFavorite);
                }
                NewsTopic _result = new NewsTopic(_tmpId, _tmpType, _tmpName, _tmpIcon, _tmpCategory, _tmpSearchQuery, _tmpNewsSource, _tmpFeedUrl, _tmpWidget, _tmpWidgetNative, _tmpFaIconName, _tmpFaIconColor, _tmpLastFetched);
                newsTopic = _result;
            }
            return newsTopic;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NewsTopic getFirstByType(Type type) {
        // ORDER BY id with LIMIT 1 leaves at most one row, so moveToFirst below reads exactly the
        // row wanted.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE type = ? ORDER BY id LIMIT 1", 1);
        _statement.bindString(1, typeToString(type));
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            NewsTopic newsTopic = null;
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
            int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
            int _cursorIndexOfWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "widget");
            int _cursorIndexOfWidgetNative = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_native");
            int _cursorIndexOfFaIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_name");
            int _cursorIndexOfFaIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fa_icon_color");
            int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_id");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_url");
            int _cursorIndexOfIcon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_icon");
            int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_rank");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_blocked");
            int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_excluded");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_favorite");
            // An empty cursor skips the mapping and returns null.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Type _tmpType = stringToType(_cursor.getString(_cursorIndexOfType));
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                String _tmpSearchQuery = _cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery);
                String _tmpFeedUrl = _cursor.isNull(_cursorIndexOfFeedUrl) ? null : _cursor.getString(_cursorIndexOfFeedUrl);
                String _tmpWidget = _cursor.isNull(_cursorIndexOfWidget) ? null : _cursor.getString(_cursorIndexOfWidget);
                String _tmpWidgetNative = _cursor.isNull(_cursorIndexOfWidgetNative) ? null : _cursor.getString(_cursorIndexOfWidgetNative);
                String _tmpFaIconName = _cursor.isNull(_cursorIndexOfFaIconName) ? null : _cursor.getString(_cursorIndexOfFaIconName);
                String _tmpFaIconColor = _cursor.isNull(_cursorIndexOfFaIconColor) ? null : _cursor.getString(_cursorIndexOfFaIconColor);
                long _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                NewsSource _tmpNewsSource = null;
                if (!(_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIcon2) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfExcluded) && _cursor.isNull(_cursorIndexOfFavorite))) {
                    long _tmpId2 = _cursor.getLong(_cursorIndexOfId2);
                    String _tmpName2 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
                    String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                    String _tmpName3 = _cursor.isNull(_cursorIndexOfIcon2) ? null : _cursor.getString(_cursorIndexOfIcon2);
                    int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                    boolean _tmpFavorite = true;
                    boolean _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    boolean _tmpExcluded = _cursor.getInt(_cursorIndexOfExcluded) != 0;
                    if (_cursor.getInt(_cursorIndexOfFavorite) == 0) {
                        _tmpFavorite = false;
                    }
                    _tmpNewsSource = new NewsSource(_tmpId2, _tmpName2, _tmpUrl, _tmpName3, _tmpRank, _tmpBlocked, _tmpExcluded, _tmpFavorite);
                }
                NewsTopic _result = new NewsTopic(_tmpId, _tmpType, _tmpName, _tmpIcon, _tmpCategory, _tmpSearchQuery, _tmpNewsSource, _tmpFeedUrl, _tmpWidget, _tmpWidgetNative, _tmpFaIconName, _tmpFaIconColor, _tmpLastFetched);
                newsTopic = _result;
            }
            return newsTopic;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] getIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM topic", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            // Sized from getCount, so the loop below fills every slot and never runs past the end.
            long[] _result = new long[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                // Index 0 is safe because the query selects only the id column.
                _result[_index] = _cursor.getLong(0);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getLastFetched(long topicId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT last_fetched FROM topic WHERE id = ?", 1);
        _statement.bindLong(1, topicId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            Long _result = null;
            // Checking isNull keeps a NULL column from turning into 0, which is what getLong would
            // return for it.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = Long.valueOf(_cursor.getLong(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateLastFetched(long topicId, long lastFetched) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateFetchedStatement.acquire();
        // Positions follow the SQL: the new timestamp first, then the id in the WHERE clause.
        _stmt.bindLong(1, lastFetched);
        _stmt.bindLong(2, topicId);
        try {
            this.database.beginTransaction();
            try {
                // The count of changed rows is discarded, so a call for a missing topic cannot be
                // told apart from a successful one.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Returned to the pool in the outer finally, as in deleteByType, whatever happened
            // inside the transaction.
            this.updateFetchedStatement.release(_stmt);
        }
    }

    /**
     * Deletes by id inside a transaction and returns the number of rows removed, 0 or 1 since id
     * is matched exactly.
     */
    public int deleteTopic(NewsTopic _item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the delete statement and returns its affected-row count, which becomes
            // the result.
            int _total = 0 + this.deleteAdapter.handle(_item);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one topic inside a transaction and returns its row id. Example: a new topic with id
     * 0 binds NULL for id and gets the database's next row id back; a conflicting row is skipped
     * and returns -1.
     */
    public long insertTopic(NewsTopic _item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertAdapter.insertAndReturnId(_item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates one topic inside a transaction and returns the affected-row count, 1 when the id
     * exists and 0 otherwise.
     */
    public int updateTopic(NewsTopic _item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds all twenty-one parameters through updateAdapter and runs the UPDATE OR
            // REPLACE.
            int _total = 0 + this.updateAdapter.handle(_item);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the parent's upsert in one transaction, so whatever reads and writes it makes are
     * committed together or rolled back together.
     */
    public void upsertTopic(NewsTopic topic) {
        this.database.beginTransaction();
        try {
            // Calling super reaches NewsTopicDao's implementation directly, so control does not
            // loop back into this class's upsert override; any insert, update or read it makes
            // through overridden methods lands in the methods above, inside this open transaction.
            super.upsert(topic);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
