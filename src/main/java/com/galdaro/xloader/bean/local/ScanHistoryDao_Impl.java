/*
 * Stores scan-history rows in the Room table scanHistory and reads them back. insert replaces rows
 * that conflict, delete removes rows by id, and deleteAll empties the table, each inside its own
 * transaction on the shared RoomDatabase. getAll returns LiveData that lists every row by
 * descending id and re-runs its query whenever the invalidation tracker reports a change to
 * scanHistory.
 */
package com.galdaro.xloader.bean.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ScanHistoryDao_Impl implements ScanHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScanHistoryBean> __insertionAdapterOfScanHistoryBean;

  private final EntityDeletionOrUpdateAdapter<ScanHistoryBean> __deletionAdapterOfScanHistoryBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScanHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanHistoryBean = new EntityInsertionAdapter<ScanHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id. For example, a
        // bean with id 0 becomes a new row, while a bean with id 7 overwrites the existing row 7
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `scanHistory` (`id`,`title`,`url`,`scanTime`,`bitmapStr`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanHistoryBean value) {
        // Bind positions 1 to 5 must follow the column order in createQuery: id, title, url,
        // scanTime, bitmapStr.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // scanTime is a nullable Long, so a missing time is stored as SQL NULL rather than 0.
        if (value.getScanTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getScanTime());
        }
        if (value.getBitmapStr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBitmapStr());
        }
      }
    };
    this.__deletionAdapterOfScanHistoryBean = new EntityDeletionOrUpdateAdapter<ScanHistoryBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `scanHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanHistoryBean value) {
        // Only the id is bound, so the bean's other fields have no effect on which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from scanHistory";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ScanHistoryBean... history) {
    __db.assertNotSuspendingTransaction();
    // All beans in the varargs array are written in one transaction. If any insert throws,
    // setTransactionSuccessful is never reached, and endTransaction in the finally block rolls
    // back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanHistoryBean.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ScanHistoryBean> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean. An empty list deletes nothing and still
      // commits an empty transaction.
      __deletionAdapterOfScanHistoryBean.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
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

  @Override
  public LiveData<List<ScanHistoryBean>> getAll() {
    // The explicit aliased column list fixes the cursor positions at 0 to 4, which the reader loop
    // below reads by index.
    final String _sql = "select `scanHistory`.`id` AS `id`, `scanHistory`.`title` AS `title`, `scanHistory`.`url` AS `url`, `scanHistory`.`scanTime` AS `scanTime`, `scanHistory`.`bitmapStr` AS `bitmapStr` from scanHistory order by id desc";
    // This query has no bind arguments. The pooled statement is kept for the whole life of the
    // LiveData and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs again on each invalidation of scanHistory, so observers get a fresh full
    // list after every insert or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"scanHistory"}, false, new Callable<List<ScanHistoryBean>>() {
      @Override
      public List<ScanHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScanHistoryBean> _result = new ArrayList<ScanHistoryBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            // Only the id goes through the constructor. The other columns are applied through
            // setters, and a NULL column becomes a null field.
            final ScanHistoryBean _item = new ScanHistoryBean(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(1);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpUrl;
            if (_cursor.isNull(2)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(2);
            }
            _item.setUrl(_tmpUrl);
            final Long _tmpScanTime;
            if (_cursor.isNull(3)) {
              _tmpScanTime = null;
            } else {
              _tmpScanTime = _cursor.getLong(3);
            }
            _item.setScanTime(_tmpScanTime);
            final String _tmpBitmapStr;
            if (_cursor.isNull(4)) {
              _tmpBitmapStr = null;
            } else {
              _tmpBitmapStr = _cursor.getString(4);
            }
            _item.setBitmapStr(_tmpBitmapStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query statement once this Callable is garbage-collected, because call()
      // reuses it for every re-query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
