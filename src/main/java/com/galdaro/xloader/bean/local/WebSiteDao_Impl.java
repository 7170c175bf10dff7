/*
 * Stores WebSiteBean rows in the WebSite table, keyed by id. The constructor builds three adapters
 * (insert, delete and update), and each compiles one statement from bean fields. insertOne, delete
 * and update each run their adapter inside a transaction. getAll returns LiveData whose Callable
 * reruns the query whenever the invalidation tracker reports a write to WebSite, so changes made
 * through this DAO reach observers. The pooled query stays held for as long as that Callable
 * lives.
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
public final class WebSiteDao_Impl implements WebSiteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WebSiteBean> __insertionAdapterOfWebSiteBean;

  private final EntityDeletionOrUpdateAdapter<WebSiteBean> __deletionAdapterOfWebSiteBean;

  private final EntityDeletionOrUpdateAdapter<WebSiteBean> __updateAdapterOfWebSiteBean;

  public WebSiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebSiteBean = new EntityInsertionAdapter<WebSiteBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so the database picks the key.
        return "INSERT OR ABORT INTO `WebSite` (`url`,`name`,`itemType`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebSiteBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getItemType());
        // This fills the nullif slot: id 0 becomes NULL and gets a new key, while id 5 is stored
        // as 5 and aborts if row 5 already exists.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfWebSiteBean = new EntityDeletionOrUpdateAdapter<WebSiteBean>(__db) {
      @Override
      public String createQuery() {
        // Rows match by id alone; the other fields of the bean are ignored, and an id with no row
        // deletes nothing without an error.
        return "DELETE FROM `WebSite` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebSiteBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWebSiteBean = new EntityDeletionOrUpdateAdapter<WebSiteBean>(__db) {
      @Override
      public String createQuery() {
        // id is bound twice from the same getId (positions 4 and 5), so an update rewrites url,
        // name and itemType but never moves a row to another key. A bean whose id has no row
        // changes nothing.
        return "UPDATE OR ABORT `WebSite` SET `url` = ?,`name` = ?,`itemType` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebSiteBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getItemType());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertOne(final WebSiteBean webSite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebSiteBean.insert(webSite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebSiteBean webSite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it affected, and that count is dropped here.
      __deletionAdapterOfWebSiteBean.handle(webSite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WebSiteBean webSite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWebSiteBean.handle(webSite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WebSiteBean>> getAll() {
    // There is no ORDER BY, so SQL does not fix the order of the rows.
    final String _sql = "select * from WebSite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the WebSite table; the false flag means the Callable does not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WebSite"}, false, new Callable<List<WebSiteBean>>() {
      @Override
      public List<WebSiteBean> call() throws Exception {
        // This runs each time the LiveData recomputes, not on the thread of the caller of getAll,
        // so the blocking-call assertion used elsewhere is absent here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<WebSiteBean> _result = new ArrayList<WebSiteBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WebSiteBean _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpItemType;
            _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
            // The constructor takes only url, name and itemType, so id is filled afterwards
            // through setId.
            _item = new WebSiteBean(_tmpUrl,_tmpName,_tmpItemType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same pooled query serves every rerun, so it can't be released after one call; it is
      // freed only when this Callable is garbage collected.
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
