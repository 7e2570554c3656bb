/*
 * Downloads a URL into a ".temp" file inside the app's private files directory and can later strip
 * that suffix to give the file its final name. downloadResource first builds the temp file, taking
 * its name from the text after the URL's last '/' and creating any missing subfolders. It then
 * opens the connection, accepting only HTTP 200, and copies the body into the file. It returns the
 * temp file's path. A caller then passes that path to renameFileName to move the file to its final
 * name. I/O failures go to ExceptionHandler and come back as null instead of being thrown.
 */
package com.evtetec.shdr.support_lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Util class for downloading to the app private files directory.
 */
public class FileDownloadUtils {

    /**
     * Temp file extension.
     */
    private static final String TEMP_FILE_EXTENSION = ".temp";

    /**
     * Connect timeout in milliseconds (15 seconds), applied only to opening the connection.
     */
    private static final int CONNECT_TIME_OUT = 15000;

    /**
     * Downloads the resource at the url into a temp file under the app files directory.
     *
     * @param url      the resource url
     * @param dirNames folder names, each a subfolder of the previous one under the files directory.
     * @return The absolute path of the downloaded temp file, or null if the download failed.
     */
    public static String downloadResource(String url, Context context, String... dirNames) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // null if no file name can be taken from the url or the temp file can't be created.
        File file = getFileFromUrl(url, context, dirNames);
        if (file == null) {
            return null;
        }
        HttpURLConnection conn = getConnection(url);
        if (conn == null) {
            return null;
        }

        // The streams close at the end of this block, before the finally block disconnects the
        // connection.
        try (InputStream in = new BufferedInputStream(conn.getInputStream());
             FileOutputStream out = new FileOutputStream(file)) {

            // Copies in 1024-byte chunks and writes only the bytes actually read, since the last
            // chunk is usually partial: a 2500-byte body is written as 1024, 1024, then 452.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // This path still ends in ".temp"; renameFileName turns it into the final file.
            return file.getAbsolutePath();
        }catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    public static String getFileNameFromUrl(String url) {
        // Everything after the last '/' becomes the name, query string included:
        // ".../img/b.png?v=2" gives "b.png?v=2".
        if (url == null || !url.contains("/") || url.length() <= 1) {
            return null;
        }

        return url.substring(url.lastIndexOf('/') + 1);
    }


    public static boolean isLocalFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }


    public static String renameFileName(String oldName) {
        if (oldName == null || !oldName.contains(TEMP_FILE_EXTENSION)) {
            return null;
        }
        renameFile(oldName);
        // Works on the last ".temp" occurrence, so "/files/d/b.png.temp" becomes "/files/d/b.png".
        // The stripped name is returned whether or not a file was actually moved.
        return oldName.substring(0, oldName.lastIndexOf(TEMP_FILE_EXTENSION));
    }


    private static void renameFile(String oldName) {
        if (oldName == null || !oldName.contains(TEMP_FILE_EXTENSION)) {
            return;
        }
        File originalFile = new File(oldName);
        if (!originalFile.exists()) {
            return;
        }
        File newFile = new File(oldName.substring(0, oldName.lastIndexOf(TEMP_FILE_EXTENSION)));
        // Any earlier final file is removed first, so the fresh download takes its place.
        if (newFile.exists()) {
            newFile.delete();
        }
        originalFile.renameTo(newFile);
    }


    /**
     * Joins the files directory with each folder name in order, so ("a", "b") gives filesDir/a/b
     * and no names gives filesDir itself.
     */
    private static String getFilesDirPath(Context context, String... dirNames) {
        StringBuffer sb = new StringBuffer();
        sb.append(context.getFilesDir().getAbsolutePath());
        for (String dirName : dirNames) {
            sb.append(File.separator).append(dirName);
        }
        return sb.toString();
    }


    private static void makeFilesDirFolder(Context context, String... dirNames) {
        String filesDirPath = getFilesDirPath(context, dirNames);
        File folder = new File(filesDirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Create the temp file.
     */
    private static File getFileFromUrl(String url, Context context, String... dirNames) {
        try {
            String fileName = getFileNameFromUrl(url);
            if (fileName == null) {
                return null;
            }

            makeFilesDirFolder(context, dirNames);
            File file = new File(getFilesDirPath(context, dirNames), fileName + TEMP_FILE_EXTENSION);
            // A leftover temp file from an earlier attempt is deleted, because createNewFile
            // returns false when the file already exists.
            if (file.exists()) {
                file.delete();
            }
            boolean isCreated = file.createNewFile();
            if (!isCreated) {
                return null;
            }
            return file;
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            return null;
        }
    }

    /**
     * Get {@link HttpURLConnection}.
     */
    @SuppressWarnings("MagicNumber")
    private static HttpURLConnection getConnection(String urlString) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            // Only a 200 response is kept. Any other code, such as 204 or 404, disconnects and
            // yields null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn;
            } else {
                conn.disconnect();
                return null;
            }
        }catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }

}
