/*
 * Stores and reads avatar media rows in the Avatars table through the injected SQLite helper. Each
 * row holds one avatar id, name, media key and URL, so an avatar with several media entries spans
 * several rows. insertAvatars splits an avatar into such rows. The read methods turn each row into
 * an Avatar through getAvatarFromCursor, and then merge rows by id, collect them as they come, or
 * keep only the last match.
 */
package com.evtetec.pelretia.facility.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.model.Avatar;
import com.evtetec.pelretia.facility.model.AvatarEntries;
import com.evtetec.pelretia.facility.model.MobileThumbnailUrl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manages avatar data persistence logic.
 */
@Instrumented
public class AvatarDAO {

	/**
	 * Every query orders by avatarId ascending, so the rows of one id are adjacent in the cursor.
	 */
	private static final String SELECT_ALL_AVATARS =
			"SELECT  * FROM Avatars  ORDER BY Avatars.avatarId ASC";
	private static final String SELECT_AVATAR_BY_ID =
			"SELECT  * FROM Avatars WHERE Avatars.avatarId = ? ORDER BY Avatars.avatarId ASC";
	private static final String SELECT_AVATAR_BY_ID_AND_MEDIA_KEY =
			"SELECT  * FROM Avatars WHERE Avatars.avatarId = ? and Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";
	private static final String SELECT_AVATAR_BY_MEDIA_KEY =
			"SELECT  * FROM Avatars WHERE Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";
	private DisneySqliteOpenHelper databaseHelper;

	@Inject
	public AvatarDAO(DisneySqliteOpenHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	/**
	 * Inserts avatars into the database.
	 *
	 * @param avatars to insert
	 * @return number of rows written.
	 */
	public int insertAvatars(List<Avatar> avatars) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		int replaceEntries = 0;

		if (avatars != null) {
			for (Avatar avatar : avatars) {
				long avatarRow = 0;
				// One ContentValues is reused for all media of this avatar: id and name stay
				// fixed, while media key and URL are overwritten for each entry before each
				// replace.
				ContentValues avatarValues = new ContentValues();
				avatarValues.put(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_ID.getColumnName(),
						avatar.getId());
				avatarValues.put(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_NAME
								.getColumnName(),
						avatar.getName());

				Map<String, MobileThumbnailUrl> mediaMap = avatar
						.getMedia();
				if (mediaMap != null) {
					for (Map.Entry<String, MobileThumbnailUrl> element : mediaMap
							.entrySet()) {
						MobileThumbnailUrl element_value = element.getValue();

						String key = element.getKey();

						if (element_value != null && key != null) {
							avatarValues.put(TableDefinition.Tables.AVATARS
											.COLUMN_MEDIA_KEY
											.getColumnName(),
									key);

							avatarValues.put(TableDefinition.Tables.AVATARS.COLUMN_URL
											.getColumnName(),
									element_value.getUrl());

							// Only the mobile-square and character-transparent media are stored,
							// and other keys are skipped. For an avatar with three media entries,
							// two of which have these keys, two rows are replaced and the count
							// rises by 2. A replace that returns -1 is not counted.
							if (key
									.equals(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey()) ||
									key.equals(Avatar.AvatarMedia.CHARACTER_TRANSPARENT.getKey())) {
								avatarRow = db.replace(TableDefinition.Tables.AVATARS.name, null,
										avatarValues);
								if (avatarRow != -1) {
									replaceEntries++;
								}
							}
						}
					}
				}

			}
		}

		return replaceEntries;
	}

	/**
	 * Select all avatars from the database
	 *
	 * @return matches
	 */
	public AvatarEntries getAllAvatars() {
		Cursor cursor = null;
		AvatarEntries avatarEntries = null;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		cursor = db.rawQuery(SELECT_ALL_AVATARS, null);

		if (cursor != null) {
			try {
				Map<String, Avatar> avatarMap = new HashMap<>();
				while (cursor.moveToNext()) {

					// Each row starts with its own map, so the merge below copies media into the
					// first avatar read for that id.
					final Avatar parsedAvatar = getAvatarFromCursor(cursor, Maps.<String, MobileThumbnailUrl>newHashMap());

					// If an avatar with this id was already read, append the new media to it,
					// otherwise add it as a new avatar
					if (avatarMap.containsKey(parsedAvatar.getId())) {
						// Rows (a1, square) and (a1, transparent) end up as one avatar a1 with two
						// media entries, and the name comes from the first row.
						avatarMap.get(parsedAvatar.getId()).getMedia().putAll(parsedAvatar.getMedia());
					} else {
						avatarMap.put(parsedAvatar.getId(), parsedAvatar);
					}

				}
				// The list follows HashMap iteration order, not the query's id ordering. With a
				// null cursor the method returns null rather than an empty result.
				avatarEntries = new AvatarEntries(Lists.newArrayList(avatarMap.values()));

			} finally {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return avatarEntries;
	}

	/**
	 * Select all avatars with the given media key from the database
	 *
	 * @return matches
	 */
	public AvatarEntries getAllAvatarsByMedia(Avatar.AvatarMedia media) {
		Cursor cursor = null;
		AvatarEntries avatarEntries = null;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// media must not be null, and its key is the only filter.
		String[] selectionArgs = {media.getKey()};

		cursor = db.rawQuery(SELECT_AVATAR_BY_MEDIA_KEY, selectionArgs);

		if (cursor != null) {
			List<Avatar> avatars = Lists.newArrayList();


			try {
				while (cursor.moveToNext()) {

					// Rows are not merged here, so each avatar holds only the one media entry that
					// matches the key.
					final Avatar parsedAvatar = getAvatarFromCursor(cursor, Maps.<String, MobileThumbnailUrl>newHashMap());

					avatars.add(parsedAvatar);

				}
				avatarEntries = new AvatarEntries(avatars);

			} finally {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return avatarEntries;
	}

	/**
	 * Select a avatar from the database by id and media key
	 *
	 * @return matches
	 */
	public Avatar getAvatarByIdAndMediaKey(String avatarId, Avatar.AvatarMedia media) {
		Cursor cursor = null;
		Avatar parsedAvatar;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String[] selectionArgs = {avatarId, media.getKey()};

		cursor = db.rawQuery(SELECT_AVATAR_BY_ID_AND_MEDIA_KEY, selectionArgs);

		parsedAvatar = null;

		if (cursor != null) {

			// If several rows match, the last one wins; if none match, the result stays null.
			while (cursor.moveToNext()) {
				parsedAvatar = getAvatarFromCursor(cursor, Maps.<String, MobileThumbnailUrl>newHashMap());
			}
			cursor.close();
		}

		return parsedAvatar;
	}

	/**
	 * Select a avatar from the database
	 *
	 * @return matches
	 */
	public Avatar getAvatarById(String avatarId) {
		Cursor cursor = null;
		Avatar avatar;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String[] selectionArgs = {avatarId};

		cursor = db.rawQuery(SELECT_AVATAR_BY_ID, selectionArgs);

		avatar = null;

		if (cursor != null) {
			// All rows share a single map, so the returned avatar, built from the last row,
			// carries every media entry stored for this id.
			Map<String, MobileThumbnailUrl> mediaMap = Maps.newHashMap();

			while (cursor.moveToNext()) {
				avatar = getAvatarFromCursor(cursor, mediaMap);
			}
			cursor.close();
		}

		return avatar;
	}

	private Avatar getAvatarFromCursor(Cursor cursor, Map<String, MobileThumbnailUrl> mediaMap) {
		// id
		final String id = cursor
				.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS
						.COLUMN_AVATAR_ID
						.getColumnName()));

		final String mediaKey = cursor
				.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS
						.COLUMN_MEDIA_KEY
						.getColumnName()));

		final String name = cursor
				.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS
						.COLUMN_AVATAR_NAME
						.getColumnName()));


		final String url = cursor
				.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS
						.COLUMN_URL
						.getColumnName()));


		// The thumbnail is built from the row's URL and media key with null as the third value.
		// The map goes inside the new Avatar, so a caller that passes a shared map sees it grow.
		mediaMap.put(mediaKey, new MobileThumbnailUrl(url, mediaKey, null));

		return new Avatar(id, name, mediaMap);
	}
}
