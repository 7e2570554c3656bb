/*
 * Clips the usual image drawing to a rounded rectangle covering the whole view. The radius is kept
 * in dp and converted to pixels at every draw, and a radius of zero or less draws the image
 * unclipped.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that cuts its image to a rectangle with rounded corners.
 */
public class RoundedCornerImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public RoundedCornerImageView(Context context) {
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the corner radius in dp
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @param cornerRadius the corner radius in dp
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Converts the dp radius to pixels, for example 8dp at density 2 gives a 16 px radius.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius,
                getResources().getDisplayMetrics());
        // Covers the whole view, padding included, so the clip follows the view's edges rather
        // than the image's.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip to the image drawing, so nothing drawn later on the
        // canvas is cut.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
