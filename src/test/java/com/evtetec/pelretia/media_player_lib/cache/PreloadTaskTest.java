/*
 * Serves a 20,000-byte clip from a JDK HttpServer on a loopback port that supports an open-ended
 * Range header. PreloadTask runs against the shared HttpProxyCacheServer from
 * ProxyVideoCacheManager after its cache is cleared. The tests check four cases: a complete
 * download becomes the cache file and is played from a file URI, a partial temp file resumes from
 * its length, a task canceled before running fetches nothing, and
 * BannerPreloadManager.getPlayUrlWithCache chooses a local or network address by the cache files
 * it finds.
 */
package com.evtetec.pelretia.media_player_lib.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerPreloadManager;
import com.evtetec.pelretia.media_player_lib.cache.http.HttpProxyCacheServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadTaskTest {

    /**
     * Each byte is its index cast to byte, so the values wrap every 256 bytes; a shifted or
     * missing chunk fails the whole-array comparisons.
     */
    private static final byte[] VIDEO = new byte[20_000];

    static {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) i;
        }
    }

    private HttpServer server;
    private String url;
    private final AtomicReference<String> lastRange = new AtomicReference<>();
    private HttpProxyCacheServer cacheServer;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when building url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            lastRange.set(range);
            byte[] body = VIDEO;
            int code = 200;
            if (range != null) {
                // Only the open-ended form "bytes=N-" parses here: the prefix and the trailing "-"
                // are cut off, so "bytes=5000-" gives 5000.
                int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                body = Arrays.copyOfRange(VIDEO, from, VIDEO.length);
                code = 206;
            }
            // The response is 200 with all 20,000 bytes, or 206 with bytes from the requested
            // offset to the end, sent with a known length.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
        // The cache is cleared before taking the proxy, so files left by an earlier test cannot
        // make the clip look cached or partly downloaded.
        ProxyVideoCacheManager.clearAllCache(RuntimeEnvironment.getApplication());
        cacheServer = ProxyVideoCacheManager.getProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The url and cache server are set directly on the task's fields before run.
     */
    private PreloadTask task() {
        PreloadTask task = new PreloadTask();
        task.mRawUrl = url;
        task.mCacheServer = cacheServer;
        return task;
    }

    @Test
    public void completeDownloadBecomesTheCacheFileAndPlaysLocally() throws IOException {
        task().run();

        // After a full run the temp file is gone, the cache file holds every byte, the proxy
        // address is the cache file's file URI, and the file name keeps the .mp4 extension.
        File cacheFile = cacheServer.getCacheFile(url);
        assertTrue(cacheFile.exists());
        assertFalse(cacheServer.getTempCacheFile(url).exists());
        assertArrayEquals(VIDEO, Files.readAllBytes(cacheFile.toPath()));
        assertEquals(Uri.fromFile(cacheFile).toString(), cacheServer.getProxyUrl(url));
        assertTrue(cacheFile.getName().endsWith(".mp4"));
    }

    @Test
    public void partialDownloadContinuesFromWhereItStopped() throws IOException {
        // Writes the first 5,000 bytes to the temp file so the task finds a partial download.
        File tempFile = cacheServer.getTempCacheFile(url);
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            out.write(VIDEO, 0, 5_000);
        }

        task().run();

        // The task asks only for what is missing, and the cache file ends up as the 5,000 existing
        // bytes plus the 15,000 fetched ones.
        assertEquals("bytes=5000-", lastRange.get());
        assertArrayEquals(VIDEO, Files.readAllBytes(cacheServer.getCacheFile(url).toPath()));
    }

    @Test
    public void canceledTaskDownloadsNothing() {
        PreloadTask task = task();
        // Canceling before run means the clip is not cached and the proxy hands back the original
        // network address unchanged.
        task.cancel();
        task.run();

        assertFalse(cacheServer.isCached(url));
        assertEquals(url, cacheServer.getProxyUrl(url));
    }

    @Test
    public void preloadManagerPlaysOnlyUsableCaches() throws IOException {
        // The registry is never moved past its initial state, so the manager is given an owner
        // that was never started.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        BannerPreloadManager manager =
                new BannerPreloadManager(RuntimeEnvironment.getApplication(), owner);
        File cacheFile = cacheServer.getCacheFile(url);

        // a cache file under 1 KiB is a broken download: deleted, and the network url is played
        Files.write(cacheFile.toPath(), new byte[100]);
        assertEquals(url, manager.getPlayUrlWithCache(url));
        assertFalse(cacheFile.exists());

        // a partial download of 5 MiB counts as preloaded, but only a complete file plays locally
        Files.write(cacheServer.getTempCacheFile(url).toPath(), new byte[5 * 1024 * 1024]);
        assertEquals(url, manager.getPlayUrlWithCache(url));

        // A complete cache file of 2048 bytes is above the 1 KiB limit, so it is kept and a local
        // address is returned instead of the network url.
        Files.write(cacheFile.toPath(), new byte[2048]);
        assertNotEquals(url, manager.getPlayUrlWithCache(url));
    }
}
