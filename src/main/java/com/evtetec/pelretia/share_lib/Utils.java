package com.evtetec.pelretia.share_lib;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils {

    /**
     * Halves both sides of the bitmap, so the result holds a quarter of the bytes. The source bitmap
     * is left as it is.
     */
    public static Bitmap compressMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
