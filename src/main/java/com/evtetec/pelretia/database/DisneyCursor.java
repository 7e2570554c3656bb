/*
 * Declares minimal cursor operations: row iteration, string reads, column lookup, count, close.
 */
package com.evtetec.pelretia.database;

public interface DisneyCursor  {

   boolean moveToNext();

   String getString(final int columnIndex);

   int getColumnIndex(final String columnName);

   int getCount();

   void close();

}
