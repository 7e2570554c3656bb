/*
 * Gives each position of the range its own row. getRowFirstPosition maps row r to the range's
 * lower bound plus r, and layoutRowContent measures that one view at the full content width. It
 * places the view at the given top and returns its height with margins as the row height.
 * getRowGap supplies the divider height as the space between rows.
 */
package com.evtetec.pelretia.tangram.vlayout.layout;

import android.view.View;

import com.evtetec.pelretia.tangram.vlayout.LayoutManagerHelper;

/**
 * One item per row across the full content width, rows {@code dividerHeight} apart.
 */
public class LinearLayoutHelper extends BaseLayoutHelper {

    private int mDividerHeight = 0;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        this(dividerHeight, 0);
    }

    public LinearLayoutHelper(int dividerHeight, int itemCount) {
        setItemCount(itemCount);
        setDividerHeight(dividerHeight);
    }

    public void setDividerHeight(int dividerHeight) {
        // A negative divider height is clamped to 0.
        this.mDividerHeight = Math.max(0, dividerHeight);
    }

    public int getDividerHeight() {
        return mDividerHeight;
    }

    @Override
    protected int getRowGap() {
        return mDividerHeight;
    }

    @Override
    public int getRowCount() {
        // The row count comes from mItemCount, and is 0 until a range has been set.
        return getRange() == null ? 0 : mItemCount;
    }

    @Override
    public int getRowFirstPosition(int row) {
        return getRange().getLower() + row;
    }

    @Override
    protected int layoutRowContent(int row, int top, LayoutManagerHelper helper) {
        View view = helper.obtainView(getRowFirstPosition(row));
        int left = contentLeft(helper);
        int width = contentWidth(helper);
        measureWithWidth(view, width, helper);
        // The height includes the view's margins, so the row leaves room for them.
        int height = helper.getMeasuredHeightWithMargins(view);
        helper.layoutChild(view, left, top, left + width, top + height);
        return height;
    }
}
