/*
 * Checks the photo compressor end to end with real bitmap encoding, which native graphics mode
 * provides. The compressor runs asynchronously and reports through a listener. The compress helper
 * starts it, pumps the main looper until a success or error callback arrives, and returns what it
 * saw. Tests cover recompressing an oversized JPEG in place, leaving a small one untouched,
 * missing input, and the sample-size rule.
 */
package com.evtetec.pelretia.facialpass.compression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisneyCompressorTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void photoAboveTheSizeLimitIsRecompressedInPlaceAndSmallOneIsKept() throws Exception {
        File dir = context.getDir("frpicture", 0);
        File large = new File(dir, "large.jpg");
        // Random pixels barely compress, so even at quality 100 this 800x600 image lands above the
        // 100 KB threshold checked next.
        writeNoiseJpeg(large, 800, 600);
        long largeSize = large.length();
        assertTrue(largeSize > 100 * 1024);

        // Above the threshold the file is rewritten at quality 30 under the same path, so success
        // reports the original file, now smaller.
        Result result = compress(large, dir, "large.jpg", 100, 30);
        assertNotNull(result.file);
        assertEquals(large.getAbsolutePath(), result.file.getAbsolutePath());
        assertTrue(large.length() < largeSize);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (java.io.FileInputStream in = new java.io.FileInputStream(large)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A width still of 800 means no downsampling, because the long side is under the limit
        // shown in the sample-size test.
        assertEquals(800, options.outWidth);
        // No temporary file is left behind once success is reported.
        assertFalse(new File(dir, "large.jpg.tmp").exists());

        File small = new File(dir, "small.jpg");
        writeNoiseJpeg(small, 40, 40);
        byte[] before = Files.readAllBytes(small.toPath());
        // At 40x40 the file stays under the threshold, so it is returned as is with its bytes
        // unchanged.
        result = compress(small, dir, "small.jpg", 100, 30);
        assertEquals(small, result.file);
        assertArrayEquals(before, Files.readAllBytes(small.toPath()));
    }

    @Test
    public void missingPhotoEndsInError() throws Exception {
        File dir = context.getDir("frpicture", 0);
        Result result = compress(new File(dir, "none.jpg"), dir, "none.jpg", 100, 30);
        assertTrue(result.error instanceof FileNotFoundException);

        // A null file fails the same way as a path that does not exist.
        result = compress(null, dir, "none.jpg", 100, 30);
        assertTrue(result.error instanceof FileNotFoundException);
    }

    @Test
    public void sampleSizeHalvesUntilLongSideFits() {
        // The cases place the limit at a long side of 1920. A side of 1920 keeps size 1 and 1921
        // needs one halving. A side of 4000 needs two halvings, since 2000 is still over and 1000
        // fits.
        assertEquals(1, DisneyCompressor.computeSampleSize(1920, 1080));
        assertEquals(2, DisneyCompressor.computeSampleSize(1080, 1921));
        assertEquals(4, DisneyCompressor.computeSampleSize(4000, 3000));
    }

    private Result compress(File file, File dir, String name, int ignoreKb, int quality) throws InterruptedException {
        final Result result = new Result();
        DisneyCompressor.with(context)
                .load(file, dir.getAbsolutePath(), name)
                .ignoreBySize(ignoreKb)
                .setImageQuality(quality)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        result.started = true;
                    }

                    @Override
                    public void onSuccess(File file) {
                        result.file = file;
                        result.done = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.error = e;
                        result.done = true;
                    }
                }).compress();
        // Callbacks may be posted to the main looper, so the loop idles it between sleeps. The
        // ten-second deadline keeps a missing callback from hanging the test; the asserts below
        // then fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.started);
        assertTrue(result.done);
        return result;
    }

    private static void writeNoiseJpeg(File file, int width, int height) throws IOException {
        // A fixed seed makes every run write the same pixels. Alpha is forced to opaque and each
        // color is random below 0xffffff.
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static class Result {
        /**
         * Volatile because the listener may run on another thread while the loop above reads these
         * fields.
         */
        volatile boolean started;
        volatile boolean done;
        volatile File file;
        volatile Throwable error;
    }
}
