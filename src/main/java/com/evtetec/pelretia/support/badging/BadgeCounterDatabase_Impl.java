/*
 * Builds the SQLite open helper and invalidation tracker for the single badge_counter table, and
 * hands out one shared DAO. On a new file the delegate creates the table and the master table
 * holding the identity hash. On open it validates the live schema against the expected columns and
 * starts invalidation tracking. Callbacks registered on the database are relayed for create, open
 * and destructive migration. Each raw statement goes through SQLiteInstrumentation when the handle
 * is a platform SQLiteDatabase, and through the handle's own execSQL otherwise.
 */
package com.evtetec.pelretia.support.badging;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

@SuppressWarnings("unchecked")
@Instrumented
public final class BadgeCounterDatabase_Impl extends BadgeCounterDatabase {
  /**
   * Volatile so that the double-checked lazy init in badgeCounterDao publishes a fully built
   * instance to other threads.
   */
  private volatile BadgeCounterDao _badgeCounterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The two hash strings passed at the end
    // let RoomOpenHelper compare the stored schema identity with the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement has two branches: platform SQLiteDatabase handles go through
        // SQLiteInstrumentation, and any other handle uses its own execSQL. The SQL is identical
        // in both.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // subscriber is TEXT NOT NULL and the primary key, so a second insert for the same
          // subscriber replaces the row under the DAO's INSERT OR REPLACE.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `badge_counter` (`subscriber` TEXT NOT NULL, `messages` INTEGER NOT NULL, PRIMARY KEY(`subscriber`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `badge_counter` (`subscriber` TEXT NOT NULL, `messages` INTEGER NOT NULL, PRIMARY KEY(`subscriber`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Records the schema identity so that later opens can compare it with the expected hash.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e458fcc00973fcb622a99a5e597ddb0')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e458fcc00973fcb622a99a5e597ddb0')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `badge_counter`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `badge_counter`");
        }
        // Reached when tables are dropped for a destructive migration. Every registered callback
        // is told, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // Stores the opened handle and starts invalidation tracking before user callbacks run, so
        // LiveData queries can observe table changes from the first open.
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
        // Drops any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: subscriber is TEXT, not null, at primary-key position 1; messages is
        // INTEGER, not null, outside the key (0); there are no foreign keys or indices.
        // TableInfo.read loads the real shape from the file. Any difference fails validation, with
        // both descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsBadgeCounter = new HashMap<String, TableInfo.Column>(2);
        _columnsBadgeCounter.put("subscriber", new TableInfo.Column("subscriber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeCounter.put("messages", new TableInfo.Column("messages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgeCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadgeCounter = new TableInfo("badge_counter", _columnsBadgeCounter, _foreignKeysBadgeCounter, _indicesBadgeCounter);
        final TableInfo _existingBadgeCounter = TableInfo.read(_db, "badge_counter");
        if (! _infoBadgeCounter.equals(_existingBadgeCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "badge_counter(com.evtetec.pelretia.support.badging.BadgeCounterEntity).\n"
                  + " Expected:\n" + _infoBadgeCounter + "\n"
                  + " Found:\n" + _existingBadgeCounter);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1e458fcc00973fcb622a99a5e597ddb0", "0d15f3a7f9936446522878a5565dcca6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean there are no shadow tables or views, so the tracker watches only
    // badge_counter.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "badge_counter");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because the delete, the checkpoint and VACUUM all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction opened through the RoomDatabase, so it commits as a unit
      // or rolls back.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `badge_counter`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `badge_counter`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages back to the main
      // file, and VACUUM then compacts it. VACUUM is skipped while an outer transaction is still
      // open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public BadgeCounterDao badgeCounterDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock means only one DAO is built even if threads race on first use.
    if (_badgeCounterDao != null) {
      return _badgeCounterDao;
    } else {
      synchronized(this) {
        if(_badgeCounterDao == null) {
          _badgeCounterDao = new BadgeCounterDao_Impl(this);
        }
        return _badgeCounterDao;
      }
    }
  }
}
