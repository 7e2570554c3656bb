/*
 * Implements the Room database that holds five tables (data sources, pages, tabs, styles and
 * loaded versions), each keyed by a TEXT primary key. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates that schema and records the database handle on open.
 * createInvalidationTracker registers the same five tables for change notification, and
 * clearAllTables empties them in one transaction. The create*Dao methods each hand out one lazily
 * built DAO bound to this database. Each execSQL statement is routed through SQLiteInstrumentation
 * when the handle is an android SQLiteDatabase, and straight to execSQL otherwise.
 */
package com.evtetec.pelretia.tangram.config.storage;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@Instrumented
public final class TangramRoomDataBase_Impl extends TangramRoomDataBase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its create method sees a fully
   * built DAO published by another thread. Null means that DAO has not been created yet.
   */
  private volatile DataSourceDao _dataSourceDao;

  private volatile PageDao _pageDao;

  private volatile StyleDao _styleDao;

  private volatile TabDao _tabDao;

  private volatile LoadedVersionDao _loadedVersionDao;

  /**
   * Wires the delegate into a RoomOpenHelper with schema version 3 and two hash strings, then asks
   * the configured factory for an SQLite helper under the configured name. That helper opens the
   * file and calls back into the delegate.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The cast through Object lets the instanceof test compile against the interface type. An
        // android SQLiteDatabase handle goes through SQLiteInstrumentation.execSQL; any other
        // handle goes directly to execSQL. The same pair recurs for every execSQL statement in
        // this class.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `table_das` (`code` TEXT NOT NULL, `data_source` TEXT, PRIMARY KEY(`code`))");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `table_das` (`code` TEXT NOT NULL, `data_source` TEXT, PRIMARY KEY(`code`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `table_page` (`id` TEXT NOT NULL, `page_bean` TEXT, PRIMARY KEY(`id`))");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `table_page` (`id` TEXT NOT NULL, `page_bean` TEXT, PRIMARY KEY(`id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `table_tab` (`id` TEXT NOT NULL, `tab_bean` TEXT, PRIMARY KEY(`id`))");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `table_tab` (`id` TEXT NOT NULL, `tab_bean` TEXT, PRIMARY KEY(`id`))");
        }
        // Unlike the other tables, table_loaded_version has two non-key NOT NULL columns, so every
        // row must carry an integer code and an md5 string besides its rawKey.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `table_loaded_version` (`rawKey` TEXT NOT NULL, `code` INTEGER NOT NULL, `md5` TEXT NOT NULL, PRIMARY KEY(`rawKey`))");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `table_loaded_version` (`rawKey` TEXT NOT NULL, `code` INTEGER NOT NULL, `md5` TEXT NOT NULL, PRIMARY KEY(`rawKey`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `table_style` (`id` TEXT NOT NULL, `style` TEXT, PRIMARY KEY(`id`))");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `table_style` (`id` TEXT NOT NULL, `style` TEXT, PRIMARY KEY(`id`))");
        }
        // The fixed id 42 combined with INSERT OR REPLACE keeps a single row that is overwritten
        // on each call. The identity hash stored there is the same string passed as the first hash
        // to RoomOpenHelper below.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de1c370bb5f047a1edd73aa1f95bc365')");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de1c370bb5f047a1edd73aa1f95bc365')");
        }
      }

      // Drops the five entity tables but leaves room_master_table, then tells each registered
      // callback that a destructive migration happened. mCallbacks may be null when no callbacks
      // were registered.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `table_das`");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `table_das`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `table_page`");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `table_page`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `table_tab`");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `table_tab`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `table_loaded_version`");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `table_loaded_version`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `table_style`");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `table_style`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only runs the registered callbacks' onCreate; createAllTables builds the tables
      // themselves.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open handle in mDatabase and initializes change tracking on it before any
      // registered onOpen callback runs. As a result, callbacks see a database already wired for
      // invalidation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before a migration runs. This schema declares no FTS tables (the
      // shadow-table map in createInvalidationTracker is empty), so there may be nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns an invalid result whose message shows both
      // descriptions, and the remaining tables are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableDas = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, NOT NULL flag, primary-key position (1 for the key,
        // 0 otherwise) and default value. For table_das, code is the NOT NULL key at position 1,
        // and data_source is nullable at position 0.
        _columnsTableDas.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDas.put("data_source", new TableInfo.Column("data_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDas = new TableInfo("table_das", _columnsTableDas, _foreignKeysTableDas, _indicesTableDas);
        final TableInfo _existingTableDas = TableInfo.read(_db, "table_das");
        // Equality covers columns, foreign keys and indices, so a stored table with an extra
        // column or a changed column type fails this check.
        if (! _infoTableDas.equals(_existingTableDas)) {
          return new RoomOpenHelper.ValidationResult(false, "table_das(com.evtetec.pelretia.tangram.config.storage.DataSourceEntity).\n"
                  + " Expected:\n" + _infoTableDas + "\n"
                  + " Found:\n" + _existingTableDas);
        }
        final HashMap<String, TableInfo.Column> _columnsTablePage = new HashMap<String, TableInfo.Column>(2);
        _columnsTablePage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePage.put("page_bean", new TableInfo.Column("page_bean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTablePage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTablePage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTablePage = new TableInfo("table_page", _columnsTablePage, _foreignKeysTablePage, _indicesTablePage);
        final TableInfo _existingTablePage = TableInfo.read(_db, "table_page");
        if (! _infoTablePage.equals(_existingTablePage)) {
          return new RoomOpenHelper.ValidationResult(false, "table_page(com.evtetec.pelretia.tangram.config.storage.PageEntity).\n"
                  + " Expected:\n" + _infoTablePage + "\n"
                  + " Found:\n" + _existingTablePage);
        }
        final HashMap<String, TableInfo.Column> _columnsTableTab = new HashMap<String, TableInfo.Column>(2);
        _columnsTableTab.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTab.put("tab_bean", new TableInfo.Column("tab_bean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTab = new TableInfo("table_tab", _columnsTableTab, _foreignKeysTableTab, _indicesTableTab);
        final TableInfo _existingTableTab = TableInfo.read(_db, "table_tab");
        if (! _infoTableTab.equals(_existingTableTab)) {
          return new RoomOpenHelper.ValidationResult(false, "table_tab(com.evtetec.pelretia.tangram.config.storage.TabEntity).\n"
                  + " Expected:\n" + _infoTableTab + "\n"
                  + " Found:\n" + _existingTableTab);
        }
        final HashMap<String, TableInfo.Column> _columnsTableLoadedVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsTableLoadedVersion.put("rawKey", new TableInfo.Column("rawKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLoadedVersion.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLoadedVersion.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLoadedVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLoadedVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLoadedVersion = new TableInfo("table_loaded_version", _columnsTableLoadedVersion, _foreignKeysTableLoadedVersion, _indicesTableLoadedVersion);
        final TableInfo _existingTableLoadedVersion = TableInfo.read(_db, "table_loaded_version");
        if (! _infoTableLoadedVersion.equals(_existingTableLoadedVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "table_loaded_version(com.evtetec.pelretia.tangram.config.storage.LoadedVersionEntity).\n"
                  + " Expected:\n" + _infoTableLoadedVersion + "\n"
                  + " Found:\n" + _existingTableLoadedVersion);
        }
        final HashMap<String, TableInfo.Column> _columnsTableStyle = new HashMap<String, TableInfo.Column>(2);
        _columnsTableStyle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStyle.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableStyle = new TableInfo("table_style", _columnsTableStyle, _foreignKeysTableStyle, _indicesTableStyle);
        final TableInfo _existingTableStyle = TableInfo.read(_db, "table_style");
        if (! _infoTableStyle.equals(_existingTableStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "table_style(com.evtetec.pelretia.tangram.config.storage.StyleEntity).\n"
                  + " Expected:\n" + _infoTableStyle + "\n"
                  + " Found:\n" + _existingTableStyle);
        }
        // All five tables matched, so the result carries no error message and opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de1c370bb5f047a1edd73aa1f95bc365", "36d52da4a0ed018c949356de697d300c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the five tables by name as observable. Both maps are empty because the schema has no
   * FTS shadow tables and no views, so a write to a listed table notifies observers of that table.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_das","table_page","table_tab","table_loaded_version","table_style");
  }

  /**
   * Empties every entity table in a single transaction, leaving the schema and room_master_table
   * intact.
   */
  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls all five deletes back together.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `table_das`");
      } else {
       SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `table_das`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `table_page`");
      } else {
       SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `table_page`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `table_tab`");
      } else {
       SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `table_tab`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `table_loaded_version`");
      } else {
       SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `table_loaded_version`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `table_style`");
      } else {
       SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `table_style`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main database file. The cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no transaction is still
      // open on this handle. For example, VACUUM is skipped when clearAllTables was itself called
      // inside an outer transaction, since endTransaction closes just one level.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  /**
   * Uses double-checked locking: the fast path returns the cached DAO without locking, and the
   * synchronized re-check stops two threads from both building one. The other four create methods
   * follow the same pattern, all locking on this database object.
   */
  @Override
  public DataSourceDao createDataSourceDao() {
    if (_dataSourceDao != null) {
      return _dataSourceDao;
    } else {
      synchronized(this) {
        if(_dataSourceDao == null) {
          _dataSourceDao = new DataSourceDao_Impl(this);
        }
        return _dataSourceDao;
      }
    }
  }

  /**
   * Same lazy single instance as createDataSourceDao, here for pages.
   */
  @Override
  public PageDao createPageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  /**
   * Same lazy single instance, here for styles.
   */
  @Override
  public StyleDao createStyleDao() {
    if (_styleDao != null) {
      return _styleDao;
    } else {
      synchronized(this) {
        if(_styleDao == null) {
          _styleDao = new StyleDao_Impl(this);
        }
        return _styleDao;
      }
    }
  }

  /**
   * Same lazy single instance, here for tabs.
   */
  @Override
  public TabDao createTabDao() {
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDao_Impl(this);
        }
        return _tabDao;
      }
    }
  }

  /**
   * Same lazy single instance, here for loaded versions; every call after the first returns the
   * same object.
   */
  @Override
  public LoadedVersionDao createLoadedVersionDao() {
    if (_loadedVersionDao != null) {
      return _loadedVersionDao;
    } else {
      synchronized(this) {
        if(_loadedVersionDao == null) {
          _loadedVersionDao = new LoadedVersionDao_Impl(this);
        }
        return _loadedVersionDao;
      }
    }
  }
}
