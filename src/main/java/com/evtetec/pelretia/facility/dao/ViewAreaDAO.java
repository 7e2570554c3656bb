/*
 * Reads view areas from a local SQLite table through the injected open helper. Each public lookup
 * escapes its ids, builds SQL text with String.format, runs it with rawQuery and no bind
 * arguments, and turns each cursor row into a ViewArea through mapViewAreaCursor. Every lookup
 * closes its cursor before returning. The helper is the only state, and a readable database is
 * fetched from it on each call.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ViewAreaDAO {

    private final DisneySqliteOpenHelper helper;

    @Inject
    ViewAreaDAO(DisneySqliteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * The %s sits between single quotes, so callers pass ids already escaped and joined with "',
     * '". The GROUP BY over all four selected columns merges rows that match in every one of those
     * columns.
     */
    private static final String VIEW_AREA_BY_ID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getColumnName() + "  " +
            "FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " " +
            "WHERE " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + " IN ('%s') " +
            "GROUP BY " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getColumnName();

    private static final String VIEW_AREA_BY_FACILITYID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getColumnName() + "  " +
            "FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " " +
            "WHERE " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.getColumnName() + " = ? ";

    /**
     * Both placeholders sit inside quotes: the first takes the joined id list, the second takes
     * the escaped facility id.
     */
    private static final String VIEW_AREA_BY_ID_AND_FACILITYID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getColumnName() + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getColumnName() + "  " +
            "FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " " +
            "WHERE " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getColumnName() + " IN ('%s') " +
            "AND " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.getColumnName() + " = '%s'";

    /**
     * Returns a ViewArea built from the first row of the result, or null when no row matches.
     */
    public ViewArea findViewAreaWithId(String id) {
        SQLiteDatabase database = helper.getReadableDatabase();
        // Quotes are doubled before formatting, so an id such as it's becomes it''s and stays
        // inside its literal.
        String query = String.format(VIEW_AREA_BY_ID_QUERY, escape(id));
        Cursor result = database.rawQuery(query, new String[0]);

        ViewArea viewArea = null;
        if (result.moveToFirst()) {
            viewArea = mapViewAreaCursor(result);
        }
        result.close();
        return viewArea;
    }

    public Map<String, ViewArea> findMapWithIdList(List<String> ids) {
        SQLiteDatabase database = helper.getReadableDatabase();
        // Example: ids [a, b'c] escape to [a, b''c], and the join gives a', 'b''c, which the
        // template wraps as IN ('a', 'b''c'). A null element makes the Guava Joiner throw
        // NullPointerException.
        String idList = Joiner.on("', '").join(escapeAll(ids));
        String query = String.format(VIEW_AREA_BY_ID_QUERY, idList);
        Cursor result = database.rawQuery(query, new String[0]);
        // ImmutableMap.Builder.build throws IllegalArgumentException if two rows share an id.
        // GROUP BY only merges rows whose selected columns are all identical, so two rows with the
        // same id but a different name or coordinates would fail here.
        ImmutableMap.Builder<String, ViewArea> builder = ImmutableMap.builder();

        if (result.moveToFirst()) {
            do {
                builder.put(TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getString(result),
                        mapViewAreaCursor(result));
            } while (result.moveToNext());
        }
        result.close();
        return builder.build();
    }

    public List<ViewArea> findListWithIdAndFacilityId(Set<String> ids, String facId) {
        SQLiteDatabase database = helper.getReadableDatabase();
        String idList = Joiner.on("', '").join(escapeAll(ids));
        String query = String.format(VIEW_AREA_BY_ID_AND_FACILITYID_QUERY, idList, escape(facId));
        Cursor result = database.rawQuery(query, new String[0]);
        // Rows are kept in cursor order, and there is no grouping here, so duplicate rows stay in
        // the list.
        ImmutableList.Builder<ViewArea> builder = ImmutableList.builder();

        if (result.moveToFirst()) {
            do {
                builder.add(mapViewAreaCursor(result));
            } while (result.moveToNext());
        }
        result.close();
        return builder.build();
    }

    /**
     * ViewArea receives latitude before longitude, while the SELECT lists longitude first.
     */
    private ViewArea mapViewAreaCursor(Cursor result) {
        String id = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getString(result);
        String name = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getString(result);
        double coordinateLat = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getDouble(result);
        double coordinateLng = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getDouble(result);
        return new ViewArea(id, name, coordinateLat, coordinateLng);
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a new list in the iteration order of values. For a Set, that order only changes how
     * the IN clause is written.
     */
    private static List<String> escapeAll(Iterable<String> values) {
        List<String> escaped = new ArrayList<>();
        for (String value : values) {
            escaped.add(escape(value));
        }
        return escaped;
    }

}
