package com.evtetec.pelretia.database;

import com.evtetec.pelretia.database.schema.Column;

/**
 * A compiled statement. Positions are 1-based; the {@link Column} forms bind at the column's
 * position in its table's insert statement.
 */
public interface DisneySqlStatement {

   void bindString(final int index, final String value);

   void bindString(final Column column, final String value);

   /**
    * Binds NULL when value is null.
    */
   void bindStringOrNull(final Column column, final String value);

   void bindLong(final int index, final long value);

   void bindLong(final Column column, final long value);

   void bindDouble(final Column column, final double value);

   void clearBindings();

   void execute();

   int executeUpdateDelete();

   void close();

}
