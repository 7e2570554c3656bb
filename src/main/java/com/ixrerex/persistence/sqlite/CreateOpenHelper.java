/*
 * Opens a SQLite database named and versioned by a CreateOpenHelperParams object. When the
 * database is first made, it runs the object's create statements; upgrades are handed to the
 * object's callback.
 */
package com.ixrerex.persistence.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class CreateOpenHelper extends SQLiteOpenHelper {


    public static class CreateOpenHelperParams extends DatabaseAdapter.SQLiteDatabaseParams {
        public String[] create;
    }

    private CreateOpenHelperParams databaseParams;

    public CreateOpenHelper(CreateOpenHelperParams databaseParams) {
        super(databaseParams.context, databaseParams.databaseName, null, databaseParams.databaseVersion);
        this.databaseParams = databaseParams;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run in array order, so later statements may depend on tables made by earlier
        // ones.
        for (int i = 0; i < databaseParams.create.length; i++) {
            String lQuery = databaseParams.create[i];
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(lQuery);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, lQuery);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a real version increase reaches the callback; with no callback set, the schema is
        // left unchanged.
        if (databaseParams.callback != null && oldVersion < newVersion) {
            databaseParams.callback.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
