/*
 * Places each position of its range at a fixed spot over the list instead of in the scrolling
 * flow, reporting no rows of its own. layoutFixedViews measures each view through measureFixed and
 * works out the area left after the list's padding, the list's fix offsets and this helper's
 * margins and padding. It then anchors the view at (mX, mY) from the corner picked by mAlignType.
 * Subclasses hook in at three points: shouldShow gates the whole pass, getExtraOffsetX and
 * getExtraOffsetY shift the final place, and onFixedViewLaidOut runs after each view is laid out.
 */
package com.evtetec.pelretia.tangram.vlayout.layout;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.tangram.vlayout.LayoutManagerHelper;

/**
 * Keeps its views at a fixed place over the list: at (x, y) from the corner given by the align
 * type, inside the list's fix offsets and this helper's margins. The views do not scroll and take
 * no room in the flow.
 */
public class FixLayoutHelper extends BaseLayoutHelper {

    /**
     * The align types pick the corner that mX and mY are measured from; any value other than these
     * four falls through to the top left case in layoutFixedViews.
     */
    public static final int TOP_LEFT = 0;

    public static final int TOP_RIGHT = 1;

    public static final int BOTTOM_LEFT = 2;

    public static final int BOTTOM_RIGHT = 3;

    protected int mAlignType = TOP_LEFT;

    /**
     * Horizontal distance in pixels from the anchored side: inward from the area's left edge for
     * left aligns, inward from its right edge for right aligns.
     */
    protected int mX;

    /**
     * Vertical distance in pixels, inward from the area's top edge for top aligns and from its
     * bottom edge for bottom aligns.
     */
    protected int mY;

    /**
     * True to size the views from their layout params against the list; false to let them wrap
     * their contents.
     */
    protected boolean mSketchMeasure = false;

    public FixLayoutHelper(int x, int y) {
        this(TOP_LEFT, x, y);
    }

    public FixLayoutHelper(int alignType, int x, int y) {
        setAlignType(alignType);
        setX(x);
        setY(y);
        // Starts with one item, so a fixed helper covers a single position unless the count is
        // changed later.
        setItemCount(1);
    }

    public void setAlignType(int alignType) {
        this.mAlignType = alignType;
    }

    public int getAlignType() {
        return mAlignType;
    }

    public void setX(int x) {
        this.mX = x;
    }

    public void setY(int y) {
        this.mY = y;
    }

    public void setSketchMeasure(boolean sketchMeasure) {
        this.mSketchMeasure = sketchMeasure;
    }

    @Override
    public boolean isFixLayout() {
        return true;
    }

    @Override
    public int getRowCount() {
        return 0;
    }

    /**
     * Whether the views show in this pass; always for a plain fixed helper.
     */
    protected boolean shouldShow(int firstVisible, int lastVisible) {
        return true;
    }

    @Override
    public void layoutFixedViews(LayoutManagerHelper helper, int firstVisible, int lastVisible) {
        // With no range yet, or when shouldShow refuses, the pass returns before any view is
        // obtained.
        if (getRange() == null || !shouldShow(firstVisible, lastVisible)) {
            return;
        }
        for (int position = getRange().getLower(); position <= getRange().getUpper(); position++) {
            View view = helper.obtainView(position);
            measureFixed(view, helper);
            int width = helper.getMeasuredWidthWithMargins(view);
            int height = helper.getMeasuredHeightWithMargins(view);
            // The area edges, for example: list 1080 wide with no padding and no fix offsets,
            // margin 20 and padding 10 on each side gives areaLeft 30 and areaRight 1050.
            int areaLeft = helper.getPaddingLeft() + helper.getFixOffsetLeft() + mMarginLeft + mPaddingLeft;
            int areaTop = helper.getPaddingTop() + helper.getFixOffsetTop() + mMarginTop + mPaddingTop;
            int areaRight = helper.getWidth() - helper.getPaddingRight() - helper.getFixOffsetRight()
                    - mMarginRight - mPaddingRight;
            int areaBottom = helper.getHeight() - helper.getPaddingBottom() - helper.getFixOffsetBottom()
                    - mMarginBottom - mPaddingBottom;
            int left;
            int top;
            switch (mAlignType) {
                case TOP_RIGHT:
                    // Right aligns subtract the view's width so that mX is the gap to its right
                    // edge: with areaRight 1050, mX 16 and width 200, left is 834 and the right
                    // edge lands at 1034.
                    left = areaRight - mX - width;
                    top = areaTop + mY;
                    break;
                case BOTTOM_LEFT:
                    left = areaLeft + mX;
                    top = areaBottom - mY - height;
                    break;
                case BOTTOM_RIGHT:
                    left = areaRight - mX - width;
                    top = areaBottom - mY - height;
                    break;
                case TOP_LEFT:
                default:
                    left = areaLeft + mX;
                    top = areaTop + mY;
                    break;
            }
            // The extra offsets are added after the corner is chosen, so a positive x always moves
            // right and a positive y always moves down, whatever the align type.
            left += getExtraOffsetX();
            top += getExtraOffsetY();
            helper.layoutChild(view, left, top, left + width, top + height);
            onFixedViewLaidOut(view);
        }
    }

    /**
     * Added to the final left edge; 0 here.
     */
    protected int getExtraOffsetX() {
        return 0;
    }

    protected int getExtraOffsetY() {
        return 0;
    }

    /**
     * Called once for each view, right after layoutChild has placed it.
     */
    protected void onFixedViewLaidOut(View view) {
    }

    protected void measureFixed(View view, LayoutManagerHelper helper) {
        // Width starts from the content width, height from the full height less the list padding,
        // and both subtract the fix offsets, margins and padding. They are clamped at 0 so a list
        // smaller than its offsets gives a zero spec rather than a negative one.
        int areaWidth = Math.max(0, helper.getContentWidth() - helper.getFixOffsetLeft() - helper.getFixOffsetRight()
                - mMarginLeft - mMarginRight - mPaddingLeft - mPaddingRight);
        int areaHeight = Math.max(0, helper.getHeight() - helper.getPaddingTop() - helper.getPaddingBottom()
                - helper.getFixOffsetTop() - helper.getFixOffsetBottom()
                - mMarginTop - mMarginBottom - mPaddingTop - mPaddingBottom);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec;
        int heightSpec;
        // Without sketch measure or without layout params, both specs are AT_MOST the area, so the
        // view wraps its content but never exceeds the area.
        if (mSketchMeasure && lp != null) {
            widthSpec = helper.getChildMeasureSpec(areaWidth, lp.width, false);
            heightSpec = helper.getChildMeasureSpec(areaHeight, lp.height, false);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(areaWidth, View.MeasureSpec.AT_MOST);
            heightSpec = View.MeasureSpec.makeMeasureSpec(areaHeight, View.MeasureSpec.AT_MOST);
        }
        // Only the sketch branch can give an EXACTLY width, so the ratio applies only there. For
        // example, width 300 and ratio 0.7 give 300 / 0.7 = 428.57, plus 0.5, truncated to an
        // exact height of 429.
        if (!Float.isNaN(mAspectRatio) && mAspectRatio > 0
                && View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (View.MeasureSpec.getSize(widthSpec) / mAspectRatio + 0.5f), View.MeasureSpec.EXACTLY);
        }
        helper.measureChild(view, widthSpec, heightSpec);
    }
}
