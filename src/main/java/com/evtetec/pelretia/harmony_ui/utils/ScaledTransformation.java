package com.evtetec.pelretia.harmony_ui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a downloaded image to the screen width, keeping its aspect ratio.
 */
public class ScaledTransformation implements Transformation {

    private final int targetWidth;

    public ScaledTransformation(Context context) {
        targetWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (targetWidth <= 0 || source.getWidth() <= 0 || source.getWidth() == targetWidth) {
            return source;
        }
        // For example, an 800x400 source on a 1080 wide screen becomes 1080x540.
        int targetHeight = Math.max(1, (int) ((long) source.getHeight() * targetWidth / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "scaled_width_" + targetWidth;
    }
}
