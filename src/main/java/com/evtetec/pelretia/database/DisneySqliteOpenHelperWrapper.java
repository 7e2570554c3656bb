package com.evtetec.pelretia.database;

/**
 * Opens the facility database behind the {@link DisneyDatabase} abstraction.
 */
public interface DisneySqliteOpenHelperWrapper {

   DisneyDatabase getReadableDatabase();

   DisneyDatabase getWritableDatabase();

}
