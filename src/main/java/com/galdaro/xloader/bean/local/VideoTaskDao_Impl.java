/*
 * Stores and reads download tasks in a single Room table, videoTask, behind the VideoTaskDao
 * interface. Each write runs inside its own Room transaction and binds up to sixteen columns in
 * one fixed order. Booleans are stored as 0/1, and the header map goes through a shared
 * HeaderConverter to become a string. Each read maps a cursor row back into a VideoTaskBean: six
 * columns go through the constructor and the other ten through setters. Some queries run at once
 * on the caller's thread and return lists, while others return LiveData that Room's invalidation
 * tracker re-runs whenever the videoTask table changes.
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
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * DAO for the videoTask table; every method works through the one RoomDatabase passed to the
 * constructor.
 */
public final class VideoTaskDao_Impl implements VideoTaskDao {
  /**
   * Database that owns the connection, the transactions and the invalidation tracker used by the
   * LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement plus its bind routine; Room reuses the compiled statement across calls to
   * insertOne.
   */
  private final EntityInsertionAdapter<VideoTaskBean> __insertionAdapterOfVideoTaskBean;

  /**
   * One converter instance shared by the insert and update binds and by every read mapping, so the
   * header map is written and read through the same conversion.
   */
  private final HeaderConverter __headerConverter = new HeaderConverter();

  /**
   * Delete statement keyed by downloadUrl, used by delete for each bean in its list.
   */
  private final EntityDeletionOrUpdateAdapter<VideoTaskBean> __deletionAdapterOfVideoTaskBean;

  /**
   * Full-row update keyed by downloadUrl, shared by update and updateRead.
   */
  private final EntityDeletionOrUpdateAdapter<VideoTaskBean> __updateAdapterOfVideoTaskBean;

  /**
   * Reusable statement for downloadFinish, which changes only the finished and savePath columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfDownloadFinish;

  /**
   * Builds every adapter once here, so each pairs fixed SQL text with a bind routine and no SQL is
   * assembled at call time.
   */
  public VideoTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoTaskBean = new EntityInsertionAdapter<VideoTaskBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a row that already exists with the same
        // key, abort this statement and throw, instead of replacing the existing task.
        return "INSERT OR ABORT INTO `videoTask` (`downloadUrl`,`showName`,`screenShopUrl`,`bitmapFile`,`size`,`time`,`finished`,`savePath`,`isNew`,`sourceUrl`,`downloadId`,`header`,`isPrivateFile`,`isRead`,`needCalculateSize`,`mimeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoTaskBean value) {
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDownloadUrl());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowName());
        }
        if (value.getScreenShopUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScreenShopUrl());
        }
        if (value.getBitmapFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBitmapFile());
        }
        if (value.getSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSize());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        // Booleans are stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = value.getFinished() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getSavePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSavePath());
        }
        final int _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getSourceUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSourceUrl());
        }
        // downloadId is a boxed Long, so a missing id stays NULL in the table instead of becoming
        // 0.
        if (value.getDownloadId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDownloadId());
        }
        // The header map is stored as the converter's string; if the converter returns null, the
        // column is bound as NULL.
        String _tmp_2 = __headerConverter.mapToString(value.getHeader());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final int _tmp_3 = value.isPrivateFile() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4 = value.isRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5 = value.getNeedCalculateSize() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getMimeType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMimeType());
        }
      }
    };
    // Deletion binds only downloadUrl, so two beans with the same URL target the same row whatever
    // their other fields hold.
    this.__deletionAdapterOfVideoTaskBean = new EntityDeletionOrUpdateAdapter<VideoTaskBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `videoTask` WHERE `downloadUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoTaskBean value) {
        // A null URL binds NULL, and since downloadUrl = NULL is never true in SQL, such a bean
        // deletes no row.
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDownloadUrl());
        }
      }
    };
    // Update writes every column of the bean over the row whose downloadUrl matches the bean's own
    // URL.
    this.__updateAdapterOfVideoTaskBean = new EntityDeletionOrUpdateAdapter<VideoTaskBean>(__db) {
      @Override
      public String createQuery() {
        // downloadUrl appears both in SET and in WHERE with the same bound value, so the key is
        // written back unchanged; this statement cannot move a task to a different URL.
        return "UPDATE OR ABORT `videoTask` SET `downloadUrl` = ?,`showName` = ?,`screenShopUrl` = ?,`bitmapFile` = ?,`size` = ?,`time` = ?,`finished` = ?,`savePath` = ?,`isNew` = ?,`sourceUrl` = ?,`downloadId` = ?,`header` = ?,`isPrivateFile` = ?,`isRead` = ?,`needCalculateSize` = ?,`mimeType` = ? WHERE `downloadUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoTaskBean value) {
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDownloadUrl());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowName());
        }
        if (value.getScreenShopUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScreenShopUrl());
        }
        if (value.getBitmapFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBitmapFile());
        }
        if (value.getSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSize());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        final int _tmp = value.getFinished() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getSavePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSavePath());
        }
        final int _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getSourceUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSourceUrl());
        }
        if (value.getDownloadId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDownloadId());
        }
        String _tmp_2 = __headerConverter.mapToString(value.getHeader());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final int _tmp_3 = value.isPrivateFile() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4 = value.isRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5 = value.getNeedCalculateSize() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getMimeType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMimeType());
        }
        // Parameter 17 is the WHERE key; a null URL matches no row, so the update changes nothing
        // and raises no error.
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadUrl());
        }
      }
    };
    // Shared statement that is acquired and released around each call, so it can be reused instead
    // of compiled again each time.
    this.__preparedStmtOfDownloadFinish = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters bind in the order finished, savePath, url, which downloadFinish follows by
        // index 1, 2, 3.
        final String _query = "update videoTask set finished = ? , savePath = ? where downloadUrl = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(final VideoTaskBean videoTask) {
    // Room checks before this blocking write that no coroutine-based transaction is active on this
    // database.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoTaskBean.insert(videoTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<VideoTaskBean> videoTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each bean in one transaction, so one failure rolls back every deletion in the
      // list; an empty list commits nothing, and beans with no matching row are passed over
      // without error.
      __deletionAdapterOfVideoTaskBean.handleMultiple(videoTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VideoTaskBean videoTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so updating a task that has no row leaves
      // the table as it is and reports nothing.
      __updateAdapterOfVideoTaskBean.handle(videoTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRead(final List<VideoTaskBean> videoTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoTaskBean.handleMultiple(videoTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void downloadFinish(final String url, final String savePath, final boolean finished) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared statement when it is free; release in finally returns it for
    // the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDownloadFinish.acquire();
    int _argIndex = 1;
    final int _tmp = finished ? 1 : 0;
    // finished is stored as 1 or 0, matching the encoding used by the insert and update binds.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (savePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, savePath);
    }
    _argIndex = 3;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      // The row count is discarded; a URL with no row, or a null URL, updates nothing and throws
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement is returned even
      // when the update throws.
      __preparedStmtOfDownloadFinish.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VideoTaskBean>> getAllByFinish(final boolean finished) {
    final String _sql = "select * from videoTask where finished = ? and isPrivateFile = 0 ";
    // The pooled query has one argument slot, for the finished flag bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = finished ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The callable runs when the LiveData is observed and again after each change Room records on
    // videoTask; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"videoTask"}, false, new Callable<List<VideoTaskBean>>() {
      @Override
      public List<VideoTaskBean> call() throws Exception {
        // No cancellation signal is passed, so a query that has started runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because select * does not fix their order in the query
          // text; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "showName");
          final int _cursorIndexOfScreenShopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "screenShopUrl");
          final int _cursorIndexOfBitmapFile = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapFile");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
          final int _cursorIndexOfIsPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateFile");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfNeedCalculateSize = CursorUtil.getColumnIndexOrThrow(_cursor, "needCalculateSize");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          // Presized to the row count so the list does not grow while rows are added.
          final List<VideoTaskBean> _result = new ArrayList<VideoTaskBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoTaskBean _item;
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpShowName;
            if (_cursor.isNull(_cursorIndexOfShowName)) {
              _tmpShowName = null;
            } else {
              _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
            }
            final String _tmpScreenShopUrl;
            if (_cursor.isNull(_cursorIndexOfScreenShopUrl)) {
              _tmpScreenShopUrl = null;
            } else {
              _tmpScreenShopUrl = _cursor.getString(_cursorIndexOfScreenShopUrl);
            }
            final String _tmpBitmapFile;
            if (_cursor.isNull(_cursorIndexOfBitmapFile)) {
              _tmpBitmapFile = null;
            } else {
              _tmpBitmapFile = _cursor.getString(_cursorIndexOfBitmapFile);
            }
            final String _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            // Only six columns go through the constructor; the remaining ten are applied through
            // setters below in the same per-row pass.
            _item = new VideoTaskBean(_tmpDownloadUrl,_tmpShowName,_tmpScreenShopUrl,_tmpBitmapFile,_tmpSize,_tmpTime);
            final boolean _tmpFinished;
            // Any nonzero integer reads as true, matching the 1/0 encoding used on write.
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item.setFinished(_tmpFinished);
            final String _tmpSavePath;
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            _item.setSavePath(_tmpSavePath);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            _item.setNew(_tmpIsNew);
            final String _tmpSourceUrl;
            if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
              _tmpSourceUrl = null;
            } else {
              _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            }
            _item.setSourceUrl(_tmpSourceUrl);
            final Long _tmpDownloadId;
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              // getLong is reached only for non-null values, so an absent id comes back as null
              // rather than 0.
              _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            }
            _item.setDownloadId(_tmpDownloadId);
            final Map<String,String> _tmpHeader;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfHeader);
            }
            // A NULL header column reaches stringToMap as null; what map, if any, comes back is up
            // to the converter.
            _tmpHeader = __headerConverter.stringToMap(_tmp_1);
            _item.setHeader(_tmpHeader);
            final boolean _tmpIsPrivateFile;
            _tmpIsPrivateFile = _cursor.getInt(_cursorIndexOfIsPrivateFile) != 0;
            _item.setPrivateFile(_tmpIsPrivateFile);
            final boolean _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
            _item.setRead(_tmpIsRead);
            final boolean _tmpNeedCalculateSize;
            _tmpNeedCalculateSize = _cursor.getInt(_cursorIndexOfNeedCalculateSize) != 0;
            _item.setNeedCalculateSize(_tmpNeedCalculateSize);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            _item.setMimeType(_tmpMimeType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is kept, because the LiveData
          // may run the same query many times.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VideoTaskBean>> getPrivateVideo() {
    // Every column is aliased in a fixed order, so the mapping below reads by position: 0 is
    // downloadUrl and 15 is mimeType.
    final String _sql = "select `videoTask`.`downloadUrl` AS `downloadUrl`, `videoTask`.`showName` AS `showName`, `videoTask`.`screenShopUrl` AS `screenShopUrl`, `videoTask`.`bitmapFile` AS `bitmapFile`, `videoTask`.`size` AS `size`, `videoTask`.`time` AS `time`, `videoTask`.`finished` AS `finished`, `videoTask`.`savePath` AS `savePath`, `videoTask`.`isNew` AS `isNew`, `videoTask`.`sourceUrl` AS `sourceUrl`, `videoTask`.`downloadId` AS `downloadId`, `videoTask`.`header` AS `header`, `videoTask`.`isPrivateFile` AS `isPrivateFile`, `videoTask`.`isRead` AS `isRead`, `videoTask`.`needCalculateSize` AS `needCalculateSize`, `videoTask`.`mimeType` AS `mimeType` from videoTask where isPrivateFile = 1 ";
    // No argument slots are needed, because the filter value 1 is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"videoTask"}, false, new Callable<List<VideoTaskBean>>() {
      @Override
      public List<VideoTaskBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VideoTaskBean> _result = new ArrayList<VideoTaskBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoTaskBean _item;
            final String _tmpDownloadUrl;
            if (_cursor.isNull(0)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(0);
            }
            final String _tmpShowName;
            if (_cursor.isNull(1)) {
              _tmpShowName = null;
            } else {
              _tmpShowName = _cursor.getString(1);
            }
            final String _tmpScreenShopUrl;
            if (_cursor.isNull(2)) {
              _tmpScreenShopUrl = null;
            } else {
              _tmpScreenShopUrl = _cursor.getString(2);
            }
            final String _tmpBitmapFile;
            if (_cursor.isNull(3)) {
              _tmpBitmapFile = null;
            } else {
              _tmpBitmapFile = _cursor.getString(3);
            }
            final String _tmpSize;
            if (_cursor.isNull(4)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(4);
            }
            final String _tmpTime;
            if (_cursor.isNull(5)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(5);
            }
            // Positions 0 to 5 must stay in the constructor's parameter order; changing the select
            // list shifts every index in this mapping.
            _item = new VideoTaskBean(_tmpDownloadUrl,_tmpShowName,_tmpScreenShopUrl,_tmpBitmapFile,_tmpSize,_tmpTime);
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(6) != 0;
            _item.setFinished(_tmpFinished);
            final String _tmpSavePath;
            if (_cursor.isNull(7)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(7);
            }
            _item.setSavePath(_tmpSavePath);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(8) != 0;
            _item.setNew(_tmpIsNew);
            final String _tmpSourceUrl;
            if (_cursor.isNull(9)) {
              _tmpSourceUrl = null;
            } else {
              _tmpSourceUrl = _cursor.getString(9);
            }
            _item.setSourceUrl(_tmpSourceUrl);
            final Long _tmpDownloadId;
            if (_cursor.isNull(10)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getLong(10);
            }
            _item.setDownloadId(_tmpDownloadId);
            final Map<String,String> _tmpHeader;
            final String _tmp;
            if (_cursor.isNull(11)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(11);
            }
            _tmpHeader = __headerConverter.stringToMap(_tmp);
            _item.setHeader(_tmpHeader);
            final boolean _tmpIsPrivateFile;
            _tmpIsPrivateFile = _cursor.getInt(12) != 0;
            _item.setPrivateFile(_tmpIsPrivateFile);
            final boolean _tmpIsRead;
            _tmpIsRead = _cursor.getInt(13) != 0;
            _item.setRead(_tmpIsRead);
            final boolean _tmpNeedCalculateSize;
            _tmpNeedCalculateSize = _cursor.getInt(14) != 0;
            _item.setNeedCalculateSize(_tmpNeedCalculateSize);
            final String _tmpMimeType;
            if (_cursor.isNull(15)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(15);
            }
            _item.setMimeType(_tmpMimeType);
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

  @Override
  public List<String> getAllShowFileName() {
    final String _sql = "select showName from videoTask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes before the query, so a disallowed call fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so the statement goes back to the pool immediately instead of
      // waiting for finalization.
      _statement.release();
    }
  }

  @Override
  public List<VideoTaskBean> getAll() {
    final String _sql = "select `videoTask`.`downloadUrl` AS `downloadUrl`, `videoTask`.`showName` AS `showName`, `videoTask`.`screenShopUrl` AS `screenShopUrl`, `videoTask`.`bitmapFile` AS `bitmapFile`, `videoTask`.`size` AS `size`, `videoTask`.`time` AS `time`, `videoTask`.`finished` AS `finished`, `videoTask`.`savePath` AS `savePath`, `videoTask`.`isNew` AS `isNew`, `videoTask`.`sourceUrl` AS `sourceUrl`, `videoTask`.`downloadId` AS `downloadId`, `videoTask`.`header` AS `header`, `videoTask`.`isPrivateFile` AS `isPrivateFile`, `videoTask`.`isRead` AS `isRead`, `videoTask`.`needCalculateSize` AS `needCalculateSize`, `videoTask`.`mimeType` AS `mimeType` from videoTask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoTaskBean> _result = new ArrayList<VideoTaskBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoTaskBean _item;
        final String _tmpDownloadUrl;
        if (_cursor.isNull(0)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(0);
        }
        final String _tmpShowName;
        if (_cursor.isNull(1)) {
          _tmpShowName = null;
        } else {
          _tmpShowName = _cursor.getString(1);
        }
        final String _tmpScreenShopUrl;
        if (_cursor.isNull(2)) {
          _tmpScreenShopUrl = null;
        } else {
          _tmpScreenShopUrl = _cursor.getString(2);
        }
        final String _tmpBitmapFile;
        if (_cursor.isNull(3)) {
          _tmpBitmapFile = null;
        } else {
          _tmpBitmapFile = _cursor.getString(3);
        }
        final String _tmpSize;
        if (_cursor.isNull(4)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(4);
        }
        final String _tmpTime;
        if (_cursor.isNull(5)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(5);
        }
        _item = new VideoTaskBean(_tmpDownloadUrl,_tmpShowName,_tmpScreenShopUrl,_tmpBitmapFile,_tmpSize,_tmpTime);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(6) != 0;
        _item.setFinished(_tmpFinished);
        final String _tmpSavePath;
        if (_cursor.isNull(7)) {
          _tmpSavePath = null;
        } else {
          _tmpSavePath = _cursor.getString(7);
        }
        _item.setSavePath(_tmpSavePath);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(8) != 0;
        _item.setNew(_tmpIsNew);
        final String _tmpSourceUrl;
        if (_cursor.isNull(9)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(9);
        }
        _item.setSourceUrl(_tmpSourceUrl);
        final Long _tmpDownloadId;
        if (_cursor.isNull(10)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getLong(10);
        }
        _item.setDownloadId(_tmpDownloadId);
        final Map<String,String> _tmpHeader;
        final String _tmp;
        if (_cursor.isNull(11)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(11);
        }
        _tmpHeader = __headerConverter.stringToMap(_tmp);
        _item.setHeader(_tmpHeader);
        final boolean _tmpIsPrivateFile;
        _tmpIsPrivateFile = _cursor.getInt(12) != 0;
        _item.setPrivateFile(_tmpIsPrivateFile);
        final boolean _tmpIsRead;
        _tmpIsRead = _cursor.getInt(13) != 0;
        _item.setRead(_tmpIsRead);
        final boolean _tmpNeedCalculateSize;
        _tmpNeedCalculateSize = _cursor.getInt(14) != 0;
        _item.setNeedCalculateSize(_tmpNeedCalculateSize);
        final String _tmpMimeType;
        if (_cursor.isNull(15)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(15);
        }
        _item.setMimeType(_tmpMimeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getDownloadingNum() {
    // count(*) returns one row even for an empty table, so an empty table gives 0 here and not
    // null.
    final String _sql = "select count(*) from (select * from videoTask where finished = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-counts after each change to videoTask, so observers see the number move as downloads are
    // added or finished.
    return __db.getInvalidationTracker().createLiveData(new String[]{"videoTask"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count sits in column 0 of the first row; the null branches only pass on whatever
          // the cursor reports.
          if (_cursor.moveToFirst()) {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getDownloadedAndReadNum() {
    final String _sql = "select count(*) from (select * from videoTask where finished =1 and isRead = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-counts after every change to videoTask, including updateRead calls that set isRead to 1.
    return __db.getInvalidationTracker().createLiveData(new String[]{"videoTask"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so the database supplies no converter instances for this DAO;
   * HeaderConverter is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
