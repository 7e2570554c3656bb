/*
 * Implements LoadedVersionDao on Room for table_loaded_version, whose rows hold a rawKey string,
 * an integer code and an md5 string. Inserts use INSERT OR REPLACE, each in its own transaction.
 * deletedAll clears the table through a reusable shared statement and reports how many rows it
 * removed. insertOrUpdate runs the interface's default body inside withTransaction, and the Flow
 * read re-queries the table whenever it changes.
 */
package com.evtetec.pelretia.tangram.config.storage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoadedVersionDao_Impl implements LoadedVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoadedVersionEntity> __insertionAdapterOfLoadedVersionEntity;

  // The shared statement is compiled once and reused, so each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeletedAll;

  public LoadedVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoadedVersionEntity = new EntityInsertionAdapter<LoadedVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind positions: 1 is rawKey, 2 is code and 3 is md5.
        return "INSERT OR REPLACE INTO `table_loaded_version` (`rawKey`,`code`,`md5`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadedVersionEntity value) {
        if (value.getRawKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRawKey());
        }
        // Unlike the two strings, code is bound without a null branch; on read it comes back
        // through getInt.
        stmt.bindLong(2, value.getCode());
        if (value.getMd5() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMd5());
        }
      }
    };
    this.__preparedStmtOfDeletedAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_loaded_version";
        return _query;
      }
    };
  }

  @Override
  public Object insertList(final List<? extends LoadedVersionEntity> list,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLoadedVersionEntity.insert(list);
          // Commit is reached only after every row is inserted, so a failure part way through
          // rolls back the whole list.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insertEntity(final LoadedVersionEntity data, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLoadedVersionEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insertOrUpdate(final LoadedVersionEntity loadedVersion,
      Continuation<? super Unit> p1) {
    // withTransaction suspends until the default insertOrUpdate body finishes. Passing this DAO
    // means the body's own DAO calls join the same transaction, so they commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return LoadedVersionDao.DefaultImpls.insertOrUpdate(LoadedVersionDao_Impl.this, loadedVersion, __cont);
      }
    }, p1);
  }

  @Override
  public Object deletedAll(Continuation<? super Integer> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletedAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed: for example, 3 for a table of
          // three rows and 0 for an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletedAll.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Flow<List<LoadedVersionEntity>> getLoadedVersionEntitiesFlow() {
    final String _sql = "select * from table_loaded_version";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registering table_loaded_version makes the flow re-run this query after each committed
    // change, including the inserts and deletedAll above.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"table_loaded_version"}, new Callable<List<LoadedVersionEntity>>() {
      @Override
      public List<LoadedVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRawKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rawKey");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<LoadedVersionEntity> _result = new ArrayList<LoadedVersionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoadedVersionEntity _item;
            final String _tmpRawKey;
            _tmpRawKey = _cursor.getString(_cursorIndexOfRawKey);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            // Each row becomes a LoadedVersionEntity built in rawKey, code, md5 order, matching
            // the entity's constructor.
            _item = new LoadedVersionEntity(_tmpRawKey,_tmpCode,_tmpMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement outlives every run of the flow, so it is released only when this callable
        // is finalized.
        _statement.release();
      }
    });
  }
}
