/*
 * Captures this process's logcat output into a timestamped file. getInstance builds one shared
 * helper whose init picks a "SHDRLog" folder and creates it. On API 29+ the folder is in
 * app-specific external Documents, on older devices with mounted storage it is at the external
 * storage root, and otherwise it is in internal files. start() creates the LogDumper thread once
 * and starts it once. The thread runs the logcat command and writes each non-empty line containing
 * the pid to the file until the stream ends. It then destroys the process and closes the reader
 * and file.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.exception.ExceptionHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class LogcatHelper. This help us to get the log.
 */
public class LogcatHelper {

    private Time time;

    /**
     * Static but set by init, which only the first getInstance call runs.
     */
    private static String PATH_LOGCAT;
    /**
     * Created lazily; the context and time passed to later getInstance calls are ignored.
     */
    private static LogcatHelper INSTANCE = null;
    private LogDumper mLogDumper = null;
    private int mPId;
    /**
     * Keeps the dumper thread from being started twice, since Thread.start throws on a second
     * call.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * init .
     *
     * @param context
     *            the context
     */
    private LogcatHelper(Context context, Time time) {
        // time is assigned after init, which is fine because the file name that needs time is
        // built only when start() creates the dumper.
        init(context);
        this.time = time;
        mPId = android.os.Process.myPid();
    }

    private void init(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pkName = File.separator;
            PATH_LOGCAT = sdPath + pkName + "SHDRLog";
            if (Build.VERSION.SDK_INT >= 29) {
                PATH_LOGCAT = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                    + File.separator + "SHDRLog";
            }
        } else {// 如果SD卡不存在或无法使用，则使用内部存储路径
            PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + "SHDRLog";
        }
        File file = new File(PATH_LOGCAT);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static LogcatHelper getInstance(Context context, Time time) {
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper(context, time);
        }
        return INSTANCE;
    }

    public void start() {
        // The dumper, and so the log file named from the current time, is created on the first
        // start() call.
        if (mLogDumper == null)
            mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
        if (!started.getAndSet(true)) {
            mLogDumper.start();
        }
    }

    private class LogDumper extends Thread {

        private Process logcatProc;
        private BufferedReader mReader = null;
        private boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        /**
         * If the file cannot be opened, out stays null and lines are still read but never written.
         */
        public LogDumper(String pid, String dir) {
            mPID = pid;
            try {
                out = new FileOutputStream(new File(dir, "log-" + getFileName() + ".log"));
            } catch (FileNotFoundException e) {
            }

            cmds = "logcat  | grep \"(" + mPID + ")\"";
        }

        @Override
        public void run() {
            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                String line;
                // mRunning is not cleared anywhere shown, so the loop ends when logcat's stream
                // ends or reading throws.
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // A line is kept when the pid string appears anywhere in it, e.g. pid 123 also
                    // matches text containing "1234".
                    if (out != null && line.contains(mPID)) {
                        out.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                ExceptionHandler.io(e).handleException();
            } finally {

                // Cleanup runs after normal end or an IOException, in this order: process, reader,
                // file.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    Utils.close(mReader);
                }
                if (out != null) {
                    Utils.close(out);
                    out = null;
                }
            }

        }

    }

    /**
     * Formats Time.getNow() with the dining reservation formatter from the injected Time.
     */
    private String getFileName() {
        return time.getDiningReservationTimeFormatter().format(Time.getNow());
    }
}
