/*
 * Loads meal periods from SQLite for one facility on one service date. findByFacilityIdAndDate
 * turns the Calendar into a service-date string with the injected Time formatter, and
 * findOperating prefixes a fixed schedule-type filter. find then runs the query over a fixed
 * column list and maps each row through cursorToMealPeriod. The public method only returns rows
 * whose schedule type is 'Operating'.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class MealPeriodDAO {

  /**
   * This literal has no ? placeholder, so putting it in front of a caller's selection leaves the
   * positions of that selection's arguments unchanged.
   */
  private static final String OPERATING_SELECTION = TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.getColumnName() + "= 'Operating'";
  private DisneySqliteOpenHelper databaseHelper;
  private Time time;

  @Inject
  public MealPeriodDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
    this.databaseHelper = databaseHelper;
    this.time = time;
  }

  public List<MealPeriod> findByFacilityIdAndDate(String facilityId, Calendar date) {
    // The date is matched as a formatted string, so it only finds rows whose stored date was
    // written in the same service-date format.
    String serviceDate = time.getServiceDateFormatter().format(date.getTime());
    // The two arguments bind in order to the facility id and date placeholders; for facility "f1"
    // the args are {"f1", serviceDate}. Rows are ordered by start time ascending, compared as
    // stored values.
    return findOperating(TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.getColumnName()
        + "=? and " + TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.getColumnName() + "=?",
      new String[]{facilityId, serviceDate}, null, null, TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.getColumnName()+" ASC");
  }

  private List<MealPeriod> findOperating(String selection, String[] selectionArgs,
                                         String groupBy, String having, String orderBy) {
    String finalSelection = OPERATING_SELECTION;
    // A null or empty selection leaves only the Operating filter. Otherwise the result reads
    // "<scheduleType>= 'Operating' and <selection>", so a row must meet both conditions.
    if (!Strings.isNullOrEmpty(selection)) {
      finalSelection += " and " + selection;
    }
    return find(finalSelection, selectionArgs, groupBy, having, orderBy);
  }

  private List<MealPeriod> find(String selection, String[] selectionArgs, String groupBy, String having,  String orderBy) {
    SQLiteDatabase db = databaseHelper.getReadableDatabase();
    String tableName = TableDefinition.Tables.MEAL_PERIODS.name;
    String[] columns = new String[]{
      "_id",
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_EXPERIENCE.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_PRICE.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_END_TIME.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.getColumnName(),
      TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.getColumnName(),

    };
    Cursor c;
    if (!(db instanceof SQLiteDatabase)) {
      c = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    } else {
      c = SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    List<MealPeriod> mealPeriods = Lists.newArrayList();
    // moveToFirst returns false on an empty result, so the method then returns an empty list,
    // never null.
    if (c.moveToFirst()) {
      do {
        mealPeriods.add(cursorToMealPeriod(c));
      } while (c.moveToNext());
    }
    c.close();
    return mealPeriods;
  }

  private MealPeriod cursorToMealPeriod(Cursor c) {
    return new MealPeriod.Builder()
      .id(TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.getString(c))
      .experience(TableDefinition.Tables.MEAL_PERIODS.COLUMN_EXPERIENCE.getString(c))
      .mealType(TableDefinition.Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.getString(c))
      .facilityId(TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.getString(c))
      .price(TableDefinition.Tables.MEAL_PERIODS.COLUMN_PRICE.getString(c))
      .date(TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.getString(c))
      .endTime(TableDefinition.Tables.MEAL_PERIODS.COLUMN_END_TIME.getString(c))
      .scheduleType(TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.getString(c))
      .startTime(TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.getString(c))
      .build();
  }

}
