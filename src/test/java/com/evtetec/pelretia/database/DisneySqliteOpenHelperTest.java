/*
 * Checks how DisneySqliteOpenHelper installs its per-locale database from a seed stream and what
 * the first open adds. init copies the seed to a file named from the locale and schema version,
 * deletes other facilities_ files, keeps an existing target file and leaves no file when the copy
 * fails. getInstance(...).getWritableDatabase() then adds the code-defined tables and indexes and
 * sets the version. A separate test compares the seed's sqlite_master with the SeedTables
 * definitions, and the last one covers how DisneySqlStatement binds null.
 */
package com.evtetec.pelretia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.database.schema.SeedTables;
import com.evtetec.pelretia.database.schema.Table;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneySqliteOpenHelperTest {

  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Opens a fresh stream on each call, since each one is consumed by its reader.
   */
  static InputStream seed() {
    return DisneySqliteOpenHelper.class.getResourceAsStream("facilities.db");
  }

  /**
   * Builds the file name init is expected to produce from the locale's string form and the schema
   * version.
   */
  private File databaseFile(DisneyLocale locale) {
    return context.getDatabasePath("facilities_" + locale + "_" + TableDefinition.DATABASE.version + ".db");
  }

  /**
   * Collects names from sqlite_master for one entry type, such as table or index.
   */
  private static Set<String> namesOf(SQLiteDatabase db, String type) {
    Set<String> names = new HashSet<>();
    Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {type});
    while (cursor.moveToNext()) {
      names.add(cursor.getString(0));
    }
    cursor.close();
    return names;
  }

  @Test
  public void initCopiesTheSeedAndRemovesOtherFacilityDatabases() throws Exception {
    DisneyLocale locale = new DisneyLocale("en", "copy");
    // Another file with the facilities_ prefix, which init is expected to delete.
    File old = context.getDatabasePath("facilities_en_copy_149.db");
    old.getParentFile().mkdirs();
    new FileOutputStream(old).close();
    // A database without that prefix must survive.
    File unrelated = context.getDatabasePath("tangram.db");
    new FileOutputStream(unrelated).close();

    assertTrue(DisneySqliteOpenHelper.init(context, seed(), locale));

    byte[] expected;
    try (InputStream in = seed()) {
      expected = in.readAllBytes();
    }
    // Only the sizes are compared, not the bytes.
    assertEquals(expected.length, Files.readAllBytes(databaseFile(locale).toPath()).length);
    assertFalse(old.exists());
    assertTrue(unrelated.exists());
  }

  @Test
  public void initLeavesAnExistingDatabaseAlone() throws Exception {
    DisneyLocale locale = new DisneyLocale("en", "keep");
    File file = databaseFile(locale);
    file.getParentFile().mkdirs();
    // The contents are not a database, so any open or replace by init would show in the content
    // check.
    Files.write(file.toPath(), "existing".getBytes(StandardCharsets.UTF_8));

    // Copying this three-byte seed would overwrite the file; init must still return true and leave
    // it untouched.
    assertTrue(DisneySqliteOpenHelper.init(context, new ByteArrayInputStream(new byte[] {1, 2, 3}), locale));

    assertEquals("existing", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void aSeedThatFailsToCopyLeavesNoDatabaseFile() throws Exception {
    DisneyLocale locale = new DisneyLocale("en", "broken");
    // Throws on the first read, so the copy fails before any byte arrives.
    InputStream failing = new InputStream() {
      @Override
      public int read() throws java.io.IOException {
        throw new java.io.IOException("disk read failed");
      }
    };

    assertFalse(DisneySqliteOpenHelper.init(context, failing, locale));

    // No partial file may remain after a failed copy.
    assertFalse(databaseFile(locale).exists());
  }

  @Test
  public void firstOpenAddsTheCodeSchemaToTheSeedTables() {
    DisneyLocale locale = new DisneyLocale("en", "open");
    DisneySqliteOpenHelper.init(context, seed(), locale);

    // The first writable open adds the code-defined schema; the seed's own tables must survive it.
    SQLiteDatabase db = DisneySqliteOpenHelper.getInstance(context, locale).getWritableDatabase();

    Set<String> tables = namesOf(db, "table");
    for (Table table : TableDefinition.Tables.values()) {
      assertTrue(table.name, tables.contains(table.name));
    }
    for (Table table : SeedTables.values()) {
      assertTrue(table.name, tables.contains(table.name));
    }
    Set<String> indexes = namesOf(db, "index");
    for (String index : TableDefinition.DATABASE.getIndexes()) {
      // The index name is taken as the third word, as in CREATE INDEX name ON, so each index
      // statement must keep that form.
      assertTrue(index, indexes.contains(index.split(" ")[2]));
    }
    assertEquals(TableDefinition.DATABASE.version, db.getVersion());
  }

  /**
   * The seed holds exactly the SeedTables schema, so a change to one without the other fails.
   */
  @Test
  public void seedMatchesTheSeedTablesDefinition() throws Exception {
    // Copied to a file because openDatabase needs a path.
    File file = new File(context.getCacheDir(), "seed-check.db");
    try (InputStream in = seed()) {
      Files.copy(in, file.toPath());
    }
    SQLiteDatabase seed = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    // create(null) gives an in-memory database on which the expected schema is built.
    SQLiteDatabase expected = SQLiteDatabase.create(null);
    for (Table table : SeedTables.values()) {
      expected.execSQL(table.getCreateStatement());
      for (String index : table.getCreateIndexesStatement()) {
        expected.execSQL(index);
      }
    }

    // Entries include their full CREATE text, so any column or index difference fails the test.
    assertEquals(schemaOf(expected), schemaOf(seed));
    assertEquals(0, seed.getVersion());
    seed.close();
  }

  /**
   * Each entry becomes "type name sql", with the null sql of automatic indexes as empty;
   * android_metadata and sqlite_sequence are excluded because Android and AUTOINCREMENT create
   * them on their own.
   */
  private static Set<String> schemaOf(SQLiteDatabase db) {
    Set<String> schema = new HashSet<>();
    Cursor cursor = db.rawQuery(
        "SELECT type || ' ' || name || ' ' || ifnull(sql, '') FROM sqlite_master WHERE name NOT IN (?, ?)",
        new String[] {"android_metadata", "sqlite_sequence"});
    while (cursor.moveToNext()) {
      schema.add(cursor.getString(0));
    }
    cursor.close();
    return schema;
  }

  @Test
  public void statementBindsNullOnlyThroughBindStringOrNull() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE t(_id INTEGER PRIMARY KEY, a TEXT, b TEXT)");
    // Wraps the raw database in the app's interface so its statement wrapper is tested.
    DisneyDatabase database = new DisneyAndroidDatabase(db);
    // Locations' first two columns bind at positions 1 and 2, like a and b here.
    DisneySqlStatement insert = database.compileStatement("INSERT INTO t(a,b) VALUES (?,?)");

    // F1 goes into column a.
    insert.bindStringOrNull(TableDefinition.Tables.LOCATIONS.COLUMN_FACILITY_ID, "F1");
    // A null passed through bindStringOrNull binds SQL NULL, which the IS NULL query then finds.
    insert.bindStringOrNull(TableDefinition.Tables.LOCATIONS.COLUMN_NAME, null);
    insert.execute();

    DisneyCursor cursor = database.rawQuery("SELECT a FROM t WHERE b IS NULL");
    assertTrue(cursor.moveToNext());
    assertEquals("F1", cursor.getString(cursor.getColumnIndex("a")));
    cursor.close();
    try {
      insert.bindString(TableDefinition.Tables.LOCATIONS.COLUMN_NAME, null);
      fail();
    } catch (IllegalArgumentException expected) {
      // as SQLiteStatement.bindString
    }
  }
}
