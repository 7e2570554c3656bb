/*
 * Downloads a URL over HTTP into a file under the app's internal files directory. downloadResource
 * takes the file name from the URL's last path segment and creates an empty "<name>.temp" file in
 * the requested subfolder chain. It then opens a connection that must answer 200 and streams the
 * body into that temp file, returning its absolute path. renameFileName is a separate call that
 * strips ".temp" by renaming the file over any existing target. IOExceptions are passed to
 * ExceptionHandler and turn into a null result.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class FileDownloadUtils.
 */
@Instrumented
public class FileDownloadUtils {

    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        if (!url.contains("/")) {
            return null;
        }
        // A lone "/" is rejected here; any longer string containing a slash reaches substring.
        if (url.length() > 1) {
            return url.substring(url.lastIndexOf('/') + 1);
        }
        return null;
    }

    /**
     * Checks if is local file exist.
     *
     * @param localPath
     *            the local path
     * @return the boolean
     */
    public static boolean isLocalFileExist(String localPath) {
        return new File(localPath).exists();
    }

    /**
     * Rename file name.
     *
     * @param filePath
     *            the file path
     * @return the string
     */
    public static String renameFileName(String filePath) {
        // Renames the file on disk and returns the path cut at the last ".temp", e.g.
        // "/x/a.png.temp" becomes "/x/a.png". The stripped path is returned even when renameFile
        // found no file to rename; paths without ".temp" give null.
        if (filePath == null) {
            return null;
        } else {
            if (filePath.contains(".temp")) {
                renameFile(filePath);
                return filePath.substring(0, filePath.lastIndexOf(".temp"));
            }

        }
        return null;
    }

    private static void renameFile(String filePath) {
        if (filePath == null) {
            return;
        } else {
            if (filePath.contains(".temp")) {
                File f = new File(filePath);
                if (!f.exists()) {
                    return;
                }

                // The target is the same path cut at the last ".temp"; an existing target is
                // deleted first so renameTo can put the temp file in its place.
                File f2 = new File(filePath.substring(0, filePath.lastIndexOf(".temp")));
                if (f2.exists()) {
                    f2.delete();
                }
                f.renameTo(f2);
            }
        }
    }

    /**
     * Joins context.getFilesDir() with each segment, e.g. ("img", "a") gives "<filesDir>/img/a";
     * with no segments it is the files dir itself.
     */
    private static String getFilesDirPath(Context context, String... dirPath) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(context.getFilesDir().getAbsolutePath());
        for (String s : dirPath) {
            buffer.append(File.separator).append(s);
        }
        return buffer.toString();
    }

    private static void makeFilesDirFolder(Context context, String... dirPath) {
        String path = getFilesDirPath(context, dirPath);
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdirs creates every missing folder in the nested chain, not just the last one.
            folder.mkdirs();
        }
    }

    /**
     * Gets the file from url.
     *
     * @param url
     *            the url
     * @param context
     *            the context
     * @param subFolderName
     *            the sub folder name
     * @return the file from url
     */
    private static File getFileFromUrl(String url, Context context, String...subFolderName) {
        // Produces a fresh empty "<name>.temp" file in the subfolder, or null when the URL yields
        // no name or the file cannot be created.
        try {
            String fileName = getFileNameFromUrl(url);
            if (fileName == null) {
                return null;
            }
            makeFilesDirFolder(context, subFolderName);
            File f = new File(getFilesDirPath(context, subFolderName), fileName + ".temp");
            // An earlier temp file with the same name is deleted because createNewFile returns
            // false when the file already exists.
            if (f.exists()) {
                f.delete();
            }
            boolean result = f.createNewFile();
            if (!result) {
                return null;
            }

            return f;
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
        }
        return null;
    }

    /**
     * Connects with a 15-second connect timeout and caching off; any status other than 200, or an
     * IOException, disconnects and returns null, so callers receive only open, successful
     * connections.
     */
    private static HttpURLConnection getConnection(String urlStr) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            // The connection from url.openConnection() is passed through the New Relic
            // URLConnectionInstrumentation wrapper before it is configured.
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(15000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            return conn;
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Download resource.
     *
     * @param imgUrl
     *            the img url
     * @param context
     *            the context
     * @param subFolderName
     *            the sub folder name
     * @return the string
     */
    public static String downloadResource(String imgUrl, Context context, String...subFolderName) {
        // Null or empty URL returns null before any file is created.
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        // The temp file is created before the connection is tried, so a non-200 response or
        // connect failure leaves the empty temp file in place.
        File f = getFileFromUrl(imgUrl, context, subFolderName);
        if (f == null) {
            return null;
        }

        HttpURLConnection conn = getConnection(imgUrl);
        if (conn == null) {
            return null;
        }
        // Both streams are closed by try-with-resources before the finally block disconnects the
        // connection.
        try (InputStream is = new BufferedInputStream(conn.getInputStream());
             // Read bytes to the Buffer until there is nothing more to read
             // (-1).
             final FileOutputStream fos = new FileOutputStream(f)) {
            byte[] buf = new byte[1024];
            int ch;
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            // The returned path still ends in ".temp"; renameFileName is what strips it.
            return f.getAbsolutePath();
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
        } finally {
            // Runs after both a completed copy and an IOException, so the connection is released
            // either way.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only when the copy threw an IOException.
        return null;
    }

}
