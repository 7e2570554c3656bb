/*
 * Adapts an Android SQLiteDatabase to the DisneyDatabase interface by forwarding each call to the
 * wrapped database. Deletes and raw queries go through the New Relic SQLiteInstrumentation
 * helpers. Compiled statements and cursors come back wrapped in the matching Disney adapter types.
 * Transaction calls pass straight through, so callers must keep SQLite's begin, mark successful,
 * end order.
 */
package com.evtetec.pelretia.database;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class DisneyAndroidDatabase implements DisneyDatabase {

   private SQLiteDatabase database;

   public DisneyAndroidDatabase(SQLiteDatabase database) {
      super();
      // Fails at construction with NullPointerException, not on the first forwarded call.
      this.database = Preconditions.checkNotNull(database);
   }

   @Override
   public int delete(final String table, final String whereClause, final String... whereArgs) {
      return SQLiteInstrumentation.delete(database, table, whereClause, whereArgs);
   }

   @Override
   public DisneySqlStatement compileStatement(final String sql) {
      return new DisneyAndroidSqlStatement(database.compileStatement(sql));
   }

   @Override
   public void beginTransaction() {
      database.beginTransaction();
   }

   @Override
   public void setTransactionSuccessful() {
      database.setTransactionSuccessful();
   }

   @Override
   public void endTransaction() {
      // Commits only if setTransactionSuccessful was called since beginTransaction; otherwise the
      // transaction rolls back.
      database.endTransaction();
   }

   @Override
   public DisneyCursor rawQuery(final String sql, final String... selectionArgs) {
      return new DisneyAndroidCursor(SQLiteInstrumentation.rawQuery(database, sql, selectionArgs));
   }

   @Override
   public boolean inTransaction() {
      return database.inTransaction();
   }

}
