/*
 * Keeps one app-wide helper that owns a "SHDRLog" folder. The folder is under the app's external
 * Documents directory, or under internal files storage when external storage is unavailable.
 * start() launches a LogDumper thread that runs "logcat -v time" and appends the matching lines to
 * a file named after the start time. A new thread and file are created only when no dumper is
 * alive. The thread stops when logcat's output ends or an IOException occurs, and then it destroys
 * the logcat process and closes both streams.
 */
package com.evtetec.shdr.support_lib.utils;

import android.content.Context;
import android.os.Environment;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Copies this process's logcat lines into a file under the app's "SHDRLog" folder.
 */
public class LogcatHelper {

    private static LogcatHelper instance;

    private final File logDir;
    private final Time time;
    private final String pid;
    private LogDumper logDumper;

    private LogcatHelper(Context context, Time time) {
        this.time = time;
        // The pid is matched as a plain substring of each line, so any line that contains these
        // digits anywhere is kept.
        this.pid = String.valueOf(android.os.Process.myPid());
        File baseDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        logDir = new File(baseDir, "SHDRLog");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    /**
     * The first call decides the folder and the time used for file names; later arguments are
     * ignored.
     */
    public static synchronized LogcatHelper getInstance(Context context, Time time) {
        if (instance == null) {
            // The application context is used so the singleton never holds on to an activity.
            instance = new LogcatHelper(context.getApplicationContext(), time);
        }
        return instance;
    }

    /**
     * Starts dumping once; repeated calls while the dumper runs do nothing.
     */
    public synchronized void start() {
        if (logDumper == null || !logDumper.isAlive()) {
            // The name follows the pattern log-yyyyMMdd-HHmmss.log. Two starts in the same second
            // share one file, and because the stream opens in append mode, nothing is overwritten.
            logDumper = new LogDumper(new File(logDir, "log-" + getFileName() + ".log"));
            logDumper.start();
        }
    }

    private String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        // With a null Time, the system clock and default zone are used. The formatter takes the
        // calendar's zone, so the name shows that calendar's local time.
        Calendar calendar = time != null ? time.getCalendar() : Calendar.getInstance();
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    private class LogDumper extends Thread {

        private final File file;
        /**
         * Kept as a field so the finally block can destroy the process even when reading fails
         * partway.
         */
        private Process logcatProcess;

        LogDumper(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            FileOutputStream out = null;
            try {
                logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);
                // The true flag appends to an existing file of the same name.
                out = new FileOutputStream(file, true);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines of this process are kept.
                    if (line.contains(pid)) {
                        out.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                ExceptionHandler.io(e).handleException();
            } finally {
                if (logcatProcess != null) {
                    // Destroying the process here means no logcat process outlives this thread.
                    logcatProcess.destroy();
                }
                Utils.close(reader);
                Utils.close(out);
            }
        }
    }
}
