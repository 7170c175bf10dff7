/*
 * Reads and writes saved pages in collect_table for CollectDao. Writes run in a transaction on the
 * shared database, and the insert, row delete and two bulk delete statements are built once in the
 * constructor and reused. The two list queries return LiveData that the database's invalidation
 * tracker re-runs whenever collect_table changes, mapping each row back into a CollectBean.
 * queryCount runs at once on the calling thread.
 */
package com.galdaro.xloader.bean.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CollectDao_Impl implements CollectDao {
  /**
   * Every statement, transaction and query runs on this shared database.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a bean whose id matches an existing row replaces that row.
   */
  private final EntityInsertionAdapter<CollectBean> __insertionAdapterOfCollectBean;

  /**
   * Deletes by id only; the bean's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<CollectBean> __deletionAdapterOfCollectBean;

  /**
   * Shared statements are compiled once and lent out by acquire; release hands them back for the
   * next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCollect;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectBean = new EntityInsertionAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so the database picks the key. The bean's
        // url is stored in windowUrl.
        return "INSERT OR REPLACE INTO `collect_table` (`id`,`windowUrl`,`title`,`time`,`bitmapStr`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind NULL explicitly, since bindString takes no null.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // time is never null, so it binds directly.
        stmt.bindLong(4, value.getTime());
        if (value.getBitmapStr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBitmapStr());
        }
      }
    };
    this.__deletionAdapterOfCollectBean = new EntityDeletionOrUpdateAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `collect_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM collect_table WHERE windowUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM collect_table";
        return _query;
      }
    };
  }

  /**
   * All beans go in one transaction: if one fails, none is kept.
   */
  @Override
  public void insert(final CollectBean... collect) {
    // assertNotSuspendingTransaction guards against a blocking call inside a coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectBean.insert(collect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CollectBean> collect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per bean; a bean with no matching id deletes nothing.
      __deletionAdapterOfCollectBean.handleMultiple(collect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every saved row with this url, duplicates included. A null url binds NULL, and since
   * windowUrl = NULL matches nothing, it deletes nothing.
   */
  @Override
  public void deleteCollect(final String url) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, since it may be one already used by an earlier
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollect.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns even if the delete throws.
      __preparedStmtOfDeleteCollect.release(_stmt);
    }
  }

  /**
   * Empties collect_table in one statement; AUTOINCREMENT keeps counting on from past ids.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Nothing runs now: the query runs when the LiveData gets its first active observer and again
   * after each change to collect_table.
   */
  @Override
  public LiveData<List<CollectBean>> getAll() {
    final String _sql = "SELECT * FROM collect_table ORDER BY time DESC";
    // There are no arguments, so the statement is taken from the pool with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"collect_table"}, false, new Callable<List<CollectBean>>() {
      @Override
      public List<CollectBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "windowUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfBitmapStr = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapStr");
          // The list is presized from the row count; an empty table yields an empty list, never
          // null.
          final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectBean _item;
            _item = new CollectBean();
            // id and time are NOT NULL columns, so they are read without an isNull check; selected
            // is not stored and stays false.
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpBitmapStr;
            if (_cursor.isNull(_cursorIndexOfBitmapStr)) {
              _tmpBitmapStr = null;
            } else {
              _tmpBitmapStr = _cursor.getString(_cursorIndexOfBitmapStr);
            }
            _item.setBitmapStr(_tmpBitmapStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this Callable is collected, since the LiveData
      // may re-run it any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as getAll, over at most eight rows.
   */
  @Override
  public LiveData<List<CollectBean>> getHomeData() {
    // LIMIT 0,8 skips none and keeps eight, which gives the newest eight rows by time; with 3
    // rows, all three come back.
    final String _sql = "SELECT * FROM collect_table ORDER BY time DESC LIMIT 0,8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"collect_table"}, false, new Callable<List<CollectBean>>() {
      @Override
      public List<CollectBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "windowUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfBitmapStr = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapStr");
          final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectBean _item;
            _item = new CollectBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpBitmapStr;
            if (_cursor.isNull(_cursorIndexOfBitmapStr)) {
              _tmpBitmapStr = null;
            } else {
              _tmpBitmapStr = _cursor.getString(_cursorIndexOfBitmapStr);
            }
            _item.setBitmapStr(_tmpBitmapStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs at once on the calling thread and returns how many rows hold this exact url.
   */
  @Override
  public int queryCount(final String url) {
    // COUNT(windowUrl) counts only non-null values, so a null url matches nothing and yields 0.
    final String _sql = "SELECT COUNT(windowUrl) FROM collect_table WHERE windowUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, and the 0 branch covers an empty cursor; two rows with the
      // same windowUrl give 2.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are released whatever happens.
      _statement.release();
    }
  }

  /**
   * No type converters are needed; every field maps to a SQLite type directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
