package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.fastpassui.R;

/**
 * Tracks how far the toolbar has scrolled away as an offset kept between 0 and the toolbar height,
 * and reports it through onMoved.
 */
public abstract class QuickReturnScrollViewMdxListener implements ScrollViewMdx.OnScrollViewListener {

    public static final int HEADER_PLUS_ARROW = 1;
    public static final int HEADER = 2;
    public static final int ARROW = 3;

    private final int toolbarHeight;
    private int toolbarOffset = 0;

    /**
     * @param toolbarType HEADER_PLUS_ARROW, HEADER or ARROW; any other value leaves the height at 0
     */
    public QuickReturnScrollViewMdxListener(Context ctx, int toolbarType) {
        int height = 0;
        TypedValue tv = new TypedValue();
        switch (toolbarType) {
            case HEADER_PLUS_ARROW:
                height = actionBarHeight(ctx, tv)
                        + (int) ctx.getResources().getDimension(R.dimen.arrow_down_height);
                break;
            case HEADER:
                height = actionBarHeight(ctx, tv);
                break;
            case ARROW:
                height = (int) ctx.getResources().getDimension(R.dimen.arrow_down_height);
                break;
            default:
                break;
        }
        toolbarHeight = height;
    }

    private static int actionBarHeight(Context ctx, TypedValue tv) {
        if (!ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return 0;
        }
        return TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
    }

    @Override
    public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
        int diff = t - oldt;
        // only accumulate the scroll while the offset can still move in that direction
        if ((toolbarOffset < toolbarHeight && diff > 0) || (toolbarOffset > 0 && diff < 0)) {
            toolbarOffset += diff;
        }
        if (toolbarOffset > toolbarHeight) {
            toolbarOffset = toolbarHeight;
        } else if (toolbarOffset < 0) {
            toolbarOffset = 0;
        }
        onMoved(toolbarOffset);
    }

    /**
     * @param distance how far the toolbar is scrolled away, from 0 (shown) to its height (hidden)
     */
    public abstract void onMoved(int distance);
}
