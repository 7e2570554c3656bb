package com.evtetec.pelretia.tangram.vlayout.layout;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.LayoutManagerHelper;

/**
 * Item count, margins (outside the background), paddings (inside it), background colour and
 * aspect ratio shared by the helpers. Flow helpers lay out row contents; this class adds the top
 * margin and padding to the first row, the gap between rows and the bottom padding and margin to
 * the last row.
 */
public abstract class BaseLayoutHelper extends LayoutHelper {

    protected int mItemCount = 0;

    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    protected int mBgColor;

    protected float mAspectRatio = Float.NaN;

    @Override
    public void setItemCount(int itemCount) {
        this.mItemCount = Math.max(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    @Override
    public int getBgColor() {
        return mBgColor;
    }

    /**
     * Width divided by height of each item; NaN leaves the height to the item itself.
     */
    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    public int getMarginLeft() {
        return mMarginLeft;
    }

    @Override
    public int getMarginTop() {
        return mMarginTop;
    }

    @Override
    public int getMarginRight() {
        return mMarginRight;
    }

    @Override
    public int getMarginBottom() {
        return mMarginBottom;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    /**
     * Left edge of the row contents inside the list, margin and padding.
     */
    protected int contentLeft(LayoutManagerHelper helper) {
        return helper.getPaddingLeft() + mMarginLeft + mPaddingLeft;
    }

    /**
     * Width of the row contents inside the list, margins and paddings.
     */
    protected int contentWidth(LayoutManagerHelper helper) {
        return Math.max(0, helper.getContentWidth() - mMarginLeft - mMarginRight - mPaddingLeft - mPaddingRight);
    }

    /**
     * Space above every row but the first.
     */
    protected int getRowGap() {
        return 0;
    }

    @Override
    public int layoutRow(int row, int top, LayoutManagerHelper helper) {
        int y = top;
        if (row == 0) {
            y += mMarginTop + mPaddingTop;
        } else {
            y += getRowGap();
        }
        y += layoutRowContent(row, y, helper);
        if (row == getRowCount() - 1) {
            y += mPaddingBottom + mMarginBottom;
        }
        return y - top;
    }

    /**
     * Lays out the views of a row from {@code top} and returns the height of the row contents.
     */
    protected int layoutRowContent(int row, int top, LayoutManagerHelper helper) {
        return 0;
    }

    @Override
    public void prepareRows() {
    }

    @Override
    public int getRowCount() {
        return 0;
    }

    @Override
    public int getRowFirstPosition(int row) {
        return getRange() == null ? -1 : getRange().getLower();
    }

    /**
     * Measures a child at the given width; its height comes from the aspect ratio when one is set,
     * else from its own layout params.
     */
    protected void measureWithWidth(View view, int width, LayoutManagerHelper helper) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
        int heightSpec;
        if (!Float.isNaN(mAspectRatio) && mAspectRatio > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec((int) (width / mAspectRatio + 0.5f),
                    View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = helper.getChildMeasureSpec(helper.getHeight(),
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, true);
        }
        helper.measureChild(view, widthSpec, heightSpec);
    }
}
