/*
 * Saves HostBean rows in host_table and reads them back, newest time first. The constructor builds
 * one insertion adapter on the shared database. insert runs that adapter inside a transaction.
 * search and getAll each take a pooled query, turn every cursor row into a new HostBean by column
 * name, and then close the cursor and release the query in finally. Both readers look up column
 * indexes by name, so the order of columns that SELECT * returns does not matter.
 */
package com.galdaro.xloader.bean.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HostDao_Impl implements HostDao {
  /**
   * The one database handle that the adapter and every query in this class share.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HostBean> __insertionAdapterOfHostBean;

  public HostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the insert statement once and reuses it; bind fills positions 1 to 3
    // again for each bean.
    this.__insertionAdapterOfHostBean = new EntityInsertionAdapter<HostBean>(__db) {
      @Override
      public String createQuery() {
        // name is the primary key, so a known name replaces its row.
        return "INSERT OR REPLACE INTO `host_table` (`host`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HostBean value) {
        // A null host or name goes through bindNull instead of bindString, so the row gets a SQL
        // NULL.
        if (value.getHost() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHost());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // time is a primitive long, so it is always bound and never NULL; both readers sort on
        // this column.
        stmt.bindLong(3, value.getTime());
      }
    };
  }

  @Override
  public void insert(final HostBean... host) {
    __db.assertNotSuspendingTransaction();
    // All beans of one varargs call share a single transaction: if the second of insert(a, b)
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back a as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHostBean.insert(host);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HostBean> search(final String searchName) {
    // LIKE treats the argument as a pattern and it is bound exactly as given. The caller must add
    // % for substring matches: "abc" matches only names equal to abc (ignoring ASCII case), while
    // "%abc%" matches any name that contains it.
    final String _sql = "SELECT * FROM host_table WHERE name LIKE ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null searchName binds NULL, and name LIKE NULL is never true, so the result is an empty
    // list.
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table lacks the column, instead of reading a wrong index.
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is sized from the row count, so building it never grows the backing array.
      final List<HostBean> _result = new ArrayList<HostBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HostBean _item;
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new HostBean(_tmpHost,_tmpName,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // finally closes the cursor and returns the pooled query even when mapping throws; the query
      // must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HostBean> getAll() {
    // LIMIT 0,88 means offset 0 and at most 88 rows, so only the 88 newest by time come back; with
    // 100 stored rows the 12 oldest are left out.
    final String _sql = "SELECT * FROM host_table ORDER BY time DESC LIMIT 0,88";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<HostBean> _result = new ArrayList<HostBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HostBean _item;
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new HostBean(_tmpHost,_tmpName,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The entity has no custom types, so the list of required converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
