/*
 * Stores WebWindowBean rows in the WebWindowBean table with a generated id. Insert and update bind
 * seven columns. They turn isHost into 0 or 1 and turn urlHistory into text through the one
 * AnyConverters instance. getAll and getWindowById reverse this: any non-zero int becomes true,
 * and stringToObject rebuilds the list. Because writes and reads go through the same converter
 * object, urlHistory comes back the way objectToString wrote it. insertOne returns the new key.
 * getCount is LiveData that is computed again after each change to the table.
 */
package com.galdaro.xloader.bean.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class WebWindowDao_Impl implements WebWindowDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WebWindowBean> __insertionAdapterOfWebWindowBean;

  /**
   * urlHistory is stored as one JSON text column.
   */
  private final AnyConverters __anyConverters = new AnyConverters();

  private final EntityDeletionOrUpdateAdapter<WebWindowBean> __deletionAdapterOfWebWindowBean;

  private final EntityDeletionOrUpdateAdapter<WebWindowBean> __updateAdapterOfWebWindowBean;

  public WebWindowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebWindowBean = new EntityInsertionAdapter<WebWindowBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so the database picks the key. screenDrawable
        // is not stored.
        return "INSERT OR ABORT INTO `WebWindowBean` (`title`,`id`,`webByteArray`,`isHost`,`urlHistory`,`fileName`,`iconFileName`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebWindowBean value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // id 0 turns into NULL through nullif, so the database picks the key; any other id is
        // stored as given.
        stmt.bindLong(2, value.getId());
        if (value.getWebByteArray() == null) {
          stmt.bindNull(3);
        } else {
          // The byte array is stored as a raw BLOB, and getBlob reads it back unchanged.
          stmt.bindBlob(3, value.getWebByteArray());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isHost() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        // Whatever text objectToString produces is stored; if it returns null, the column gets
        // NULL.
        _tmp_1 = __anyConverters.objectToString(value.getUrlHistory());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getIconFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconFileName());
        }
      }
    };
    this.__deletionAdapterOfWebWindowBean = new EntityDeletionOrUpdateAdapter<WebWindowBean>(__db) {
      @Override
      public String createQuery() {
        // Rows match only on id, so a bean with id 0 deletes nothing unless a row 0 exists.
        return "DELETE FROM `WebWindowBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebWindowBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWebWindowBean = new EntityDeletionOrUpdateAdapter<WebWindowBean>(__db) {
      @Override
      public String createQuery() {
        // id is both set (position 2) and matched (position 8) from the same getId, so an update
        // can never change a row's key.
        return "UPDATE OR ABORT `WebWindowBean` SET `title` = ?,`id` = ?,`webByteArray` = ?,`isHost` = ?,`urlHistory` = ?,`fileName` = ?,`iconFileName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebWindowBean value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getId());
        if (value.getWebByteArray() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getWebByteArray());
        }
        final int _tmp;
        _tmp = value.isHost() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = __anyConverters.objectToString(value.getUrlHistory());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getIconFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconFileName());
        }
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insertOne(final WebWindowBean webWindowBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For a bean with id 0, this is the only place the generated key appears. This method does
      // not write it back into the bean, so callers must keep the returned value.
      long _result = __insertionAdapterOfWebWindowBean.insertAndReturnId(webWindowBean);
      __db.setTransactionSuccessful();
      // The return value is computed first, then finally runs endTransaction. Because
      // setTransactionSuccessful has already been called, the row is committed before the caller
      // sees the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebWindowBean webWindowBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWebWindowBean.handle(webWindowBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WebWindowBean webWindowBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWebWindowBean.handle(webWindowBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WebWindowBean> getAll() {
    // There is no ORDER BY, so SQL does not fix the order of the rows.
    final String _sql = "select * from WebWindowBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWebByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "webByteArray");
      final int _cursorIndexOfIsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "isHost");
      final int _cursorIndexOfUrlHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHistory");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIconFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconFileName");
      final List<WebWindowBean> _result = new ArrayList<WebWindowBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebWindowBean _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // Only title goes through the constructor; id, blob, isHost, urlHistory and the file names
        // are set afterwards and replace whatever the constructor gave them, while fields with no
        // column keep the constructor's values.
        _item = new WebWindowBean(_tmpTitle);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final byte[] _tmpWebByteArray;
        if (_cursor.isNull(_cursorIndexOfWebByteArray)) {
          _tmpWebByteArray = null;
        } else {
          _tmpWebByteArray = _cursor.getBlob(_cursorIndexOfWebByteArray);
        }
        _item.setWebByteArray(_tmpWebByteArray);
        final boolean _tmpIsHost;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHost);
        // Any non-zero value counts as true, so a stored 2 reads back the same as 1.
        _tmpIsHost = _tmp != 0;
        _item.setHost(_tmpIsHost);
        final List<String> _tmpUrlHistory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUrlHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrlHistory);
        }
        // A NULL column passes null into stringToObject, so the list it returns in that case is
        // what setUrlHistory receives.
        _tmpUrlHistory = __anyConverters.stringToObject(_tmp_1);
        _item.setUrlHistory(_tmpUrlHistory);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpIconFileName;
        if (_cursor.isNull(_cursorIndexOfIconFileName)) {
          _tmpIconFileName = null;
        } else {
          _tmpIconFileName = _cursor.getString(_cursorIndexOfIconFileName);
        }
        _item.setIconFileName(_tmpIconFileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebWindowBean getWindowById(final long id) {
    final String _sql = "select * from WebWindowBean where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is bound as it is, without nullif, so an id of 0 looks for a row whose key is 0.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWebByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "webByteArray");
      final int _cursorIndexOfIsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "isHost");
      final int _cursorIndexOfUrlHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHistory");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIconFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconFileName");
      // id is the primary key, so at most one row can match; moveToFirst reads that row or finds
      // none.
      final WebWindowBean _result;
      // No row with this id gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result = new WebWindowBean(_tmpTitle);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final byte[] _tmpWebByteArray;
        if (_cursor.isNull(_cursorIndexOfWebByteArray)) {
          _tmpWebByteArray = null;
        } else {
          _tmpWebByteArray = _cursor.getBlob(_cursorIndexOfWebByteArray);
        }
        _result.setWebByteArray(_tmpWebByteArray);
        final boolean _tmpIsHost;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHost);
        _tmpIsHost = _tmp != 0;
        _result.setHost(_tmpIsHost);
        final List<String> _tmpUrlHistory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUrlHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrlHistory);
        }
        _tmpUrlHistory = __anyConverters.stringToObject(_tmp_1);
        _result.setUrlHistory(_tmpUrlHistory);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpIconFileName;
        if (_cursor.isNull(_cursorIndexOfIconFileName)) {
          _tmpIconFileName = null;
        } else {
          _tmpIconFileName = _cursor.getString(_cursorIndexOfIconFileName);
        }
        _result.setIconFileName(_tmpIconFileName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getCount() {
    final String _sql = "select count(*) from WebWindowBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The count is computed again after every write to WebWindowBean, including insertOne and
    // delete in this class, so observers see the new number without polling.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WebWindowBean"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused for every recount, so it is released only when this Callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
