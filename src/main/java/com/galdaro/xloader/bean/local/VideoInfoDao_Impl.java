/*
 * Maps VideoInfoBean objects to the Room table videoInfo, with the url column as the match key for
 * delete and update. Inserts abort on a constraint conflict, and each write runs in its own
 * transaction. Two converter instances, shared by the write adapters and both read methods, turn
 * the header and rate fields into strings and back. getAllByFinish returns LiveData that
 * re-queries whenever videoInfo changes, while getAll reads once, synchronously, on the calling
 * thread.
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
public final class VideoInfoDao_Impl implements VideoInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoInfoBean> __insertionAdapterOfVideoInfoBean;

  private final EntityDeletionOrUpdateAdapter<VideoInfoBean> __deletionAdapterOfVideoInfoBean;

  private final EntityDeletionOrUpdateAdapter<VideoInfoBean> __updateAdapterOfVideoInfoBean;

  /**
   * Used in both directions: mapToString when binding inserts and updates, and stringToMap when
   * rebuilding beans from a cursor.
   */
  private final HeaderConverter __headerConverter = new HeaderConverter();

  /**
   * Converts rate with objectToString on writes and stringToObject on reads, the same way the
   * header converter handles header.
   */
  private final BandWidthConverter __bandWidthConverter = new BandWidthConverter();

  public VideoInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoInfoBean = new EntityInsertionAdapter<VideoInfoBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation makes the statement throw, so insertOne fails and
        // its transaction rolls back. An existing row is never replaced.
        return "INSERT OR ABORT INTO `videoInfo` (`url`,`sourceUrl`,`sourceTitle`,`contentL`,`mimetype`,`finished`,`header`,`savePath`,`showName`,`timeLong`,`tsNum`,`tsUrl`,`bitmapFile`,`rate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfoBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUrl());
        }
        if (value.getSourceTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceTitle());
        }
        // contentL is a primitive long and is always bound, never NULL.
        stmt.bindLong(4, value.getContentL());
        if (value.getMimetype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimetype());
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. The readers treat any nonzero value as
        // true.
        _tmp = value.getFinished() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The header is serialized before binding. A null result from the converter is stored as
        // NULL.
        final String _tmp_1 = __headerConverter.mapToString(value.getHeader());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSavePath());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShowName());
        }
        if (value.getTimeLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimeLong());
        }
        // tsNum is a primitive int and is always bound.
        stmt.bindLong(11, value.getTsNum());
        if (value.getTsUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTsUrl());
        }
        if (value.getBitmapFile() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBitmapFile());
        }
        // rate is serialized the same way as header. A null string becomes a NULL column.
        final String _tmp_2 = __bandWidthConverter.objectToString(value.getRate());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfVideoInfoBean = new EntityDeletionOrUpdateAdapter<VideoInfoBean>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by url alone. A bean with a null url binds NULL, and in SQL `url =
        // NULL` matches no row, so nothing is deleted.
        return "DELETE FROM `videoInfo` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfoBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfVideoInfoBean = new EntityDeletionOrUpdateAdapter<VideoInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, and the WHERE clause selects the row by the bean's own url.
        // This means update can only change the other fields, because the url in SET and WHERE is
        // the same value.
        return "UPDATE OR ABORT `videoInfo` SET `url` = ?,`sourceUrl` = ?,`sourceTitle` = ?,`contentL` = ?,`mimetype` = ?,`finished` = ?,`header` = ?,`savePath` = ?,`showName` = ?,`timeLong` = ?,`tsNum` = ?,`tsUrl` = ?,`bitmapFile` = ?,`rate` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfoBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUrl());
        }
        if (value.getSourceTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceTitle());
        }
        stmt.bindLong(4, value.getContentL());
        if (value.getMimetype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimetype());
        }
        final int _tmp;
        _tmp = value.getFinished() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String _tmp_1 = __headerConverter.mapToString(value.getHeader());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSavePath());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShowName());
        }
        if (value.getTimeLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimeLong());
        }
        stmt.bindLong(11, value.getTsNum());
        if (value.getTsUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTsUrl());
        }
        if (value.getBitmapFile() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBitmapFile());
        }
        final String _tmp_2 = __bandWidthConverter.objectToString(value.getRate());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // Parameter 15 binds the url a second time, this time for the WHERE clause.
        if (value.getUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertOne(final VideoInfoBean videoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single bean is inserted. A conflict throws out of this method after the finally block
      // has rolled back the transaction.
      __insertionAdapterOfVideoInfoBean.insert(videoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoInfoBean videoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is ignored here. If no stored url
      // matches, the call succeeds and changes nothing.
      __deletionAdapterOfVideoInfoBean.handle(videoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VideoInfoBean videoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this url, the update affects zero rows and no error is raised.
      __updateAdapterOfVideoInfoBean.handle(videoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VideoInfoBean>> getAllByFinish(final boolean finished) {
    // SELECT * returns columns in table-definition order, so the reader looks up each column by
    // name instead of using fixed positions.
    final String _sql = "select * from videoInfo where finished = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // finished is encoded as 1 or 0, the same way the adapters store it. For example, false
    // selects only rows whose finished column is 0.
    _tmp = finished ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The single bound query is reused for every re-run triggered by a change to videoInfo, and it
    // is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"videoInfo"}, false, new Callable<List<VideoInfoBean>>() {
      @Override
      public List<VideoInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if the result set has no column with this name, so a
          // schema without one of these 14 columns fails here.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
          final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
          final int _cursorIndexOfContentL = CursorUtil.getColumnIndexOrThrow(_cursor, "contentL");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "showName");
          final int _cursorIndexOfTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLong");
          final int _cursorIndexOfTsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "tsNum");
          final int _cursorIndexOfTsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tsUrl");
          final int _cursorIndexOfBitmapFile = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapFile");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          // The list is presized to the cursor's row count. An empty table returns an empty list,
          // not null.
          final List<VideoInfoBean> _result = new ArrayList<VideoInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpSourceUrl;
            if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
              _tmpSourceUrl = null;
            } else {
              _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            }
            final String _tmpSourceTitle;
            if (_cursor.isNull(_cursorIndexOfSourceTitle)) {
              _tmpSourceTitle = null;
            } else {
              _tmpSourceTitle = _cursor.getString(_cursorIndexOfSourceTitle);
            }
            final long _tmpContentL;
            _tmpContentL = _cursor.getLong(_cursorIndexOfContentL);
            final String _tmpMimetype;
            if (_cursor.isNull(_cursorIndexOfMimetype)) {
              _tmpMimetype = null;
            } else {
              _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
            }
            // The first five columns go into the constructor. The remaining columns are applied
            // through setters after the bean exists.
            final VideoInfoBean _item = new VideoInfoBean(_tmpUrl,_tmpSourceUrl,_tmpSourceTitle,_tmpContentL,_tmpMimetype);
            final boolean _tmpFinished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinished);
            // Any nonzero stored value reads back as true. For example, 1 gives true and 0 gives
            // false.
            _tmpFinished = _tmp != 0;
            _item.setFinished(_tmpFinished);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfHeader);
            }
            // A NULL header column reaches stringToMap as null, so the converter decides what the
            // bean receives.
            _item.setHeader(__headerConverter.stringToMap(_tmp_1));
            final String _tmpSavePath;
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            _item.setSavePath(_tmpSavePath);
            final String _tmpShowName;
            if (_cursor.isNull(_cursorIndexOfShowName)) {
              _tmpShowName = null;
            } else {
              _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
            }
            _item.setShowName(_tmpShowName);
            final Long _tmpTimeLong;
            if (_cursor.isNull(_cursorIndexOfTimeLong)) {
              _tmpTimeLong = null;
            } else {
              _tmpTimeLong = _cursor.getLong(_cursorIndexOfTimeLong);
            }
            _item.setTimeLong(_tmpTimeLong);
            final int _tmpTsNum;
            _tmpTsNum = _cursor.getInt(_cursorIndexOfTsNum);
            _item.setTsNum(_tmpTsNum);
            final String _tmpTsUrl;
            if (_cursor.isNull(_cursorIndexOfTsUrl)) {
              _tmpTsUrl = null;
            } else {
              _tmpTsUrl = _cursor.getString(_cursorIndexOfTsUrl);
            }
            _item.setTsUrl(_tmpTsUrl);
            final String _tmpBitmapFile;
            if (_cursor.isNull(_cursorIndexOfBitmapFile)) {
              _tmpBitmapFile = null;
            } else {
              _tmpBitmapFile = _cursor.getString(_cursorIndexOfBitmapFile);
            }
            _item.setBitmapFile(_tmpBitmapFile);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRate);
            }
            // rate is rebuilt through the same converter instance the adapters use to serialize
            // it.
            _item.setRate(__bandWidthConverter.stringToObject(_tmp_2));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound query statement once this Callable is garbage-collected, because call()
      // reuses it on every re-query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<VideoInfoBean> getAll() {
    // The explicit aliased column list fixes the positions at 0 to 13. This is why the loop below
    // reads columns by index instead of by name.
    final String _sql = "select `videoInfo`.`url` AS `url`, `videoInfo`.`sourceUrl` AS `sourceUrl`, `videoInfo`.`sourceTitle` AS `sourceTitle`, `videoInfo`.`contentL` AS `contentL`, `videoInfo`.`mimetype` AS `mimetype`, `videoInfo`.`finished` AS `finished`, `videoInfo`.`header` AS `header`, `videoInfo`.`savePath` AS `savePath`, `videoInfo`.`showName` AS `showName`, `videoInfo`.`timeLong` AS `timeLong`, `videoInfo`.`tsNum` AS `tsNum`, `videoInfo`.`tsUrl` AS `tsUrl`, `videoInfo`.`bitmapFile` AS `bitmapFile`, `videoInfo`.`rate` AS `rate` from videoInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously on the caller's thread with no transaction and no LiveData, so
    // the result is a one-time snapshot.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoInfoBean> _result = new ArrayList<VideoInfoBean>(_cursor.getCount());
      // Each row is rebuilt the same way as in getAllByFinish: five values go into the
      // constructor, and the rest go through setters and converters.
      while(_cursor.moveToNext()) {
        final String _tmpUrl;
        if (_cursor.isNull(0)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(0);
        }
        final String _tmpSourceUrl;
        if (_cursor.isNull(1)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(1);
        }
        final String _tmpSourceTitle;
        if (_cursor.isNull(2)) {
          _tmpSourceTitle = null;
        } else {
          _tmpSourceTitle = _cursor.getString(2);
        }
        final long _tmpContentL;
        _tmpContentL = _cursor.getLong(3);
        final String _tmpMimetype;
        if (_cursor.isNull(4)) {
          _tmpMimetype = null;
        } else {
          _tmpMimetype = _cursor.getString(4);
        }
        final VideoInfoBean _item = new VideoInfoBean(_tmpUrl,_tmpSourceUrl,_tmpSourceTitle,_tmpContentL,_tmpMimetype);
        final boolean _tmpFinished;
        final int _tmp;
        // The finished integer is decoded as nonzero means true, matching the 1 or 0 that the
        // adapters write.
        _tmp = _cursor.getInt(5);
        _tmpFinished = _tmp != 0;
        _item.setFinished(_tmpFinished);
        final String _tmp_1;
        if (_cursor.isNull(6)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(6);
        }
        _item.setHeader(__headerConverter.stringToMap(_tmp_1));
        final String _tmpSavePath;
        if (_cursor.isNull(7)) {
          _tmpSavePath = null;
        } else {
          _tmpSavePath = _cursor.getString(7);
        }
        _item.setSavePath(_tmpSavePath);
        final String _tmpShowName;
        if (_cursor.isNull(8)) {
          _tmpShowName = null;
        } else {
          _tmpShowName = _cursor.getString(8);
        }
        _item.setShowName(_tmpShowName);
        final Long _tmpTimeLong;
        if (_cursor.isNull(9)) {
          _tmpTimeLong = null;
        } else {
          _tmpTimeLong = _cursor.getLong(9);
        }
        _item.setTimeLong(_tmpTimeLong);
        final int _tmpTsNum;
        _tmpTsNum = _cursor.getInt(10);
        _item.setTsNum(_tmpTsNum);
        final String _tmpTsUrl;
        if (_cursor.isNull(11)) {
          _tmpTsUrl = null;
        } else {
          _tmpTsUrl = _cursor.getString(11);
        }
        _item.setTsUrl(_tmpTsUrl);
        final String _tmpBitmapFile;
        if (_cursor.isNull(12)) {
          _tmpBitmapFile = null;
        } else {
          _tmpBitmapFile = _cursor.getString(12);
        }
        _item.setBitmapFile(_tmpBitmapFile);
        final String _tmp_2;
        if (_cursor.isNull(13)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(13);
        }
        _item.setRate(__bandWidthConverter.stringToObject(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released in finally because nothing reuses the
      // statement after this call returns, unlike the LiveData query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list. The converters are created directly as fields of this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
