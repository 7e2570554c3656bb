/*
 * Holds one single-line text view per string given to initData and places them in rows, left to
 * right. A text moves to a new row when it would pass the available width. onMeasure and onLayout
 * apply the same wrap rule: the first works out the size and the second places the children, with
 * the same gap between texts and between rows. The colour, size and background setters only affect
 * text views made by later calls to initData.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Lays out one small text view per string from left to right, wrapping to a new row when a row is
 * full.
 */
public class TextFlowLayout extends ViewGroup {

    private static final int SPACING_DP = 6;
    private static final int PADDING_H_DP = 6;
    private static final int PADDING_V_DP = 2;

    /**
     * A colour resource id, resolved when the texts are made; 0 keeps the text view's default
     * colour.
     */
    private int subTextColor;
    private float subTextSize = 12f;
    private int subViewBackgroundResource;
    /**
     * Used both as the gap between texts in a row and as the gap between rows.
     */
    private final int spacing;

    public TextFlowLayout(Context context) {
        this(context, null);
    }

    public TextFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(SPACING_DP);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @return the colour resource of the texts, 0 for the default
     */
    public int getSubTextColor() {
        return subTextColor;
    }

    public void setSubTextColor(int colorRes) {
        this.subTextColor = colorRes;
    }

    /**
     * @return the size of the texts in sp
     */
    public float getSubTextSize() {
        return subTextSize;
    }

    public void setSubTextSize(float subTextSize) {
        this.subTextSize = subTextSize;
    }

    public void setSubViewBackgroundResource(int resId) {
        this.subViewBackgroundResource = resId;
    }

    /**
     * Replaces the texts shown.
     */
    public void initData(List<String> data) {
        // Removes the previous texts before adding the new ones.
        removeAllViews();
        for (String text : data) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTextSize);
            if (subTextColor != 0) {
                textView.setTextColor(ContextCompat.getColor(getContext(), subTextColor));
            }
            if (subViewBackgroundResource != 0) {
                textView.setBackgroundResource(subViewBackgroundResource);
            }
            textView.setPadding(dp(PADDING_H_DP), dp(PADDING_V_DP), dp(PADDING_H_DP), dp(PADDING_V_DP));
            // Wrap-content params, so each text measures to its own text and padding.
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all texts go in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A text moves to a new row only when it is not the first in its row and would pass
            // the limit. A text wider than the limit therefore still gets a row of its own.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // x holds the start of the next text, and subtracting the trailing gap gives the row's
            // right end. With a limit of 100, a gap of 6 and widths 40, 40, 30, x goes to 46 and
            // then 92. The third text would end at 122, so it wraps, leaving widest at 86 with two
            // rows.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes.
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in layout coordinates. Because x starts at the left padding, x + w >
        // maxRight is the same test as in onMeasure for the same width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as in measuring: the first text in a row never wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
