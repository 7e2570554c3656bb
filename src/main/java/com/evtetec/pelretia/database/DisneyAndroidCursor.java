/*
 * Wraps an Android Cursor behind DisneyCursor, forwarding each call unchanged to the one cursor it
 * holds.
 */
package com.evtetec.pelretia.database;

import android.database.Cursor;

import com.google.common.base.Preconditions;

/**
 * Thin adapter over an Android {@link Cursor}.
 */
public class DisneyAndroidCursor implements DisneyCursor {

   private Cursor cursor;

   public DisneyAndroidCursor(Cursor cursor) {
      super();
      // A null cursor fails here with NullPointerException, not on the first read.
      this.cursor = Preconditions.checkNotNull(cursor);
   }

   @Override
   public boolean moveToNext() {
      return cursor.moveToNext();
   }

   @Override
   public String getString(final int columnIndex) {
      return cursor.getString(columnIndex);
   }

   @Override
   public int getColumnIndex(final String columnName) {
      // Android returns -1 for a name the result does not contain.
      return cursor.getColumnIndex(columnName);
   }

   @Override
   public int getCount() {
      return cursor.getCount();
   }

   @Override
   public void close() {
      cursor.close();
   }

}
