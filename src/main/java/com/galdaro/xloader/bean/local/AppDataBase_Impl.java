/*
 * Builds and opens the app's SQLite database of eight tables and hands out one DAO of each kind.
 * createOpenHelper wires a version-1 delegate that creates, drops, validates and opens the schema.
 * createInvalidationTracker lists the same eight tables so that LiveData queries re-run when those
 * tables change, and clearAllTables empties them all in one transaction. The seven DAO getters
 * build their object on first call and then return that same one, and every DAO shares this
 * database. Table names, columns and the hash must agree across createAllTables, dropAllTables,
 * onValidateSchema, the tracker and clearAllTables.
 */
package com.galdaro.xloader.bean.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room.databaseBuilder finds by name. The identity hash below is also stored in the
 * room_master_table of src/main/assets/xmandownload.db, so changing a table here means shipping a
 * new database file with the same hash and a version bump.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Each DAO slot is null until its getter first runs; volatile makes a DAO built under the lock
   * fully visible to another thread's unlocked read.
   */
  private volatile HostDao _hostDao;

  private volatile VideoInfoDao _videoInfoDao;

  private volatile VideoTaskDao _videoTaskDao;

  private volatile WebSiteDao _webSiteDao;

  private volatile WebWindowDao _webWindowDao;

  private volatile ScanHistoryDao _scanHistoryDao;

  private volatile CollectDao _collectDao;

  /**
   * Called when the database is built; the helper returned opens the named file and routes every
   * create, open and migrate event to the delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version this code expects; a file at another version goes through the
    // migrations or destructive fallback chosen on the builder. The two hash strings at the end of
    // this call, identity and legacy hash, equal the value createAllTables writes, and the open
    // compares the stored row against them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a new file and after dropAllTables, in this order; IF NOT EXISTS makes a repeat
      // run harmless.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // host_table is keyed on name, not host: two rows may share a host, but a second row with
        // the same name collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `host_table` (`host` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoInfo` (`url` TEXT NOT NULL, `sourceUrl` TEXT NOT NULL, `sourceTitle` TEXT NOT NULL, `contentL` INTEGER NOT NULL, `mimetype` TEXT NOT NULL, `finished` INTEGER NOT NULL, `header` TEXT, `savePath` TEXT NOT NULL, `showName` TEXT NOT NULL, `timeLong` INTEGER, `tsNum` INTEGER NOT NULL, `tsUrl` TEXT NOT NULL, `bitmapFile` TEXT NOT NULL, `rate` TEXT, PRIMARY KEY(`url`))");
        // downloadId has no NOT NULL, so an insert that leaves it null gets the next number from
        // AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoTask` (`downloadUrl` TEXT NOT NULL, `showName` TEXT NOT NULL, `screenShopUrl` TEXT NOT NULL, `bitmapFile` TEXT NOT NULL, `size` TEXT, `time` TEXT NOT NULL, `finished` INTEGER NOT NULL, `savePath` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadId` INTEGER PRIMARY KEY AUTOINCREMENT, `header` TEXT, `isPrivateFile` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `needCalculateSize` INTEGER NOT NULL, `mimeType` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adBlock` (`host` TEXT NOT NULL, PRIMARY KEY(`host`))");
        // Unlike downloadId, these ids are INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, and
        // validation below checks that difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scanHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `scanTime` INTEGER, `bitmapStr` TEXT)");
        // collect_table's time is NOT NULL; windowUrl, title and bitmapStr may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collect_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `windowUrl` TEXT, `title` TEXT, `time` INTEGER NOT NULL, `bitmapStr` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WebSite` (`url` TEXT, `name` TEXT, `itemType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // webByteArray is the only BLOB column and may be null; urlHistory, fileName and
        // iconFileName may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WebWindowBean` (`title` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `webByteArray` BLOB, `isHost` INTEGER NOT NULL, `urlHistory` TEXT NOT NULL, `fileName` TEXT NOT NULL, `iconFileName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds a single fixed-id row; INSERT OR REPLACE rewrites it rather than
        // adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5501d6b6fe897e9e4926ac5f4f77597')");
      }

      // Runs on a destructive migration: all eight tables go, then each registered callback hears
      // of it in registration order, and createAllTables follows to rebuild them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table has a foreign key to another, so the drop order carries no constraint.
        _db.execSQL("DROP TABLE IF EXISTS `host_table`");
        _db.execSQL("DROP TABLE IF EXISTS `videoInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `videoTask`");
        _db.execSQL("DROP TABLE IF EXISTS `adBlock`");
        _db.execSQL("DROP TABLE IF EXISTS `scanHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `collect_table`");
        _db.execSQL("DROP TABLE IF EXISTS `WebSite`");
        _db.execSQL("DROP TABLE IF EXISTS `WebWindowBean`");
        // mCallbacks is null when the builder got no callbacks, so each loop here and below is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to the builder's
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking is started before the callbacks run, so
        // writes made from a callback already notify observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after a migration, since this schema has no FTS tables needing
      // triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Runs only for a database file without room_master_table: each table must match the one
       * createAllTables makes.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected columns, read the live table,
        // compare. The Column arguments are name, type affinity, NOT NULL, position in the primary
        // key (0 means not in it), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsHostTable = new HashMap<String, TableInfo.Column>(3);
        _columnsHostTable.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks name as the whole primary key, matching PRIMARY KEY(`name`) above.
        _columnsHostTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHostTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here has foreign keys or indices, so every such set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHostTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHostTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHostTable = new TableInfo("host_table", _columnsHostTable, _foreignKeysHostTable, _indicesHostTable);
        // TableInfo.read pulls the live columns, keys and indices; equals matches columns by name,
        // so map order does not matter.
        final TableInfo _existingHostTable = TableInfo.read(_db, "host_table");
        if (! _infoHostTable.equals(_existingHostTable)) {
          // Validation stops at the first mismatch. The text names the table and its bean class
          // and prints both layouts, and the open fails with it.
          return new RoomOpenHelper.ValidationResult(false, "host_table(com.galdaro.xloader.bean.local.HostBean).\n"
                  + " Expected:\n" + _infoHostTable + "\n"
                  + " Found:\n" + _existingHostTable);
        }

        // The capacity matches the column count, 14 for videoInfo, and url is its key at position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsVideoInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsVideoInfo.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("sourceTitle", new TableInfo.Column("sourceTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("contentL", new TableInfo.Column("contentL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("mimetype", new TableInfo.Column("mimetype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // header, timeLong and rate are the nullable columns here, matching the three that lack
        // NOT NULL in createAllTables.
        _columnsVideoInfo.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("showName", new TableInfo.Column("showName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("timeLong", new TableInfo.Column("timeLong", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("tsNum", new TableInfo.Column("tsNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("tsUrl", new TableInfo.Column("tsUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("bitmapFile", new TableInfo.Column("bitmapFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfo.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoInfo = new TableInfo("videoInfo", _columnsVideoInfo, _foreignKeysVideoInfo, _indicesVideoInfo);
        final TableInfo _existingVideoInfo = TableInfo.read(_db, "videoInfo");
        if (! _infoVideoInfo.equals(_existingVideoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "videoInfo(com.galdaro.xloader.bean.local.VideoInfoBean).\n"
                  + " Expected:\n" + _infoVideoInfo + "\n"
                  + " Found:\n" + _existingVideoInfo);
        }

        // Sixteen columns, keyed on downloadId rather than on downloadUrl.
        final HashMap<String, TableInfo.Column> _columnsVideoTask = new HashMap<String, TableInfo.Column>(16);
        _columnsVideoTask.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("showName", new TableInfo.Column("showName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("screenShopUrl", new TableInfo.Column("screenShopUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("bitmapFile", new TableInfo.Column("bitmapFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false with key position 1 mirrors INTEGER PRIMARY KEY AUTOINCREMENT with no NOT
        // NULL; adding NOT NULL in only one of the two places fails validation.
        _columnsVideoTask.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("isPrivateFile", new TableInfo.Column("isPrivateFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("needCalculateSize", new TableInfo.Column("needCalculateSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoTask.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoTask = new TableInfo("videoTask", _columnsVideoTask, _foreignKeysVideoTask, _indicesVideoTask);
        final TableInfo _existingVideoTask = TableInfo.read(_db, "videoTask");
        if (! _infoVideoTask.equals(_existingVideoTask)) {
          return new RoomOpenHelper.ValidationResult(false, "videoTask(com.galdaro.xloader.bean.local.VideoTaskBean).\n"
                  + " Expected:\n" + _infoVideoTask + "\n"
                  + " Found:\n" + _existingVideoTask);
        }

        final HashMap<String, TableInfo.Column> _columnsAdBlock = new HashMap<String, TableInfo.Column>(1);
        // The only column is also the key, so there is one row per host.
        _columnsAdBlock.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdBlock = new TableInfo("adBlock", _columnsAdBlock, _foreignKeysAdBlock, _indicesAdBlock);
        final TableInfo _existingAdBlock = TableInfo.read(_db, "adBlock");
        if (! _infoAdBlock.equals(_existingAdBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "adBlock(com.galdaro.xloader.bean.local.AdBlockBean).\n"
                  + " Expected:\n" + _infoAdBlock + "\n"
                  + " Found:\n" + _existingAdBlock);
        }

        final HashMap<String, TableInfo.Column> _columnsScanHistory = new HashMap<String, TableInfo.Column>(5);
        // Here id is notNull true, matching the NOT NULL on scanHistory's id.
        _columnsScanHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // scanTime is a nullable INTEGER, unlike the NOT NULL time in collect_table.
        _columnsScanHistory.put("scanTime", new TableInfo.Column("scanTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("bitmapStr", new TableInfo.Column("bitmapStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScanHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScanHistory = new TableInfo("scanHistory", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
        final TableInfo _existingScanHistory = TableInfo.read(_db, "scanHistory");
        if (! _infoScanHistory.equals(_existingScanHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "scanHistory(com.galdaro.xloader.bean.local.ScanHistoryBean).\n"
                  + " Expected:\n" + _infoScanHistory + "\n"
                  + " Found:\n" + _existingScanHistory);
        }

        final HashMap<String, TableInfo.Column> _columnsCollectTable = new HashMap<String, TableInfo.Column>(5);
        _columnsCollectTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectTable.put("windowUrl", new TableInfo.Column("windowUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // time is the one NOT NULL column besides id, matching the bean's non-null Long.
        _columnsCollectTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectTable.put("bitmapStr", new TableInfo.Column("bitmapStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectTable = new TableInfo("collect_table", _columnsCollectTable, _foreignKeysCollectTable, _indicesCollectTable);
        final TableInfo _existingCollectTable = TableInfo.read(_db, "collect_table");
        if (! _infoCollectTable.equals(_existingCollectTable)) {
          return new RoomOpenHelper.ValidationResult(false, "collect_table(com.galdaro.xloader.bean.local.CollectBean).\n"
                  + " Expected:\n" + _infoCollectTable + "\n"
                  + " Found:\n" + _existingCollectTable);
        }

        // id comes last in WebSite's CREATE statement; since columns are compared by name, its
        // place in the map is irrelevant.
        final HashMap<String, TableInfo.Column> _columnsWebSite = new HashMap<String, TableInfo.Column>(4);
        _columnsWebSite.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebSite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // itemType is NOT NULL, while url and name may be null.
        _columnsWebSite.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebSite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebSite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebSite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebSite = new TableInfo("WebSite", _columnsWebSite, _foreignKeysWebSite, _indicesWebSite);
        final TableInfo _existingWebSite = TableInfo.read(_db, "WebSite");
        if (! _infoWebSite.equals(_existingWebSite)) {
          return new RoomOpenHelper.ValidationResult(false, "WebSite(com.galdaro.xloader.bean.local.WebSiteBean).\n"
                  + " Expected:\n" + _infoWebSite + "\n"
                  + " Found:\n" + _existingWebSite);
        }

        // Seven columns: id is the key, and every other column except webByteArray is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWebWindowBean = new HashMap<String, TableInfo.Column>(7);
        _columnsWebWindowBean.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("webByteArray", new TableInfo.Column("webByteArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("isHost", new TableInfo.Column("isHost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("urlHistory", new TableInfo.Column("urlHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebWindowBean.put("iconFileName", new TableInfo.Column("iconFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebWindowBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebWindowBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebWindowBean = new TableInfo("WebWindowBean", _columnsWebWindowBean, _foreignKeysWebWindowBean, _indicesWebWindowBean);
        final TableInfo _existingWebWindowBean = TableInfo.read(_db, "WebWindowBean");
        if (! _infoWebWindowBean.equals(_existingWebWindowBean)) {
          return new RoomOpenHelper.ValidationResult(false, "WebWindowBean(com.galdaro.xloader.bean.local.WebWindowBean).\n"
                  + " Expected:\n" + _infoWebWindowBean + "\n"
                  + " Found:\n" + _existingWebWindowBean);
        }
        // All eight tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5501d6b6fe897e9e4926ac5f4f77597", "f5501d6b6fe897e9e4926ac5f4f77597");
    // The file name given to the builder is passed on, and the configured factory makes the helper
    // that opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is returned unopened; the file opens on the first call for a readable or writable
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * There are no FTS shadow tables and no views, so both maps are empty. Observers are keyed by
   * these eight names, which must match the table names the DAO queries use.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A new table must be added here too, or LiveData over it never refreshes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "host_table","videoInfo","videoTask","adBlock","scanHistory","collect_table","WebSite","WebWindowBean");
  }

  /**
   * Must run off the main thread, as the assert enforces. The eight deletes share one transaction,
   * so either every table is emptied or none is.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable handle is taken before the transaction, so the checkpoint and VACUUM below use
    // the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `host_table`");
      _db.execSQL("DELETE FROM `videoInfo`");
      _db.execSQL("DELETE FROM `videoTask`");
      _db.execSQL("DELETE FROM `adBlock`");
      _db.execSQL("DELETE FROM `scanHistory`");
      _db.execSQL("DELETE FROM `collect_table`");
      _db.execSQL("DELETE FROM `WebSite`");
      _db.execSQL("DELETE FROM `WebWindowBean`");
      super.setTransactionSuccessful();
    } finally {
      // This finally runs even when a delete fails: the transaction is closed first, then the log
      // is checkpointed and the file compacted.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; only its side effect
      // matters, so the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, asking each
   * implementation in turn.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // CollectDao_Impl's list is empty, so its entry adds no converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HostDao.class, HostDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoInfoDao.class, VideoInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoTaskDao.class, VideoTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebSiteDao.class, WebSiteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebWindowDao.class, WebWindowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanHistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectDao.class, CollectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The first call builds the DAO under the lock, and later calls take the unlocked fast path. The
   * second null check stops two threads that both saw null from each building one.
   */
  @Override
  public HostDao hostDao() {
    if (_hostDao != null) {
      return _hostDao;
    } else {
      synchronized(this) {
        if(_hostDao == null) {
          _hostDao = new HostDao_Impl(this);
        }
        // Returned from inside the lock, so the caller gets the instance this thread saw or built.
        return _hostDao;
      }
    }
  }

  /**
   * Uses the same lazy single-instance scheme as hostDao; the DAO keeps this database as its
   * handle.
   */
  @Override
  public VideoInfoDao videoInfoDao() {
    if (_videoInfoDao != null) {
      return _videoInfoDao;
    } else {
      synchronized(this) {
        if(_videoInfoDao == null) {
          _videoInfoDao = new VideoInfoDao_Impl(this);
        }
        return _videoInfoDao;
      }
    }
  }

  @Override
  public VideoTaskDao videoTaskDao() {
    if (_videoTaskDao != null) {
      return _videoTaskDao;
    } else {
      synchronized(this) {
        if(_videoTaskDao == null) {
          _videoTaskDao = new VideoTaskDao_Impl(this);
        }
        return _videoTaskDao;
      }
    }
  }

  @Override
  public WebSiteDao webSiteDao() {
    if (_webSiteDao != null) {
      return _webSiteDao;
    } else {
      synchronized(this) {
        if(_webSiteDao == null) {
          _webSiteDao = new WebSiteDao_Impl(this);
        }
        return _webSiteDao;
      }
    }
  }

  @Override
  public WebWindowDao webWindowDao() {
    if (_webWindowDao != null) {
      return _webWindowDao;
    } else {
      synchronized(this) {
        if(_webWindowDao == null) {
          _webWindowDao = new WebWindowDao_Impl(this);
        }
        return _webWindowDao;
      }
    }
  }

  @Override
  public ScanHistoryDao scanHistoryDao() {
    if (_scanHistoryDao != null) {
      return _scanHistoryDao;
    } else {
      synchronized(this) {
        if(_scanHistoryDao == null) {
          _scanHistoryDao = new ScanHistoryDao_Impl(this);
        }
        return _scanHistoryDao;
      }
    }
  }

  @Override
  public CollectDao collectDao() {
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }
}
