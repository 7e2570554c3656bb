/*
 * Writes a plain-text report into the app's external cache directory. The constructor runs
 * initFile, which deletes any earlier file with the same name, creates a new one and writes a
 * three-line header. After that, writeLine appends one line per call from any thread and holds the
 * writer's lock during each append. If the file cannot be created or written, every write is
 * skipped without an error.
 */
package com.evtetec.pelretia.facility.business;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

public class ReportWriter {

  private static final String LINE_SEP = System.getProperty("line.separator");

  private File reportFile;

  private String prefixName;

  private Context context;

  private boolean reportFileReady;

  public ReportWriter(Context context, String prefixName) {
    this.context = context;
    this.prefixName = prefixName;
    this.reportFileReady = initFile();
  }

  /**
   * Each call appends the line plus the system line separator in the platform default charset. An
   * IOException is logged and swallowed, so callers never see a write failure.
   */
  public void writeLine(String line) {
    if (reportFile == null || !reportFile.exists() || !reportFile.canWrite()) {
      return;
    }
    // serialize writes coming from other threads
    synchronized (this) {
      try {
        Files.append(line + LINE_SEP, reportFile, Charset.defaultCharset());
      } catch (IOException e) {
        DLog.e(e, "cannot write to report file");
      }
    }
  }

  private boolean initFile() {
    // The name is sync_report_<prefix>.txt, so a second writer with the same prefix deletes and
    // recreates the first writer's file.
    reportFile = new File(context.getExternalCacheDir(), "sync_report_" + prefixName + ".txt");
    if (reportFile.exists() && !reportFile.delete()) {
      DLog.e("Error deleting report file");
    }
    try {
      reportFile.createNewFile();
    } catch (IOException e) {
      DLog.e(e, "Error creating report file");
      // A null file makes writeLine return at once and sends this method to its false result
      // below.
      reportFile = null;
    }

    if (reportFile == null || !reportFile.canWrite()) {
      DLog.w("SyncReportWriter cannot create sync report, cannot write to report file");
      return false;
    }

    Date startDate = new Date();
    // The header goes through writeLine and is written only after the checks above pass. For
    // prefix "DAILY" it begins "DAILY REPORT START ", followed by the locale's medium date and
    // time format.
    writeLine(prefixName + " REPORT START " +
              DateFormat.getMediumDateFormat(context).format(startDate) + " " + DateFormat.getTimeFormat(
        context).format(startDate));
    writeLine("------------------------------------------------------------------- ");
    writeLine(" ");

    DLog.i("SyncReportWriter reportFile:" + reportFile.getAbsolutePath());

    return true;
  }

}
