/*
 * Gives single-table insert, delete and query access to the database held by DatabaseAdapter,
 * using the table named in SQLiteTableParams. Each operation checks whether the shared database
 * field is a SQLiteDatabase. If it is, the call goes through SQLiteInstrumentation; otherwise it
 * goes straight to the database.
 */
package com.ixrerex.persistence.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class SQLiteDB extends DatabaseAdapter {

    private DatabaseAdapter.SQLiteTableParams tableParams;

    public SQLiteDB(DatabaseAdapter.SQLiteTableParams tableParams, DatabaseAdapter.SQLiteDatabaseParams databaseParams) {
        super(databaseParams);
        this.tableParams = tableParams;
    }

    public long insert(ContentValues aValues) {
        if (!(database instanceof SQLiteDatabase)) {
            return database.insert(tableParams.table, null, aValues);
        } else {
            return SQLiteInstrumentation.insert((SQLiteDatabase) database, tableParams.table, null, aValues);
        }
    }

    /**
     * Returns true only when at least one row was removed. aWhere is passed with null arguments,
     * so it must hold literal values, and a null clause targets every row.
     */
    public boolean delete(String aWhere) {
        int results = 0;
        if (!(database instanceof SQLiteDatabase)) {
            results = database.delete(tableParams.table, aWhere, null);
        } else {
            results = SQLiteInstrumentation.delete((SQLiteDatabase) database, tableParams.table, aWhere, null);
        }
        return (results > 0);
    }

    public Cursor select(String[] aProjection, String aWhere, String aOrder, String aLimit)
            throws SQLException {
        // Convenience form with no GROUP BY or HAVING.
        return select(aProjection, aWhere, null, null, aOrder, aLimit);
    }

    public Cursor select(String[] aProjection, String aWhere, String aGroup, String aHaving, String aOrder, String aLimit)
            throws SQLException {
        Cursor lResult = null;
        if (!(database instanceof SQLiteDatabase)) {
            // The leading true requests DISTINCT rows.
            lResult =
                    database.query(true, tableParams.table, aProjection, aWhere, null, aGroup, aHaving, aOrder, aLimit);
        } else {
            lResult =
                    SQLiteInstrumentation.query((SQLiteDatabase) database, true, tableParams.table, aProjection, aWhere, null, aGroup, aHaving, aOrder, aLimit);
        }
        if (lResult != null) {
            // The cursor is placed on its first row before it is returned. On an empty result the
            // cursor is still returned, and moveToFirst's false is ignored.
            lResult.moveToFirst();
        }
        return lResult;
    }
}
