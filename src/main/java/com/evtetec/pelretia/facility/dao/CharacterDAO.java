/*
 * Reads and writes character appearances in SQLite. getCharacterAppearancesByThemeParkId joins
 * Appearances with Characters and Facilities for one facility id and groups each appearance under
 * its character in an ArrayListMultimap. It maps each row with cursorToCharacter and
 * cursorToAppearance. deleteAllCharacterAppearances, insertCharacter and insertAppearance fill the
 * tables, the inserts through compiled statements whose string values go through bindStringOrNull.
 */
package com.evtetec.pelretia.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.Column;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.Character;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Map;

import javax.inject.Inject;

public class CharacterDAO {
  private DisneySqliteOpenHelper sqliteOpenHelper;

  @Inject
  public CharacterDAO(DisneySqliteOpenHelper sqliteOpenHelper) {
    this.sqliteOpenHelper = sqliteOpenHelper;
  }

  public ArrayListMultimap<Character, Appearance> getCharacterAppearancesByThemeParkId(final String ancestorId) {
    // A null or empty id is logged and answered with null rather than an empty multimap, so
    // callers must check for null.
    if (Strings.isNullOrEmpty(ancestorId)) {
      DLog.e("ancestorId is empty. Cannot load the characters");
      return null;
    }
    SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
    // The id is the bound argument for the single ? in the query, where it is compared with
    // Appearances.facilityId.
    String[] args = new String[] { ancestorId };

    // The LEFT JOIN keeps appearances that have no matching character row, whose character columns
    // then come back null. Rows arrive sorted by character name, and each character's list in the
    // multimap follows that cursor order.
    String sqlQuery = "SELECT Appearances._id AS _id,"
        + "Appearances.facilityId AS facilityId,"
        + "Appearances.characterId AS characterId,"
        + "Appearances.startTime AS startTime,"
        + "Appearances.endTime AS endTime,"
        + "Appearances.locationName AS locationName,"
        + "Appearances.longitude AS longitude,"
        + "Appearances.latitude AS latitude,"
        + "Appearances.ancestorLandId as ancestorLandId,"
        + "Characters.bannerUrl AS bannerUrl,"
        + "Characters.thumbnailUrl AS thumbnailUrl,"
        + "Characters.avatarSmall as avatarSmall, "
        + "Characters.avatarLarge as avatarLarge, "
        + "Characters.description AS description,"
        + "Characters.name AS name "
        + "FROM Appearances " 
        + "LEFT JOIN Characters ON Appearances.characterId = Characters.characterId "
        + "LEFT JOIN Facilities ON Appearances.facilityId = Facilities.id "
        + " WHERE Appearances.facilityId = ? " 
        + " ORDER BY Characters.name ASC ";

    Cursor cursor;
    if (!(db instanceof SQLiteDatabase)) {
      cursor = db.rawQuery(sqlQuery, args);
    } else {
      cursor = SQLiteInstrumentation.rawQuery(db, sqlQuery, args);
    }
    Map<String, Character> idCharacterMap = Maps.newHashMap();
    ArrayListMultimap<Character, Appearance> characterAppearances = ArrayListMultimap.create();

    while (cursor.moveToNext()) {
      Character character = cursorToCharacter(cursor);
      // Rows with an empty character id add no character; because cursorToAppearance reads the
      // same character id column, the lookup below then finds nothing and that row's appearance is
      // dropped.
      if (!TextUtils.isEmpty(character.getCharacterId())) {
        idCharacterMap.put(character.getCharacterId(), character);
      }

      Appearance appearance = cursorToAppearance(cursor);
      // The character from this same row was just stored under this id, so the lookup returns it;
      // a later row for the same character stores a freshly built Character under the id.
      Character characterAppearance = idCharacterMap.get(appearance.getCharacterId());
      if (characterAppearance != null) {
        characterAppearances.put(characterAppearance, appearance);
      }
    }
    cursor.close();

    return characterAppearances;
  }

  private Appearance cursorToAppearance(Cursor cursor) {
    // Longitude and latitude are read by column index with cursor.getDouble, while the string
    // fields go through the column definitions' getString helpers.
    final int facilityLngIdx = cursor.getColumnIndex(TableDefinition.Tables.APPEARANCES.COLUMN_LONGITUDE.getColumnName());
    final int facilityLatIdx = cursor.getColumnIndex(TableDefinition.Tables.APPEARANCES.COLUMN_LATITUDE.getColumnName());

    return new Appearance.Builder()
        .characterId(TableDefinition.Tables.CHARACTERS.COLUMN_CHARACTER_ID.getString(cursor))
        .startTime(TableDefinition.Tables.APPEARANCES.COLUMN_START_TIME.getString(cursor))
        .endTime(TableDefinition.Tables.APPEARANCES.COLUMN_END_TIME.getString(cursor))
        .locationName(TableDefinition.Tables.APPEARANCES.COLUMN_LOCATION_NAME.getString(cursor))
        .longitude(cursor.getDouble(facilityLngIdx))
        .latitude(cursor.getDouble(facilityLatIdx))
        .ancestorLandId(TableDefinition.Tables.APPEARANCES.COLUMN_ANCESTOR_LAND_ID.getString(cursor))
        .facilityId(TableDefinition.Tables.APPEARANCES.COLUMN_FACLITY_ID.getString(cursor))
        .build();
  }

  private Character cursorToCharacter(Cursor cursor) {
    return new Character.Builder()
        .characterId(TableDefinition.Tables.CHARACTERS.COLUMN_CHARACTER_ID.getString(cursor))
        .avatarLarge(TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_LARGE.getString(cursor))
        .avatarSmall(TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_SMALL.getString(cursor))
        .bannerUrl(TableDefinition.Tables.CHARACTERS.COLUMN_BANNER_URL.getString(cursor))
        .description(TableDefinition.Tables.CHARACTERS.COLUMN_DESCRIPTION.getString(cursor))
        .name(TableDefinition.Tables.CHARACTERS.COLUMN_NAME.getString(cursor))
        .thumbnailUrl(TableDefinition.Tables.CHARACTERS.COLUMN_THUMBNAIL_URL.getString(cursor))
        .build();
  }

  /**
   * Empties the Appearances and Characters tables, before a full reload.
   */
  public void deleteAllCharacterAppearances() {
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    // Both deletes run in one transaction. setTransactionSuccessful is reached only if neither
    // delete throws, and endTransaction in finally then commits or rolls back, so neither table is
    // left emptied alone.
    db.beginTransaction();
    try {
      // A null where clause with null arguments deletes every row of the table.
      SQLiteInstrumentation.delete(db, TableDefinition.Tables.APPEARANCES.name, null, null);
      SQLiteInstrumentation.delete(db, TableDefinition.Tables.CHARACTERS.name, null, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts the character, replacing a stored one with the same character id.
   */
  public void insertCharacter(Character character) {
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    // Each call compiles a new statement from the table's insert SQL and closes it in finally,
    // even when binding or executing throws.
    SQLiteStatement statement = db.compileStatement(TableDefinition.Tables.CHARACTERS.getInsertStatement());
    try {
      // Every value is bound at its Column's own binding index, so the order of these calls does
      // not have to match the column order.
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_CHARACTER_ID, character.getCharacterId());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_NAME, character.getName());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_DESCRIPTION, character.getDescription());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_BANNER_URL, character.getBannerUrl());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_THUMBNAIL_URL, character.getThumbnailUrl());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_SMALL, character.getAvatarSmall());
      bindStringOrNull(statement, TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_LARGE, character.getAvatarLarge());
      statement.executeInsert();
    } finally {
      statement.close();
    }
  }

  public void insertAppearance(Appearance appearance) {
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    // Like insertCharacter, this compiles a fresh statement per row and closes it in finally.
    SQLiteStatement statement = db.compileStatement(TableDefinition.Tables.APPEARANCES.getInsertStatement());
    try {
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_CHARACTER_ID, appearance.getCharacterId());
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_FACLITY_ID, appearance.getFacilityId());
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_START_TIME, appearance.getStartTime());
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_END_TIME, appearance.getEndTime());
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_LOCATION_NAME, appearance.getLocationName());
      // The coordinates are bound as doubles and are never bound as NULL, unlike the string
      // fields.
      statement.bindDouble(TableDefinition.Tables.APPEARANCES.COLUMN_LONGITUDE.getColumnIndexForBinding(),
          appearance.getLongitude());
      statement.bindDouble(TableDefinition.Tables.APPEARANCES.COLUMN_LATITUDE.getColumnIndexForBinding(),
          appearance.getLatitude());
      bindStringOrNull(statement, TableDefinition.Tables.APPEARANCES.COLUMN_ANCESTOR_LAND_ID,
          appearance.getAncestorLandId());
      statement.executeInsert();
    } finally {
      statement.close();
    }
  }

  private static void bindStringOrNull(SQLiteStatement statement, Column column, String value) {
    // SQLiteStatement.bindString rejects a null value with IllegalArgumentException, so nulls are
    // bound explicitly as SQL NULL.
    if (value == null) {
      statement.bindNull(column.getColumnIndexForBinding());
    } else {
      statement.bindString(column.getColumnIndexForBinding(), value);
    }
  }
}
