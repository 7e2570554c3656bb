/*
 * Draws a centred row of equal dots, one for each in the count set with setDotsCount. The dot
 * chosen with setActiveDot is dark grey and the rest are light grey. The measured size follows
 * from the count and the fixed dot radius and gap, so changing the count asks for a new layout.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per page, with the dot of the current page filled.
 */
public class DotsProgressBar extends View {

    private static final float DOT_RADIUS_DP = 4f;
    private static final float DOT_SPACING_DP = 8f;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int dotsCount;
    private int activeDot;

    public DotsProgressBar(Context context) {
        this(context, null);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap are converted to pixels once here; at density 2 they are 8 px and 16 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_RADIUS_DP, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_SPACING_DP, getResources().getDisplayMetrics());
        activePaint.setColor(Color.DKGRAY);
        inactivePaint.setColor(Color.LTGRAY);
    }

    public void setDotsCount(int count) {
        this.dotsCount = Math.max(0, count);
        // Keeps the active index inside the new range, falling back to the first dot.
        if (activeDot >= dotsCount) {
            activeDot = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Fills the dot at the index; indexes outside the dots are ignored.
     */
    public void setActiveDot(int index) {
        if (index < 0 || index >= dotsCount) {
            return;
        }
        this.activeDot = index;
        // Gives a spoken position such as "2/5" for accessibility.
        setContentDescription((index + 1) + "/" + dotsCount);
        invalidate();
    }

    public int getActiveDot() {
        return activeDot;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots plus the gaps between them plus padding. Three dots at density 2 need
        // 3 × 16 + 2 × 16 = 80 px. With no dots the width is only the padding.
        int width = (int) (dotsCount * 2 * radius + Math.max(0, dotsCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = dotsCount * 2 * radius + Math.max(0, dotsCount - 1) * spacing;
        // Centres the row in the full width and starts at the first dot's centre, one radius in
        // from the row's left end.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(x, y, radius, i == activeDot ? activePaint : inactivePaint);
            // Moves to the next centre: one dot diameter plus the gap.
            x += 2 * radius + spacing;
        }
    }
}
