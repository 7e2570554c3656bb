package com.evtetec.pelretia.media_player_lib.cache;

import com.evtetec.pelretia.media_player_lib.cache.http.HttpProxyCacheServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video into the cache: bytes go to the temp file (continuing a partial one when the
 * server allows ranges), which becomes the cache file once complete.
 */
public class PreloadTask implements Runnable {

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int TIMEOUT_MS = 15_000;

    public String mRawUrl;
    /**
     * The banner position the video belongs to.
     */
    public int mPosition;
    public HttpProxyCacheServer mCacheServer;

    private volatile boolean mIsCanceled;

    @Override
    public void run() {
        if (mIsCanceled || mCacheServer.isCached(mRawUrl)) {
            return;
        }
        File tempFile = mCacheServer.getTempCacheFile(mRawUrl);
        File parent = tempFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            long offset = tempFile.exists() ? tempFile.length() : 0;
            connection = (HttpURLConnection) new URL(mRawUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                return;
            }
            long expected = connection.getContentLengthLong();
            long written = 0;
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(tempFile, append)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while (!mIsCanceled && (read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    written += read;
                }
            }
            boolean complete = !mIsCanceled && (expected < 0 || written == expected);
            if (complete) {
                File cacheFile = mCacheServer.getCacheFile(mRawUrl);
                if (!tempFile.renameTo(cacheFile)) {
                    tempFile.delete();
                }
            }
        } catch (IOException e) {
            // The partial temp file stays for the next attempt.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        mIsCanceled = true;
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }
}
