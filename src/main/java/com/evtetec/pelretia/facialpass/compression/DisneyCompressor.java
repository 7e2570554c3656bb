/*
 * Configures one recompression through chained setters and runs it with compress. onStart is
 * posted to the main looper, compressFile runs on a single background thread shared by all
 * instances, and its result or exception is posted back as onSuccess or onError. compressFile
 * reads the image bounds to choose a power-of-two sample size, decodes the image, and writes it to
 * a temporary file that is then renamed onto the target. The listener is read when each callback
 * runs, not when compress is called.
 */
package com.evtetec.pelretia.facialpass.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Recompresses a photo file in place, off the main thread:
 * DisneyCompressor.with(context).load(file, path, name).ignoreBySize(100).setImageQuality(70)
 * .setCompressListener(listener).compress().
 * A source of at most ignoreBySize kilobytes is kept as it is. Larger ones are decoded (halving the
 * resolution while the long side exceeds 1920 px) and written back to path/name as JPEG, or PNG
 * when focusAlpha is set and the image has alpha.
 */
public class DisneyCompressor {

    private static final int MAX_LONG_SIDE = 1920;
    /**
     * One thread serves every instance, so compressions run one after another in the order they
     * were submitted.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler;
    private File sourceFile;
    private String targetPath;
    private String targetName;
    /**
     * Defaults to 0, so only an empty source file is kept as it is.
     */
    private int ignoreSizeInKb;
    /**
     * Defaults to 100 and is passed straight to Bitmap.compress, which ignores it for PNG.
     */
    private int imageQuality = 100;
    private boolean focusAlpha;
    private OnCompressListener compressListener;

    private DisneyCompressor(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static DisneyCompressor with(Context context) {
        return new DisneyCompressor(context);
    }

    public DisneyCompressor load(File file, String targetPath, String targetName) {
        this.sourceFile = file;
        this.targetPath = targetPath;
        this.targetName = targetName;
        return this;
    }

    public DisneyCompressor ignoreBySize(int sizeInKb) {
        this.ignoreSizeInKb = sizeInKb;
        return this;
    }

    public DisneyCompressor setImageQuality(int quality) {
        this.imageQuality = quality;
        return this;
    }

    public DisneyCompressor setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public DisneyCompressor setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public void compress() {
        // When compress is called on the main thread, post runs this at once, so onStart comes
        // before compress returns.
        post(new Runnable() {
            @Override
            public void run() {
                if (compressListener != null) {
                    compressListener.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressFile();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    File compressFile() throws IOException {
        if (sourceFile == null || !sourceFile.isFile()) {
            throw new FileNotFoundException("no image to compress: " + sourceFile);
        }
        File target = new File(targetPath, targetName);
        // A kilobyte is taken as 1024 bytes. With ignoreBySize(100), a file of up to 102400 bytes
        // is returned unchanged and the target is not written.
        if (sourceFile.length() <= ignoreSizeInKb * 1024L) {
            return sourceFile;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // made. The file is opened again for the real decode because the first stream has been
        // read through.
        decode(sourceFile, options);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(sourceFile, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + sourceFile);
        }

        Bitmap.CompressFormat format = focusAlpha && bitmap.hasAlpha()
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Encoding into a sibling .tmp file and then renaming it means the target changes only
        // once the whole image has been written.
        File temporary = new File(target.getParentFile(), target.getName() + ".tmp");
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(temporary))) {
            if (!bitmap.compress(format, imageQuality, out)) {
                throw new IOException("cannot encode " + sourceFile);
            }
        } finally {
            // Runs after the stream is closed, whether or not encoding worked.
            bitmap.recycle();
        }
        if (!temporary.renameTo(target)) {
            temporary.delete();
            throw new IOException("cannot write " + target);
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Doubles the sample size until the long side divided by it is at most 1920. Example: a
     * 4000x3000 image gives 4000, then 2000, then 1000, so the result is 4; a long side of exactly
     * 1920 stays at 1.
     */
    static int computeSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_LONG_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private void post(Runnable runnable) {
        // Runs directly when already on the main looper, so callbacks keep their order without
        // waiting in the queue.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
