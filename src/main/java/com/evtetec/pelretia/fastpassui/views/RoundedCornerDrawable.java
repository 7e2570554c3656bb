/*
 * A BitmapDrawable that paints its bitmap through a clamped BitmapShader into a rounded rectangle
 * the size of the bitmap, with the corner radius converted from dp to pixels once in the
 * constructor. When squareBottom is set, draw() paints a plain rectangle over the lower half, so
 * only the top corners stay rounded.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class RoundedCornerDrawable extends BitmapDrawable {

    final int width;

    final int height;

    private final BitmapShader bitmapShader;

    private final RectF rect;

    private final float borderRadius;

    private final Paint paint;

    private boolean squareBottom;

    public RoundedCornerDrawable(
        final Resources resources,
        final Bitmap drawBitmap,
        final float borderRadiusDp) {
        super(resources, drawBitmap);
        bitmapShader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        final Bitmap bitmap = getBitmap();
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);

        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The rectangle uses the bitmap's own pixel size, not getBounds(), so the drawable always
        // paints at the bitmap's size from the canvas origin.
        rect = new RectF(0, 0, width, height);
        borderRadius = setIndependenRadius(resources, borderRadiusDp);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        if (squareBottom) {
            // Integer division picks the start row, so for a height of 101 the square fill covers
            // rows 50 to 101 with the same shader, hiding the bottom rounded corners.
            canvas.drawRect(0, height / 2, width, height, paint);
        }
    }

    private float setIndependenRadius(final Resources resources, float borderRadiusDp) {
        float density = resources.getDisplayMetrics().density;
        // For example, 8 dp at density 2.0 gives 16.5 px; the 0.5 is added but the result stays a
        // float.
        return borderRadiusDp * density + 0.5f;
    }

    public void setSquareBottom(final boolean squareBottom) {
        this.squareBottom = squareBottom;
    }

}
