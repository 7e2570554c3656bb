/*
 * Injectable wrapper that hands out DisneyDatabase views over the injected helper's readable or
 * writable database.
 */
package com.evtetec.pelretia.database;

import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class DisneyAndroidSqliteOpenHelper implements DisneySqliteOpenHelperWrapper {

   private DisneySqliteOpenHelper sqliteOpenHelper;
   
   @Inject
   public DisneyAndroidSqliteOpenHelper(DisneySqliteOpenHelper sqliteOpenHelper) {
      super();
      this.sqliteOpenHelper = Preconditions.checkNotNull(sqliteOpenHelper);
   }

   @Override
   public DisneyDatabase getReadableDatabase() {
      // Builds a new adapter on each call around whatever SQLiteDatabase the helper returns; that
      // helper also enables write-ahead logging on it.
      return new DisneyAndroidDatabase(sqliteOpenHelper.getReadableDatabase());
   }

   @Override
   public DisneyDatabase getWritableDatabase() {
      return new DisneyAndroidDatabase(sqliteOpenHelper.getWritableDatabase());
   }

}
