/*
 * Draws the line_divider drawable below every visible RecyclerView child, across the list's width
 * minus its padding and an extra left and right inset given in dp. The constructor converts both
 * insets to pixels once. onDrawOver then walks the attached children and calls drawLine, which
 * subclasses reuse to place the drawable.
 */
package com.evtetec.pelretia.myplanlib.views.line_decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.R;

//Used when you want a custom padding for your views.
public class CustomHorizontalListSeparator extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mExtraPaddingLeft = 0;
    private int mExtraPaddingRight = 0;

    public CustomHorizontalListSeparator(Context context, int extraPaddingLeft, int extraPaddingRight) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        mExtraPaddingLeft = (int)convertDpToPixel(context,extraPaddingLeft);
        mExtraPaddingRight = (int)convertDpToPixel(context,extraPaddingRight);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: at 480 dpi the factor is 3, so 16 dp becomes
     * 48 px, and the constructor truncates the result with an int cast.
     */
    public static float convertDpToPixel(Context context, float dp){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            drawLine(c, parent,child);
        }
    }

    protected void drawLine(Canvas c, RecyclerView parent, View child){
        final int left = parent.getPaddingLeft() + mExtraPaddingLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - mExtraPaddingRight;

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The line starts just below the child's bottom margin and is as tall as the drawable's
        // intrinsic height. No item offsets are added, so it is painted over whatever lies there.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + mDivider.getIntrinsicHeight();

        mDivider.setBounds(left,top,right,bottom);
        mDivider.draw(c);
    }
}
