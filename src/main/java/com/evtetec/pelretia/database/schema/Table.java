/*
 * Builds a table's SQL from the columns and index field lists registered on it. Each added column
 * gets the next 1-based position. getCreateStatement puts an autoincrement _id key before those
 * columns and any table constraints. getInsertStatement lists only the added columns, with one
 * placeholder each, so Column positions line up with bind parameters. Index lists become CREATE
 * INDEX statements named after the table and fields. The static helpers join column names,
 * name-type pairs or question marks with commas, and return null for a null or empty list.
 */
package com.evtetec.pelretia.database.schema;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public class Table {

	/**
	 * Only the starting capacity of the StringBuilder; builders grow past it as needed.
	 */
	private static int BUILDER_SIZE = 50;

	private final List<Column> columns = Lists.newArrayList();

	public final String name;

	private String constraints;

	private final List<String> indexFields = Lists.newArrayList();

	Table(final String name) {
		super();
		this.name = name;
	}

	Table(final String name, final String constraints) {
		super();
		this.name = name;
		this.constraints = constraints;
	}

	/**
	 * Add a column to this {@link Table}.
	 * 
	 * @param columnName
	 * @param type
	 * @return the {@link Column} instance.
	 */
	protected Column addColumn(final String columnName, final String type) {
		// size() + 1 gives 1-based positions: the first column gets 1 and the third gets 3,
		// matching the insert statement's placeholders.
		final Column column = new Column(name, columnName, type, columns.size() + 1);
		columns.add(column);

		return column;
	}

	protected void addIndex(final Column... columns) {
      // Needs at least one column, since columns[0] throws ArrayIndexOutOfBoundsException on an
      // empty call. The fields are stored joined by commas, e.g. "a,b".
      final StringBuilder index = new StringBuilder(columns[0].getColumnName());
		for (int i = 1; i < columns.length; i++) {
			index.append(",");
			index.append(columns[i].getColumnName());
		}

      indexFields.add(index.toString());
	}

	public String getCreateStatement() {
		final StringBuilder builder = new StringBuilder(BUILDER_SIZE);
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(name);
		builder.append("(");
		// _id is not among the added columns, so inserts omit it and SQLite assigns the value.
		builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append(getColumnInsertionQuery(columns));
		if (!Strings.isNullOrEmpty(constraints)) {
			builder.append(",");
			builder.append(constraints);
		}
		builder.append(")");
		return builder.toString();
	}

   public String getInsertStatement() {
      final StringBuilder builder = new StringBuilder(BUILDER_SIZE);
      // OR REPLACE deletes any existing row that conflicts on a unique constraint, such as one
      // given in constraints, and then inserts the new row.
      builder.append("INSERT OR REPLACE INTO ");
      builder.append(name);
      builder.append("(");
      builder.append(getCommaSeparatedColumnNames(columns));
      builder.append(")");
      builder.append(" VALUES ");
      builder.append("(");
      builder.append(getCommaSeparatedQuestionMarks(columns));
      builder.append(")");
      return builder.toString();
   }

	public List<String> getCreateIndexesStatement() {
		final List<String> indexes = Lists.newArrayList();

		for (final String field : indexFields) {
			// For table shop with field "a,b" this gives index_shop_on_a_b and CREATE INDEX
			// index_shop_on_a_b ON shop(a,b);.
			final String indexName = "index" + '_' + name + "_on_" + field.replace(",", "_");
         indexes.add(String.format("CREATE INDEX %s ON %s(%s);", indexName, name, field));
		}

		return indexes;
	}

   public static String getCommaSeparatedColumnNames(final List<Column> columns) {
      if (columns == null || columns.isEmpty()) {
         return null;
      }
      return Joiner.on(",")
         .join(Iterables.transform(columns, new Function<Column, String>() {

               @Override
               public String apply(final Column column) {
                  return column.getColumnName();
               }
            }));
   }

   public static String getColumnInsertionQuery(final List<Column> columns) {
      if (columns == null || columns.isEmpty()) {
         return null;
      }
      return Joiner.on(",")
         .join(Iterables.transform(columns, new Function<Column, String>() {

               @Override
               public String apply(final Column column) {
                  return column.getColumnName() + " " + column.getColumnType();
               }
            }));
   }

   public static String getCommaSeparatedQuestionMarks(final List<?> source) {
      if (source == null || source.isEmpty()) {
         return null;
      }
      int size = source.size();
      StringBuilder result = new StringBuilder();
      // Three items give "?,?,?"; no comma is added after the last item.
      for (int i = 0; i < size; i++) {
         result.append('?');
         if (i < size - 1) {
            result.append(',');
         }
      }
      return result.toString();
   }
}
