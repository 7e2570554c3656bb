package com.evtetec.pelretia.media_player_lib.cache.http;

import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps downloaded videos in one folder: a video being fetched sits in its temp file, a complete
 * one in its cache file. A completely cached video is played from the local file; any other
 * address plays from the network.
 */
public class HttpProxyCacheServer {

    static final String TEMP_POSTFIX = ".download";
    private static final int MAX_EXTENSION_LENGTH = 4;

    private final File mCacheRoot;

    public HttpProxyCacheServer(File cacheRoot) {
        mCacheRoot = cacheRoot;
    }

    public File getCacheRoot() {
        return mCacheRoot;
    }

    public File getCacheFile(String url) {
        return new File(mCacheRoot, generateName(url));
    }

    public File getTempCacheFile(String url) {
        return new File(mCacheRoot, generateName(url) + TEMP_POSTFIX);
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File cacheFile = getCacheFile(url);
        return cacheFile.exists() ? Uri.fromFile(cacheFile).toString() : url;
    }

    /**
     * The MD5 of the url, with the url's file extension kept so players can tell the format.
     */
    static String generateName(String url) {
        String extension = "";
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && path.length() - dot - 1 <= MAX_EXTENSION_LENGTH && dot < path.length() - 1) {
                extension = path.substring(dot);
            }
        }
        return md5(url) + extension;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
