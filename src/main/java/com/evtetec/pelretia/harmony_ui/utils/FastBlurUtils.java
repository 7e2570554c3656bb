package com.evtetec.pelretia.harmony_ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Blurred snapshots of a screen, used as the background of dialogs shown over it.
 */
public final class FastBlurUtils {

    /**
     * The snapshot is drawn at 1/SCALE of the screen size before blurring, which keeps the blur
     * cheap; the window stretches it back.
     */
    private static final int SCALE = 8;

    private FastBlurUtils() {
    }

    /**
     * Blurs what the activity shows below the status bar. Returns null without an activity or
     * before its window has been laid out.
     */
    public static Bitmap getBlurWithoutStatusBarBgDrawer(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = Math.max(0, frame.top);
        int width = decorView.getWidth();
        int height = decorView.getHeight() - statusBarHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, width / SCALE), Math.max(1, height / SCALE),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(0, -statusBarHeight);
        decorView.draw(canvas);
        return blur(snapshot, HarmonyConstantsKt.MAXBLURVALUE / SCALE + 1);
    }

    /**
     * Box blur of the given radius, run horizontally then vertically, in place.
     */
    static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        boxBlur(pixels, buffer, w, h, radius, true);
        boxBlur(buffer, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[horizontal ? line * w + k : k * w + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
