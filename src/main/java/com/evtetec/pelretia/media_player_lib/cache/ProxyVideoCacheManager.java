package com.evtetec.pelretia.media_player_lib.cache;

import android.content.Context;

import com.evtetec.pelretia.media_player_lib.cache.http.HttpProxyCacheServer;

import java.io.File;

/**
 * The app's one video cache.
 */
public final class ProxyVideoCacheManager {

    private static final String CACHE_DIR = "video-cache";

    private static HttpProxyCacheServer sharedProxy;

    private ProxyVideoCacheManager() {
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = new HttpProxyCacheServer(getCacheDirectory(context));
        }
        return sharedProxy;
    }

    /**
     * Deletes every cached and partly downloaded video; true when all are gone.
     */
    public static boolean clearAllCache(Context context) {
        File[] files = getCacheDirectory(context).listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File file : files) {
                cleared &= !file.exists() || file.delete();
            }
        }
        return cleared;
    }

    private static File getCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File directory = new File(base, CACHE_DIR);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
