/*
 * Declares the database calls the data layer makes; results come back as the Disney cursor and
 * statement wrappers rather than as Android types.
 */
package com.evtetec.pelretia.database;

/**
 * The database operations the DAOs use.
 */
public interface DisneyDatabase {

   int delete(final String table, final String whereClause, final String... whereArgs);

   DisneySqlStatement compileStatement(final String sql);

   void beginTransaction();

   void setTransactionSuccessful();

   void endTransaction();

   DisneyCursor rawQuery(final String sql, final String... selectionArgs);

   boolean inTransaction();

}
