/*
 * Draws its bitmap inside a rounded rectangle. A clamped BitmapShader on the drawable's own paint
 * supplies the pixels, and drawRoundRect supplies the shape. The corner radius is converted from
 * dp to pixels once, in the constructor. When square-bottom mode is on, draw also paints the lower
 * half as a plain rectangle, which squares the two bottom corners.
 */
package com.evtetec.pelretia.support.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class RoundedCornerBitmapDrawable extends BitmapDrawable {
    final int width;
    final int height;

    private final float borderRadius;
    private final BitmapShader bitmapShader;
    private final Paint paint;
    private final RectF rect;
    private boolean squareBottom;

    public RoundedCornerBitmapDrawable(Resources res, Bitmap bitmap, float borderRadiusDp) {
        super(res, bitmap);

        bitmapShader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        final Bitmap bitmapToDraw = getBitmap();
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);

        width = bitmapToDraw.getWidth();
        height = bitmapToDraw.getHeight();

        // The shape spans the bitmap's own pixel size from the origin, so draw does not consult
        // the drawable's bounds.
        rect = new RectF(0, 0, width, height);
        borderRadius = convertToIndependentRadius(res, borderRadiusDp);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        if (squareBottom) {
            // The same shader fills the lower half, which covers the bottom rounded corners.
            // height / 2 is integer division, so a height of 101 starts this rectangle at 50.
            canvas.drawRect(0, height / 2, width, height, paint);
        }
    }

    private float convertToIndependentRadius(Resources res, float borderRadiusDp) {
        // Example: 4 dp at density 2.0 gives 8.5f. The value stays a float and is not truncated.
        return (borderRadiusDp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Use to square the bottom corners of the rounded rectangle in this drawable.
     */
    public void setSquareBottom(boolean squareBottom) {
        this.squareBottom = squareBottom;
    }
}
