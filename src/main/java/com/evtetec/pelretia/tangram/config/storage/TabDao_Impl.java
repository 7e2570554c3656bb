/*
 * Stores tabs in SQLite through Room. One insertion adapter turns each TabBean into text for the
 * tab_bean column, and the Flow read turns rows back into TabEntity values through the same
 * converter. The two plain writes run their inserts in a transaction through
 * CoroutinesRoom.execute, while insertOrUpdateTab wraps TabDao's default method in
 * withTransaction, and that default method calls insertEntity here. The Flow reruns its query
 * whenever table_tab changes and keeps its pooled statement for as long as its Callable lives.
 */
package com.evtetec.pelretia.tangram.config.storage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtetec.pelretia.tangram.config.model.TabBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes table_tab. Each row is a tab id plus a TabBean stored as the string that
 * TangramConverters produces.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TabDao_Impl implements TabDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TabEntity> __insertionAdapterOfTabEntity;

  // One converter is shared by the insert binder and the Flow read, so both use the same text form
  // of a TabBean.
  private final TangramConverters __tangramConverters = new TangramConverters();

  public TabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE swaps out a conflicting row instead of failing, so a repeated key keeps
    // only the latest row.
    this.__insertionAdapterOfTabEntity = new EntityInsertionAdapter<TabEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_tab` (`id`,`tab_bean`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabEntity value) {
        // A null id is stored as SQL NULL rather than failing the bind.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The tab bean is stored as text in parameter 2; a null result from the converter is bound
        // as SQL NULL.
        final String _tmp;
        _tmp = __tangramConverters.tabBeanToStr(value.getTabBean());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  // Inserts the whole list in one transaction, in list order, so either every entity is written
  // or, if an insert throws, none are.
  @Override
  public Object insertList(final List<? extends TabEntity> list,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTabEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction on every path; it commits only if setTransactionSuccessful ran
          // first.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Single-entity insert in its own transaction. insertOrUpdateTab also reaches this method,
  // through TabDao's default body.
  @Override
  public Object insertEntity(final TabEntity data, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTabEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Flow<List<TabEntity>> getTabEntitiesFlow() {
    final String _sql = "select * from table_tab";
    // Acquired once and kept, because the Callable below runs again after each change to
    // table_tab.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query again and emits a new list each time table_tab is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"table_tab"}, new Callable<List<TabEntity>>() {
      @Override
      public List<TabEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The bean column is tab_bean, the column the insert binds as parameter 2.
          final int _cursorIndexOfBean = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_bean");
          final List<TabEntity> _result = new ArrayList<TabEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TabEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final TabBean _tmpBean;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBean);
            _tmpBean = __tangramConverters.strToTabBean(_tmp);
            _item = new TabEntity(_tmpId,_tmpBean);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run, so the statement stays available for the
          // next emission.
          _cursor.close();
        }
      }

      // The statement is returned to the pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until the outer transaction finishes. The insertEntity reached through the default
  // method opens its own transaction, which nests inside this one, so the write commits only when
  // the outer transaction ends successfully.
  @Override
  public Object insertOrUpdateTab(final TabEntity entity, Continuation<? super Unit> p1) {
    // Runs TabDao's default insertOrUpdateTab inside one transaction.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passing TabDao_Impl.this makes the default body's insertEntity call dispatch to this
        // class's insertEntity.
        return TabDao.DefaultImpls.insertOrUpdateTab(TabDao_Impl.this, entity, __cont);
      }
    }, p1);
  }
}
