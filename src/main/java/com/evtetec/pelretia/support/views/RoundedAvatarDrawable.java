/*
 * Paints the bitmap through a shader into an oval filling the drawable's bounds. On each bounds
 * change a matrix stretches the whole bitmap onto those bounds, so a bitmap whose aspect differs
 * from the bounds is scaled unevenly rather than cropped. The intrinsic size is the bitmap's own,
 * so a view wrapping its content takes the bitmap's size.
 */
package com.evtetec.pelretia.support.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Drawable showing a bitmap as a circle (an oval when the bounds are not square).
 */
public class RoundedAvatarDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint;
    private final RectF rectF = new RectF();
    private final int bitmapWidth;
    private final int bitmapHeight;

    public RoundedAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        // CLAMP repeats the edge pixels, though the matrix maps the whole bitmap onto the bounds.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(rectF, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rectF.set(bounds);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // An empty bitmap has no source rectangle to map, so the identity matrix stays. A 200x100
        // bitmap in 100x100 bounds is scaled by 0.5 across and by 1 down.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), rectF,
                    android.graphics.Matrix.ScaleToFit.FILL);
        }
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha really changes.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the oval are left transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
