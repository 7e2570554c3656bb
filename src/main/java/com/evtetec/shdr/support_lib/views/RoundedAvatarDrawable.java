/*
 * Paints the bitmap through a BitmapShader onto an oval that fills the drawable's bounds, so the
 * image appears clipped to a circle or ellipse. The shader is not scaled: the bitmap is drawn at
 * its own size from the canvas origin, and CLAMP repeats its edge pixels beyond that area.
 */
package com.evtetec.shdr.support_lib.views;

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
 * Draws a bitmap as a circle (an oval when the bounds are not square), used for avatar images and
 * their placeholders.
 */
public class RoundedAvatarDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint;
    private final RectF rectF = new RectF();

    public RoundedAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The bounds are cached as a RectF so draw() can reuse it without allocating on every
        // frame.
        rectF.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // With a null bitmap there is no shader, so nothing is drawn. The intrinsic size is then
        // -1, meaning no intrinsic size.
        if (bitmap != null) {
            canvas.drawOval(rectF, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Invalidating only on an actual change avoids redundant redraws.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // There is no invalidateSelf here, so a new filter shows up on the next redraw.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the corners outside the oval stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }
}
