/*
 * Implements the badge counter DAO on a Room database. Inserts go through a prepared
 * insert-or-replace statement inside a transaction. A lookup by subscriber returns LiveData that
 * reruns its query whenever the badge_counter table is invalidated. The shared RoomDatabase
 * supplies both the transactions and the invalidation tracker.
 */
package com.evtetec.pelretia.support.badging;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BadgeCounterDao_Impl implements BadgeCounterDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert: it compiles the statement from
   * createQuery and fills the slots through bind.
   */
  private final EntityInsertionAdapter<BadgeCounterEntity> __insertionAdapterOfBadgeCounterEntity;

  public BadgeCounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadgeCounterEntity = new EntityInsertionAdapter<BadgeCounterEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `badge_counter` (`subscriber`,`messages`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BadgeCounterEntity value) {
        // A null subscriber is bound as SQL NULL, but the table declares that column NOT NULL, so
        // such a row is rejected at insert.
        if (value.getSubscriber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubscriber());
        }
        stmt.bindLong(2, value.getMessages());
      }
    };
  }

  @Override
  public void insertBadgeCounter(BadgeCounterEntity badgeCounter) {
    // Fails fast if called inside a suspending transaction. The row is committed only when insert
    // returns without throwing; otherwise endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadgeCounterEntity.insert(badgeCounter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<BadgeCounterEntity> getBadgeCounterById(String subscriber) {
    final String _sql = "SELECT * FROM badge_counter WHERE subscriber = ?";
    // Takes a pooled query with one bind slot. The callable below keeps the query and gives it
    // back to the pool in finalize, once the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subscriber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subscriber);
    }
    // Watches only badge_counter, with no transaction around the read (false). Whenever the
    // tracker reports a change to that table while the LiveData is observed, call() runs again and
    // a fresh result is posted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"badge_counter"}, false, new Callable<BadgeCounterEntity>() {
      @Override
      public BadgeCounterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber");
          final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
          final BadgeCounterEntity _result;
          // The subscriber is the primary key, so at most one row matches. No row gives null,
          // which observers must handle.
          if(_cursor.moveToFirst()) {
            final String _tmpSubscriber;
            _tmpSubscriber = _cursor.getString(_cursorIndexOfSubscriber);
            final int _tmpMessages;
            _tmpMessages = _cursor.getInt(_cursorIndexOfMessages);
            _result = new BadgeCounterEntity(_tmpSubscriber,_tmpMessages);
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
}
