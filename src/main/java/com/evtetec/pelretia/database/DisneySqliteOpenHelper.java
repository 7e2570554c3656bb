/*
 * Manages one SQLite database file per locale and schema version. init copies a prebuilt database
 * from a stream into the app's database path when that file is missing. It then deletes other
 * facilities database files whose names lack the current name. Calling init before getInstance
 * lets the helper open the copied file rather than building an empty schema in onCreate.
 * getInstance keeps one shared helper and replaces it, closing the old one, when a different
 * locale is requested. Both database getters enable write-ahead logging.
 */
package com.evtetec.pelretia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtetec.pelretia.database.schema.Table;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.google.common.io.Closeables;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class DisneySqliteOpenHelper extends SQLiteOpenHelper {

	private static final DisneyLocale DEFAULT_LOCALE = new DisneyLocale("en", "us");

	/**
	 * Shared helper handed out by getInstance; the constructor also assigns it.
	 */
	private static DisneySqliteOpenHelper mInstance;

	private DisneyLocale locale;

   /**
    * Returns false when the file can't be created or the copy fails. An existing file is reused as
    * it is, without checking its contents.
    */
   public static boolean init(final Context context, InputStream database, final DisneyLocale locale) {
      final String dbName = getDatabaseName(locale);
      final File dbPath = context.getDatabasePath(dbName);

      try {
         if (!dbPath.exists()) {
            // create folders if path does not exist
            final String parentDir = dbPath.getParent();
            if (parentDir != null) {
               new File(parentDir)
                  .mkdirs();
            }

            // createNewFile also returns false if the file appeared in the meantime, and that case
            // is treated as failure too.
            if (!dbPath.createNewFile()) {
               return false;
            }
            DLog.d("Created DB: %s", dbPath.getName());
            if (!writeAssetToFile(database, dbPath)) {
               // Removes the partly written file so that the next init retries the copy instead of
               // opening a truncated database.
               dbPath.delete();
               return false;
            }
         }
         else {
            DLog.d("Using DB: %s", dbPath.getName());
         }
      }
      catch (IOException e) {
         DLog.e(e, "Failed to copy database from apk.");
         return false;
      }

      // clean up old database files
      for (final File file : dbPath.getParentFile()
         .listFiles()) {
         DLog.d("Found DB: %s", file.getName());
         // For example, facilities_old.db-journal matches the pattern and is deleted, but the
         // current file's -wal and -shm companions survive because their names contain dbName.
         if (file.getName()
            .matches("facilities.*\\.db(-.*)?") && !file.getName()
            .contains(dbName)) {
            if (file.delete()) {
               DLog.d("Deleted DB: %s", file.getName());
            }
            else {
               DLog.d("The DB file %s could not be deleted", file.getName());
            }
         }
      }

      return true;
   }

   private static String getDatabaseName(final DisneyLocale locale) {
		// The version comes from TableDefinition, so raising it gives a new file name: init then
		// copies a fresh asset and deletes the old files.
		return String.format(Locale.US, "facilities_%s_%s.db", locale, TableDefinition.DATABASE.version);
	}

	/**
	 * Synchronized so concurrent callers share one helper. A locale change closes the current
	 * helper, and with it any database it opened, before a helper for the new locale is built.
	 */
	public synchronized static DisneySqliteOpenHelper getInstance(final Context context, final DisneyLocale locale) {
		if (mInstance == null) {
			mInstance = new DisneySqliteOpenHelper(context, locale);
		}
		else if (!mInstance.locale.equals(locale)) {
			mInstance.close();
			mInstance = new DisneySqliteOpenHelper(context, locale);
		}

		return mInstance;
	}

	private DisneySqliteOpenHelper(final Context context, final DisneyLocale locale) {
		// The name matches the file that init copies; the version decides whether SQLiteOpenHelper
		// calls onCreate or onUpgrade.
		super(context, getDatabaseName(locale), null, TableDefinition.DATABASE.version);
		mInstance = this;
		this.locale = locale;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		DLog.d("Creating the database...");

		// SQLiteOpenHelper calls this when the opened file has no schema version yet, for example
		// when no prebuilt file was copied.
		for (final Table table : TableDefinition.Tables.values()) {
         final String sql = table.getCreateStatement();
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(sql);
			}else{
				SQLiteInstrumentation.execSQL(db, sql);
			}
		}

		// Indexes come from the Database object's list, not from each Table's
		// getCreateIndexesStatement.
		for (final String sql : TableDefinition.DATABASE.getIndexes()) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(sql);
			}else{
				SQLiteInstrumentation.execSQL(db, sql);
			}
		}

      DLog.d("Database created.");
   }

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only logs. Because the file name includes the version, a version change opens a
		// different file rather than upgrading this one.
		DLog.i("upgrading from version " + oldVersion + " to " + newVersion);
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		final SQLiteDatabase database = super.getReadableDatabase();
		// Enabled on every open; write-ahead logging lets reads proceed while a write is in
		// progress.
		database.enableWriteAheadLogging();

		return database;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		final SQLiteDatabase database = super.getWritableDatabase();
		database.enableWriteAheadLogging();

		return database;
	}

	/**
	 * Always closes the input stream. IOExceptions from writing are logged and become false, but
	 * close itself can still throw.
	 */
	private static boolean writeAssetToFile(final InputStream database, final File destPath) throws IOException {
	  if (destPath == null) {
         return false;
      }

      boolean success = false;
		try {
			success = writeToFile(database, destPath);
		}
		catch (IOException e) {
			DLog.e(e, "Trying to write the database file.");
		}
		finally {
			database.close();
		}

		return success;
	}

	/**
	 * Writes the content of the stream to a file.
	 * 
	 * @return true for successful write, false otherwise.
	 * @throws IOException
	 */
	private static boolean writeToFile(final InputStream database, final File destFile) throws IOException {
		FileOutputStream destFileOutputStream = null;

		boolean success = false;
		try {
			destFileOutputStream = new FileOutputStream(destFile);

			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			final byte[] buffer = new byte[1024];
			int length;
			while ((length = database.read(buffer)) > 0) {
				destFileOutputStream.write(buffer, 0, length);
			}
			success = true;
		}
		catch (FileNotFoundException fileNotFoundException) {
			DLog.e(fileNotFoundException, "Writing to a file failed");
		}
		catch (IOException e) {
			DLog.e(e, "Writing to a file failed");
		}
		finally {
			// With swallowIOException set to true, a failure on close is logged and ignored, so
			// success keeps the value set above.
			Closeables.close(destFileOutputStream, true);
		}

		return success;
	}
}
