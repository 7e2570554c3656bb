/*
 * Queries the local schedules table by facility, by type within a start-time window, by date
 * string, or by facility plus date, optionally narrowed to schedules active at a given instant.
 * Each public finder builds a parameterised where clause and passes it to find, which runs it
 * through query and turns each row into a Schedule via cursorToSchedule. The injected Time
 * supplies the formatter that parseDate uses to turn the stored date string back into a Date.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.model.Schedule;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ScheduleDAO {

	@Inject
	public ScheduleDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
		this.databaseHelper = databaseHelper;
		this.time = time;
	}

	private DisneySqliteOpenHelper databaseHelper;

	private Time time;

	public List<Schedule> findByFacilityId(String facilityId) {
		List<Schedule> retVal = find(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getColumnName() + "=?",
				new String[]{facilityId}, null, null, null);
		return retVal;
	}

	/**
	 * Matches rows of the given type whose startTime, in epoch milliseconds, lies in the inclusive
	 * BETWEEN range. Example: start 1000 and end 2000 match a row starting at 2000 but not one
	 * starting at 2001.
	 */
	public List<Schedule> findByScheduleType(Schedule.ScheduleType type, Date start, Date end) {
		String whereClause = new StringBuilder(50).append(TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.getColumnName())
				.append("=? and ").append(TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.getColumnName())
				.append(" between ? and ?").toString();
		String[] args = new String[]{type.getType(), Long.toString(start.getTime()), Long.toString(end.getTime())};
		return find(whereClause, args, null, null, null);
	}

	/**
	 * The date is matched as an exact string, so it must be written in the same format as the
	 * stored column.
	 */
	public List<Schedule> findByScheduleDate(String date) {
		List<Schedule> retVal = find(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getColumnName() + "= ?",
				new String[]{date}, null, null, null);
		return retVal;
	}

	/**
	 * Keeps the facility's schedules on the given date whose window contains time, with startTime
	 * <= time <= endTime and both bounds inclusive. Example: time 1500 matches a window from 1000
	 * to 1500 but not one from 1600 to 2000.
	 */
	public List<Schedule> findByFacilityIdAndDate(String facilityId, String date, long time) {
		StringBuilder whereClauseBuilder = new StringBuilder(25);
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getColumnName()).append("=? and ");
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getColumnName()).append("=? and ");
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.getColumnName()).append("<=? and ");
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.getColumnName()).append(">=?");
		return find(whereClauseBuilder.toString(), new String[]{facilityId, date, Long.toString(time), Long.toString(time)}, null, null, null);
	}

	public List<Schedule> findByFacilityIdAndDate(String facilityId, String date) {
		StringBuilder whereClauseBuilder = new StringBuilder(25);
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getColumnName()).append("=? and ");
		whereClauseBuilder.append(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getColumnName()).append("=?");
		return find(whereClauseBuilder.toString(), new String[]{facilityId, date}, null, null, null);
	}

	private List<Schedule> find(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = query(db, TableDefinition.Tables.SCHEDULES.name,
				new String[]{BaseColumns._ID, TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.getColumnName(),
						TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getColumnName(),
						TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.getColumnName(),
						TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.getColumnName(),
						TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getColumnName()},
				selection, selectionArgs, groupBy, having, orderBy);
		List<Schedule> results = Lists.newArrayList();

		// A fresh cursor sits before its first row, so moveToNext alone visits every row, and an
		// empty result leaves the list empty.
		while (cursor.moveToNext()) {
			results.add(cursorToSchedule(cursor));
		}
		cursor.close();
		return results;
	}

	private Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return db instanceof SQLiteDatabase ? SQLiteInstrumentation
				.query(db, table, columns, selection, selectionArgs, groupBy, having, orderBy)
				: db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	private Schedule cursorToSchedule(Cursor cursor) {
		int _id = cursor.getColumnIndex(BaseColumns._ID);
		// The row id comes from the _ID column, and the type string is resolved through
		// ScheduleType.findByType. Start and end are kept as raw epoch longs.
		return new Schedule.Builder().id(cursor.getInt(_id))
				.date(parseDate(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getString(cursor)))
				.type(Schedule.ScheduleType.findByType(TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.getString(cursor)))
				.startDate(TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.getLong(cursor))
				.endDate(TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.getLong(cursor))
				.facilityId(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getString(cursor)).build();
	}

	/**
	 * Returns null for a null or empty string and for text the service date formatter cannot
	 * parse, so the built Schedule can carry a null date.
	 */
	private Date parseDate(String date) {
		Date retVal = null;
		if (!TextUtils.isEmpty(date)) {
			try {
				SimpleDateFormat formatter = time.getServiceDateFormatter();
				retVal = formatter.parse(date);
			} catch (ParseException e) {
				// unparseable dates are treated as missing
			}
		}
		return retVal;
	}

}
