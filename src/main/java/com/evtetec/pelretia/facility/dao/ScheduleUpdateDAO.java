/*
 * Rewrites facility schedules through a staging table. startUpdateProcess empties TEMP_SCHEDULES
 * and copies the live SCHEDULES rows into it; the delete and updateSchedule methods then edit only
 * TEMP_SCHEDULES; endUpdateProcess replaces SCHEDULES with the staged rows and empties the staging
 * table. Edits therefore belong between the start and end calls. Each copy phase runs in its own
 * transaction through startTransaction and commit, and inserts reuse one lazily compiled
 * statement.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneyDatabase;
import com.evtetec.pelretia.database.DisneySqlStatement;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.pelretia.database.schema.TableDefinition.Tables;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dto.ScheduleEntryDTO;
import com.evtetec.pelretia.facility.model.Schedule;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * ScheduleUpdateDAO supports update operations for the Schedule tables
 */
public class ScheduleUpdateDAO {

	/**
	 * These are the types deleteBlockOutDates keeps; any stored type outside this list is deleted
	 * for the months that method covers.
	 */
	private static final Schedule.ScheduleType[] NON_BLOCK_OUT_TYPES = { 
			Schedule.ScheduleType.OPERATING,
			Schedule.ScheduleType.SPECIAL_TICKETING_EVENT,
			Schedule.ScheduleType.EXTRA_MAGIC_HOURS,
			Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING,
			Schedule.ScheduleType.ALL_DAY_EVENT,
			Schedule.ScheduleType.REFURBISHMENT,
			Schedule.ScheduleType.CLOSED,
			Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT,
			Schedule.ScheduleType.NON_EVENT_DAY,
			Schedule.ScheduleType.PERFORMANCE_TIME
	};
	
	/**
	 * Insert or replace lets a new row supersede a staged row that clashes on a uniqueness
	 * constraint. updateSchedule binds the five placeholders in this column order.
	 */
	private static final String UPDATE_SCHED_DML = "insert or replace into "
		+ Tables.TEMP_SCHEDULES.name
		+ "(type, date, startTime, endTime, facilityId) values (?,?,?,?,?)";

	private DisneySqlStatement insertScheduleStatement;

	private DisneySqliteOpenHelperWrapper databaseHelper;

	@Inject
	public ScheduleUpdateDAO(DisneySqliteOpenHelperWrapper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	/**
	 * Delete schedules older than two days.
	 * 
	 * @return number of rows deleted
	 */
	public int deleteOldSchedules() {
		// Calendar.add steps back two calendar days in local time. Example: with no
		// daylight-saving change, a current time of 1,000,000,000 ms gives a cutoff of 827,200,000
		// ms.
		Calendar twoDaysAgo = Calendar.getInstance();
		twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
		long date = twoDaysAgo.getTimeInMillis();
		DisneyDatabase db = databaseHelper.getWritableDatabase();
		String tableName = Tables.TEMP_SCHEDULES.name;
		String whereClause = "startTime < ?";
		String[] whereArgs = new String[]{Long.toString(date)};
		int rows = deleteFacility(db, tableName, whereClause, whereArgs);
		DLog.d("Deleted %d rows from Schedules (Old Data)", rows);
		return rows;
	}

	/**
	 * Deletes all schedules within a range of dates.
	 * 
	 * @param startDate
	 *            starting date
	 * @param endDate
	 *            end date
	 * @return The number of rows deleted
	 */
	public int deleteRangeSchedules(String startDate, String endDate) {
		int rows;
		// Dates are compared as strings, inclusive at both ends. A null endDate removes every
		// staged row on or after startDate.
		if (endDate != null) {
			rows = deleteFacility(databaseHelper.getWritableDatabase(), Tables.TEMP_SCHEDULES.name,
					"date >= ? and date <= ?", new String[]{startDate, endDate});
		} else {
			rows = deleteFacility(databaseHelper.getWritableDatabase(), Tables.TEMP_SCHEDULES.name,
					"date >= ?", new String[]{startDate});
		}
		DLog.d("Deleted %d rows from Schedules", rows);
		return rows;
	}

	/**
	 * Deletes, month by month over the specified date range, all schedule items whose type is not one of
	 * NON_BLOCK_OUT_TYPES.
	 * 
	 * @param onOrAfterDate
	 *            start date
	 * @param onOrBeforeDate
	 *            end date
	 * @param time
	 *            provides the date formatters
	 * @return number of schedule items deleted
	 */
	public int deleteBlockOutDates(String onOrAfterDate, String onOrBeforeDate, Time time) {
		SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();
		SimpleDateFormat monthFormatter = time.createFormatter("yyyy-MM");
		int numDeleted = 0;
		try {

			// quoted, comma-separated list of the types to keep
			String typeToExclude = Joiner.on(",").join(
					Iterables.transform(Arrays.asList(NON_BLOCK_OUT_TYPES), new Function<Schedule.ScheduleType, String>() {
						@Override
						public String apply(Schedule.ScheduleType scheduleType) {
							return "'" + scheduleType.getType() + "'";
						}
					}));

			// Both dates are parsed before any delete runs, so a ParseException leaves the table
			// untouched and the method returns 0.
			Date fromDate = serviceDateFormatter.parse(onOrAfterDate);
			Date toDate = serviceDateFormatter.parse(onOrBeforeDate);

			Calendar counter = Calendar.getInstance();
			counter.setTime(fromDate);
			// Each pass deletes a whole calendar month by a LIKE match on the yyyy-MM- prefix, so
			// rows in the first and last months that fall outside the given days match too. The
			// do-while runs at least once, and zero-padded yyyy-MM strings sort in calendar order.
			// Example: a range from month 03 to month 05 gives passes for 03, 04 and 05.
			do {
				String monthPrefix = monthFormatter.format(counter.getTime()) + "-%";
				String whereClause = String.format("date LIKE '%s' and type NOT IN(%s)", monthPrefix, typeToExclude);

				int rows = deleteFacility(databaseHelper.getWritableDatabase(), Tables.TEMP_SCHEDULES.name, whereClause, new String[] {});
				numDeleted += rows;
				// Logs the running total, not this month's count.
				DLog.d("Deleted %d rows from Schedules (Facilities)", numDeleted);
				counter.add(Calendar.MONTH, 1);
			} while (monthFormatter.format(counter.getTime()).compareTo(monthFormatter.format(toDate)) <= 0);
		} catch (ParseException e) {
			DLog.e(e,"Error while parsing date to delete the block out dates.");
		}
		return numDeleted;
	}

	/**
	 * Insert or replace a single schedule.
	 * 
	 * @param scheduleEntry
	 *            schedule entry to store in the database.
	 */
	public void updateSchedule(String facilityId, ScheduleEntryDTO scheduleEntry, String timeZoneId) {
		DisneySqlStatement stmt = getInsertStatement();
		// clearBindings drops the values left on the shared statement by the previous call before
		// the new ones are bound.
		stmt.clearBindings();
		stmt.bindString(1, scheduleEntry.getType());
		stmt.bindString(2, scheduleEntry.getDate());
		stmt.bindLong(3, scheduleEntry.getStartTimeEpoc(timeZoneId));
		stmt.bindLong(4, scheduleEntry.getEndTimeEpoc(timeZoneId));
		stmt.bindString(5, facilityId);
		stmt.execute();
	}

	public void updateSchedule(String facilityId, String type, String date, long starTime, long endTime) {
		DisneySqlStatement stmt = getInsertStatement();
		stmt.clearBindings();
		stmt.bindString(1, type);
		stmt.bindString(2, date);
		stmt.bindLong(3, starTime);
		stmt.bindLong(4, endTime);
		stmt.bindString(5, facilityId);
		stmt.execute();
	}

	/**
	 * Start a database transaction to make updates quicker.
	 */
	public void startTransaction() {
		DisneyDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
	}

	public void commit() {
		DisneyDatabase db = databaseHelper.getWritableDatabase();
		// A transaction is marked successful and ended only if one is still open; otherwise commit
		// does nothing.
		if (db.inTransaction()) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void startUpdateProcess() {
		DisneyDatabase db = databaseHelper.getWritableDatabase();

		// remove all old schedules and copy from other table first
		startTransaction();
		// A null where clause deletes every row, so after the insert below the staging table is an
		// exact copy of SCHEDULES. SELECT * requires both tables to share the same column layout.
		deleteFacility(db, Tables.TEMP_SCHEDULES.name, null, new String[] {});
		DisneySqlStatement stmt = db.compileStatement(String.format("INSERT INTO %s SELECT * FROM %s", Tables.TEMP_SCHEDULES.name, Tables.SCHEDULES.name));
		try {
			stmt.execute(); // copy them
		} finally {
			stmt.close();
		}
		commit();
	}

	public void endUpdateProcess() {
		DisneyDatabase db = databaseHelper.getWritableDatabase();

		// remove all old schedules and copy from other table first
		startTransaction();

		// Clearing SCHEDULES, copying the staged rows into it and emptying TEMP_SCHEDULES all
		// share one transaction.
		deleteFacility(db, Tables.SCHEDULES.name, null, new String[] {});

		DisneySqlStatement stmt = db.compileStatement(String.format("INSERT INTO %s SELECT * FROM %s", Tables.SCHEDULES.name, Tables.TEMP_SCHEDULES.name));
		try {
			stmt.execute(); // copy them
		} finally {
			stmt.close();
		}

		deleteFacility(db, Tables.TEMP_SCHEDULES.name, null, new String[] {});
		commit();
	}

	private int deleteFacility(DisneyDatabase db, String table, String whereClause, String[] whereArgs) {
		// The database wrapper is cast through Object because its declared type is not
		// SQLiteDatabase. When the object is a SQLiteDatabase, the delete goes through
		// SQLiteInstrumentation; otherwise it goes through the wrapper's own delete.
		return (Object) db instanceof SQLiteDatabase ? SQLiteInstrumentation.delete((SQLiteDatabase) (Object) db, table, whereClause,
				whereArgs) : db.delete(table, whereClause, whereArgs);

	}

	private DisneySqlStatement getInsertStatement() {
		// The statement is compiled once against the writable database and kept in the field for
		// later updateSchedule calls.
		if (insertScheduleStatement == null) {
			insertScheduleStatement = databaseHelper.getWritableDatabase().compileStatement(UPDATE_SCHED_DML);
		}
		return insertScheduleStatement;
	}

}
