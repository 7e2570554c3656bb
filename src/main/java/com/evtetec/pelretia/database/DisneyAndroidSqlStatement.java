/*
 * Wraps an Android SQLiteStatement behind DisneySqlStatement and forwards each call to it; the
 * Column overloads first turn the column into its binding position with getColumnIndexForBinding.
 */
package com.evtetec.pelretia.database;

import android.database.sqlite.SQLiteStatement;

import com.evtetec.pelretia.database.schema.Column;
import com.google.common.base.Preconditions;

/**
 * Thin adapter over an Android {@link SQLiteStatement}. As there, bindString rejects a null value;
 * bindStringOrNull binds it as NULL.
 */
public class DisneyAndroidSqlStatement implements DisneySqlStatement {

   private SQLiteStatement statement;

   public DisneyAndroidSqlStatement(SQLiteStatement statement) {
      super();
      // A null statement fails here with NullPointerException, not on the first bind.
      this.statement = Preconditions.checkNotNull(statement);
   }

   @Override
   public void bindString(final int index, final String value) {
      statement.bindString(index, value);
   }

   @Override
   public void bindString(final Column column, final String value) {
      statement.bindString(column.getColumnIndexForBinding(), value);
   }

   @Override
   public void bindStringOrNull(final Column column, final String value) {
      // Android's bindString throws on null, so a null value goes to bindNull instead.
      if (value == null) {
         statement.bindNull(column.getColumnIndexForBinding());
      }
      else {
         statement.bindString(column.getColumnIndexForBinding(), value);
      }
   }

   @Override
   public void bindLong(final int index, final long value) {
      statement.bindLong(index, value);
   }

   @Override
   public void bindLong(final Column column, final long value) {
      statement.bindLong(column.getColumnIndexForBinding(), value);
   }

   @Override
   public void bindDouble(final Column column, final double value) {
      statement.bindDouble(column.getColumnIndexForBinding(), value);
   }

   @Override
   public void clearBindings() {
      // Lets one compiled statement be reused for many rows: clear, bind the next row, execute.
      statement.clearBindings();
   }

   @Override
   public void execute() {
      statement.execute();
   }

   @Override
   public int executeUpdateDelete() {
      // Android returns the number of rows the UPDATE or DELETE changed.
      return statement.executeUpdateDelete();
   }

   @Override
   public void close() {
      // After close the statement can no longer be executed.
      statement.close();
   }

}
