/*
 * Implements DataSourceDao on Room against table_das, whose rows hold a text code and a data
 * source that TangramConverters stores as text. Writes share one insertion adapter using INSERT OR
 * REPLACE; each call runs in its own transaction through CoroutinesRoom.execute. Reads map each
 * cursor row to a DataSourceEntity by turning the stored string back into a RemoteDataSourceBean.
 * The Flow read is registered against table_das, so Room re-runs its query when that table
 * changes.
 */
package com.evtetec.pelretia.tangram.config.storage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSourceDao_Impl implements DataSourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataSourceEntity> __insertionAdapterOfDataSourceEntity;

  // One converter instance serves both directions: dataSourceToStr when binding writes and
  // strToDataSource when mapping reads.
  private final TangramConverters __tangramConverters = new TangramConverters();

  public DataSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSourceEntity = new EntityInsertionAdapter<DataSourceEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key replaces the existing
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `table_das` (`code`,`data_source`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSourceEntity value) {
        // Placeholders are 1-based and follow the column order of the query: 1 is code and 2 is
        // data_source. Null values are bound as SQL NULL.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        final String _tmp;
        // The data source is turned into text before binding, and a null string from the converter
        // is stored as NULL.
        _tmp = __tangramConverters.dataSourceToStr(value.getDataSource());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public Object insertList(final List<? extends DataSourceEntity> list,
      Continuation<? super Unit> p1) {
    // The true flag asks Room to run the callable as a write transaction on its transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataSourceEntity.insert(list);
          // This line is reached only after every row of the list is inserted, so an exception
          // lets endTransaction roll the whole list back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insertEntity(final DataSourceEntity data, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataSourceEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getDataSourceEntityList(Continuation<? super List<DataSourceEntity>> p0) {
    final String _sql = "select * from table_das";
    // The query has no bind arguments, so its argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<DataSourceEntity>>() {
      @Override
      public List<DataSourceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong slot.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
          // The list is presized to the row count, so an empty table gives an empty list, never
          // null.
          final List<DataSourceEntity> _result = new ArrayList<DataSourceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSourceEntity _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final RemoteDataSourceBean _tmpDataSource;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDataSource);
            // The stored text goes through the same converter used on writes to rebuild the data
            // source.
            _tmpDataSource = __tangramConverters.strToDataSource(_tmp);
            _item = new DataSourceEntity(_tmpCode,_tmpDataSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when mapping throws, so
          // each statement is used for exactly one query.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public Flow<List<DataSourceEntity>> getDataSourceEntitiesFlow() {
    final String _sql = "select * from table_das";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing table_das makes Room observe that table. Each committed change to it re-runs this
    // callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"table_das"}, new Callable<List<DataSourceEntity>>() {
      @Override
      public List<DataSourceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
          final List<DataSourceEntity> _result = new ArrayList<DataSourceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSourceEntity _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final RemoteDataSourceBean _tmpDataSource;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDataSource);
            _tmpDataSource = __tangramConverters.strToDataSource(_tmp);
            _item = new DataSourceEntity(_tmpCode,_tmpDataSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is reused on every re-run of the flow,
          // so it is released in finalize instead.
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
  public Object getDataSourceEntityById(final String id, Continuation<? super DataSourceEntity> p1) {
    final String _sql = "select * from table_das where code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Because code = NULL is never true in SQL, that lookup matches no
    // row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<DataSourceEntity>() {
      @Override
      public DataSourceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
          final DataSourceEntity _result;
          // Only the first matching row is read. With no match, the suspending call completes with
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final RemoteDataSourceBean _tmpDataSource;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDataSource);
            _tmpDataSource = __tangramConverters.strToDataSource(_tmp);
            _result = new DataSourceEntity(_tmpCode,_tmpDataSource);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
