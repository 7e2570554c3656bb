/*
 * Describes one table column: its owning table name, its name, its SQL type and its 1-based
 * position. Table assigns the position in order of addition, and it matches the column's bind
 * index in Table's insert statement. The getters read a value by looking up the column name in an
 * Android cursor.
 */
package com.evtetec.pelretia.database.schema;

import android.database.Cursor;

import java.util.Locale;

public class Column {

	private String tableName;

	private String columnName;

	private int index;

	private String type;

	Column(final String tableName, final String columnName, final String type, final int index) {
		super();
		this.tableName = tableName;
		this.columnName = columnName;
		this.index = index;
		this.type = type;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Positions start at 1, as SQLite binding does; the second column added binds to index 2.
	 */
	public int getColumnIndexForBinding() {
		return index;
	}

	public String getQualifiedColumnName() {
		return String.format(Locale.US, "%s.%s", tableName, columnName);
	}

	public String getColumnType() {
		return type;
	}

   public String getString(final Cursor cursor) {
      return cursor.getString(cursor.getColumnIndex(getColumnName()));
   }

   /**
    * Autoboxes the primitive result, so a SQL NULL comes back as 0.0 rather than null; getLong
    * behaves the same way with 0.
    */
   public Double getDouble(final Cursor cursor) {
      return cursor.getDouble(cursor.getColumnIndex(getColumnName()));
   }

   public Long getLong(final Cursor cursor) {
      return cursor.getLong(cursor.getColumnIndex(getColumnName()));
   }
}
