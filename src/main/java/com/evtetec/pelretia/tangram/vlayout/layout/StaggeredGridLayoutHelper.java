/*
 * Lays out the whole range as a single row: getRowCount gives 1 once there is a range with items.
 * layoutRowContent walks the positions in order, puts each in the column whose bottom is highest
 * on screen, measures it at the column width and stacks it there with vGap. The tallest column's
 * height becomes the row height.
 */
package com.evtetec.pelretia.tangram.vlayout.layout;

import android.view.View;

import com.evtetec.pelretia.tangram.vlayout.LayoutManagerHelper;

/**
 * Items of equal width in {@code lane} columns; each item goes to the bottom of the shortest
 * column. The whole range is laid out as one block.
 */
public class StaggeredGridLayoutHelper extends BaseLayoutHelper {

    private int mLanes;

    private int mVGap = 0;

    private int mHGap = 0;

    public StaggeredGridLayoutHelper() {
        this(1, 0);
    }

    public StaggeredGridLayoutHelper(int lanes) {
        this(lanes, 0);
    }

    public StaggeredGridLayoutHelper(int lanes, int gap) {
        setLane(lanes);
        setGap(gap);
    }

    public void setLane(int lane) {
        // Fewer than one lane is raised to one.
        this.mLanes = Math.max(1, lane);
    }

    public int getLane() {
        return mLanes;
    }

    public void setGap(int gap) {
        setVGap(gap);
        setHGap(gap);
    }

    public void setVGap(int vGap) {
        this.mVGap = Math.max(0, vGap);
    }

    public void setHGap(int hGap) {
        this.mHGap = Math.max(0, hGap);
    }

    @Override
    public int getRowCount() {
        return getRange() == null || mItemCount == 0 ? 0 : 1;
    }

    @Override
    protected int layoutRowContent(int row, int top, LayoutManagerHelper helper) {
        int totalWidth = contentWidth(helper);
        // The width is truncated: 1000 wide with 3 lanes and hGap 10 gives (1000 - 20) / 3 =
        // 326.67, so 326, leaving 2 pixels unused at the right.
        int laneWidth = (int) ((totalWidth - (mLanes - 1) * mHGap) / (float) mLanes);
        int left = contentLeft(helper);
        int[] laneBottoms = new int[mLanes];
        boolean[] laneUsed = new boolean[mLanes];
        int start = getRange().getLower();
        int end = getRange().getUpper();
        for (int position = start; position <= end; position++) {
            int lane = 0;
            // The strict comparison sends ties to the lowest lane, so the first items fill lanes
            // left to right.
            for (int i = 1; i < mLanes; i++) {
                if (laneBottoms[i] < laneBottoms[lane]) {
                    lane = i;
                }
            }
            View view = helper.obtainView(position);
            measureWithWidth(view, laneWidth, helper);
            // The gap goes only between items in the same lane, not above a lane's first item,
            // which is why lane use is tracked apart from the bottoms.
            int y = top + laneBottoms[lane] + (laneUsed[lane] ? mVGap : 0);
            int x = left + lane * (laneWidth + mHGap);
            int height = helper.getMeasuredHeightWithMargins(view);
            helper.layoutChild(view, x, y, x + laneWidth, y + height);
            // Bottoms are kept relative to top, so their maximum is the block's height.
            laneBottoms[lane] = y + height - top;
            laneUsed[lane] = true;
        }
        int height = 0;
        for (int bottom : laneBottoms) {
            height = Math.max(height, bottom);
        }
        return height;
    }
}
