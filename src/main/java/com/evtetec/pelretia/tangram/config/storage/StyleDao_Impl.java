/*
 * Stores style schemes in SQLite through Room, in the same way pages are stored. One insertion
 * adapter turns each StyleScheme into text for the style column, and each read rebuilds a
 * StyleEntity from a row through the same TangramConverters instance. The suspend methods wrap
 * their work in a Callable that CoroutinesRoom.execute runs, resuming the caller's Continuation
 * with the result; the two writes pass true so they run as transactions. One-shot reads release
 * their pooled statement when they finish, while the Flow keeps its statement for as long as its
 * Callable lives.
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

import com.evtetec.pelretia.tangram.config.model.StyleScheme;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes table_style. Each row is a style id plus a StyleScheme stored as the string
 * that TangramConverters produces.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StyleDao_Impl implements StyleDao {
  // The database that every query, insert and transaction in this class uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StyleEntity> __insertionAdapterOfStyleEntity;

  // One converter serves both directions, so styleSchemeToStr on write and strToStyleScheme on
  // read agree on one text form.
  private final TangramConverters __tangramConverters = new TangramConverters();

  public StyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE swaps out a conflicting row instead of failing, so a repeated key keeps
    // only the latest row.
    this.__insertionAdapterOfStyleEntity = new EntityInsertionAdapter<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_style` (`id`,`style`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleEntity value) {
        // A null id is stored as SQL NULL rather than failing the bind.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Parameter 2 is the scheme as text; when the converter gives null, the column is bound as
        // SQL NULL.
        final String _tmp;
        _tmp = __tangramConverters.styleSchemeToStr(value.getStyle());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  // Inserts the list inside one transaction, in list order. A list holding two entities with the
  // same id ends with the later one's scheme stored, and an exception part way through rolls back
  // the earlier inserts as well.
  @Override
  public Object insertList(final List<? extends StyleEntity> list,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStyleEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always reached, even when an insert throws; without setTransactionSuccessful having
          // run, ending the transaction discards the writes.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Single-entity write with the same transaction wrapping as insertList.
  @Override
  public Object insertEntity(final StyleEntity data, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStyleEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // One-shot read of all styles; an empty table yields an empty list.
  @Override
  public Object getStyleEntityList(Continuation<? super List<StyleEntity>> p0) {
    final String _sql = "select * from table_style";
    // The query takes no arguments, so the statement is acquired from the pool with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StyleEntity>>() {
      @Override
      public List<StyleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The scheme is read from the style column, the same column the insert binds as
          // parameter 2.
          final int _cursorIndexOfBean = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final List<StyleEntity> _result = new ArrayList<StyleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StyleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final StyleScheme _tmpBean;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBean);
            // The stored text is parsed back into a StyleScheme by the converter that wrote it.
            _tmpBean = __tangramConverters.strToStyleScheme(_tmp);
            _item = new StyleEntity(_tmpId,_tmpBean);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query runs once, and nothing will use the statement after
          // the cursor is closed.
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public Flow<List<StyleEntity>> getStyleEntitiesFlow() {
    final String _sql = "select * from table_style";
    // This statement outlives a single query: every rerun of the Callable after table_style
    // changes uses it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query again and emits a new list each time table_style is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"table_style"}, new Callable<List<StyleEntity>>() {
      @Override
      public List<StyleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBean = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final List<StyleEntity> _result = new ArrayList<StyleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StyleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final StyleScheme _tmpBean;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBean);
            _tmpBean = __tangramConverters.strToStyleScheme(_tmp);
            _item = new StyleEntity(_tmpId,_tmpBean);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next emission.
          _cursor.close();
        }
      }

      // Returns the shared statement to the pool once this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getStyleEntityById(final String id, Continuation<? super StyleEntity> p1) {
    // One bind argument, so the statement is acquired with a count of 1 and bound at index 1
    // before the query runs.
    final String _sql = "select * from table_style where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL; `id = NULL` never matches in SQL, so that lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<StyleEntity>() {
      @Override
      public StyleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBean = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final StyleEntity _result;
          // Only the first row of the result is used.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final StyleScheme _tmpBean;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBean);
            _tmpBean = __tangramConverters.strToStyleScheme(_tmp);
            _result = new StyleEntity(_tmpId,_tmpBean);
          } else {
            // With no matching row, the continuation receives null rather than an exception.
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
