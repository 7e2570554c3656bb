/*
 * Reads a facility's products from the local SQLite products table and turns each row into a
 * Product through its builder. findByFacility supplies an equality filter. find opens the readable
 * database, runs the query through query and walks the cursor, and cursorToProduct converts the
 * current row. Results come back as a new list in cursor order, and no matching rows gives an
 * empty list.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.model.Product;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.List;

import javax.inject.Inject;

public class ProductDAO {

	@Inject
	public ProductDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
		this.databaseHelper = databaseHelper;
		this.time = time;
	}

	private DisneySqliteOpenHelper databaseHelper;


	private Time time;

	/**
	 * The facility id is bound as a selection argument rather than written into the SQL; a
	 * facility with no products yields an empty list.
	 */
	public List<Product> findByFacility(String facilityId) {
		return find(TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.getColumnName() + "=?", new String[]{facilityId}, null, null, null);
	}

	private List<Product> find(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// cursorToProduct reads its values from this cursor, so every column it maps must appear
		// in this projection.
		Cursor cursor = query(db, TableDefinition.Tables.PRODUCTS.name,
				new String[]{BaseColumns._ID, TableDefinition.Tables.PRODUCTS.COLUMN_ID.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_PRODUCT_TYPE.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_DATE.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_START_TIME.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_PREPAID.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_END_TIME.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.getColumnName(),
						TableDefinition.Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE.getColumnName()},
				selection, selectionArgs, groupBy, having, orderBy);
		List<Product> results = Lists.newArrayList();

		// moveToFirst returns false on an empty result, so the do-while body runs only when a row
		// exists and then visits each row once.
		if (cursor.moveToFirst()) {
			do {
				results.add(cursorToProduct(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return results;
	}

	private Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// A SQLiteDatabase is routed through SQLiteInstrumentation.query with the same arguments;
		// the other branch calls db.query directly.
		return db instanceof SQLiteDatabase ? SQLiteInstrumentation
				.query(db, table, columns, selection, selectionArgs, groupBy, having, orderBy)
				: db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	private Product cursorToProduct(Cursor cursor) {


		// Party sizes are read as longs and narrowed with intValue. prepaid is true only for a
		// stored 1, so 0 or 2 both map to false. Example: a row with prepaid 1 and max party size
		// 8 gives prePaid true and maxPartySize 8.
		return new Product.Builder().id(TableDefinition.Tables.PRODUCTS.COLUMN_ID.getString(cursor))
				.maxPartySize(TableDefinition.Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE.getLong(cursor).intValue())
				.minPartySize(TableDefinition.Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE.getLong(cursor).intValue())
				.type(TableDefinition.Tables.PRODUCTS.COLUMN_PRODUCT_TYPE.getString(cursor))
				.facilityId(TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.getString(cursor))
				.prePaid(TableDefinition.Tables.PRODUCTS.COLUMN_PREPAID.getLong(cursor) == 1 ? true : false)
				.endTime(TableDefinition.Tables.PRODUCTS.COLUMN_END_TIME.getString(cursor))
				.scheduleType(TableDefinition.Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE.getString(cursor))
				.startTime(TableDefinition.Tables.PRODUCTS.COLUMN_START_TIME.getString(cursor))

				.build();
	}

}
