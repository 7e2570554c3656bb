/*
 * Draws the incoming bitmap through a shader into a pooled bitmap of the same size. The drawing is
 * clipped to a rounded rectangle inset by the margin. Corners the corner type leaves sharp are
 * then squared off, and an optional stroke is traced just inside the edge. The result keeps the
 * source bitmap's size. Every setting is folded into one key string, which feeds the disk cache
 * key, equality and the hash, so instances with equal settings share cached results.
 */
package com.evtetec.pelretia.support.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image, inset by a margin, with an optional
 * stroke along the rounded edge.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Prefix of the cache key, so changing it stops earlier disk cache entries from matching.
     */
    private static final String ID = "com.evtetec.pelretia.support.util.glide.RoundedCornersTransformation";

    /**
     * Which corners are rounded.
     */
    public enum CornerType {
        ALL,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;
    private final int strokeColor;
    private final int strokeWidth;

    /**
     * Transparent colour and zero width, so transform skips the stroke step.
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this(radius, margin, cornerType, Color.TRANSPARENT, 0);
    }

    /**
     * All corners rounded, with a stroke of the given colour ("#rrggbb" or "#aarrggbb").
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, String strokeColor, int strokeWidth) {
        this(radius, margin, CornerType.ALL, parseColor(strokeColor), strokeWidth);
    }

    private RoundedCornersTransformation(int radius, int margin, CornerType cornerType, int strokeColor,
            int strokeWidth) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    /**
     * A null or unparseable string gives transparent, and transform draws no stroke for a zero
     * alpha.
     */
    private static int parseColor(String color) {
        try {
            return color == null ? Color.TRANSPARENT : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // Leaves the margin and the area outside the rounded corners transparent, since only the
        // shape is drawn over it.
        bitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no local matrix the shader maps source pixels one to one, so the margin crops the
        // image rather than scaling it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 100x80 bitmap with margin 4 gives the rectangle 4,4 to 96,76.
        RectF bounds = new RectF(margin, margin, width - margin, height - margin);
        drawRoundRect(canvas, paint, bounds);

        if (strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            // A stroke is centred on its path, so insetting by half its width keeps all of it
            // inside the bounds; width 6 moves each edge 3 px in.
            float inset = strokeWidth / 2f;
            canvas.drawRoundRect(new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset,
                    bounds.bottom - inset), radius, radius, strokePaint);
        }
        return bitmap;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, RectF bounds) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // Squares off again the corners that stay sharp.
        float r = radius;
        switch (cornerType) {
            // Refills a strip of radius height along the bottom with the image, covering the two
            // rounded bottom corners. With bounds from 4 to 76 and radius 10, the strip runs from
            // 66 to 76.
            case TOP:
                canvas.drawRect(bounds.left, bounds.bottom - r, bounds.right, bounds.bottom, paint);
                break;
            case BOTTOM:
                canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + r, paint);
                break;
            // Refills a strip of radius width along the right edge, so only the left corners stay
            // round.
            case LEFT:
                canvas.drawRect(bounds.right - r, bounds.top, bounds.right, bounds.bottom, paint);
                break;
            case RIGHT:
                canvas.drawRect(bounds.left, bounds.top, bounds.left + r, bounds.bottom, paint);
                break;
            case ALL:
            default:
                break;
        }
    }

    /**
     * Holds every field that changes the output, so settings that differ never share a key.
     */
    private String key() {
        return ID + "(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name()
                + ", strokeColor=" + strokeColor + ", strokeWidth=" + strokeWidth + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashes the key's UTF-8 bytes into Glide's disk cache key.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash both follow the key, keeping them consistent for Glide's memory
        // cache.
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
