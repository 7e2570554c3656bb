/*
 * Draws the image clipped to the largest circle centred in the view, optionally inside a ring
 * whose colour and width are set separately. Each setter redraws the view. With setUnCircle(true)
 * the image is drawn the way a plain image view draws it.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image cut to a circle, with an optional ring around it.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;
    private int borderColor = Color.WHITE;
    private int borderWidth;
    private boolean unCircle;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke style makes drawCircle paint only the ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * Shows the image as a plain rectangle, without the circle and the ring.
     */
    public void setUnCircle(boolean unCircle) {
        this.unCircle = unCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (unCircle) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The clip shrinks by the border width whenever the ring is switched on; with a width of 0
        // nothing shrinks.
        float border = hasBorder ? borderWidth : 0;

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius - border, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the ring drawn afterwards is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (hasBorder && borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so a radius of radius minus half the width puts
            // the ring's outer edge on the view's edge. In a 100 by 80 view with a 4 px border,
            // radius is 40, the image is clipped at 36 and the ring covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
