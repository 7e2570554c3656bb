package com.evtetec.pelretia.tangram.vlayout.layout;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.tangram.vlayout.LayoutManagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of {@code spanCount} columns; each item takes the columns its {@link SpanSizeLookup} gives
 * it, and a row ends when the next item no longer fits. Columns are {@code hGap} apart and rows
 * {@code vGap} apart. With {@code autoExpand} the items of a row that is not full share out the
 * spare width.
 */
public class GridLayoutHelper extends BaseLayoutHelper {

    private int mSpanCount;

    private int mVGap = 0;

    private int mHGap = 0;

    private boolean mIsAutoExpand = false;

    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    /**
     * First position of each row, built by prepareRows.
     */
    private final List<Integer> mRowStarts = new ArrayList<>();

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        setSpanCount(spanCount);
        setItemCount(itemCount);
    }

    public void setSpanCount(int spanCount) {
        this.mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        if (spanSizeLookup != null) {
            spanSizeLookup.setStartPosition(mSpanSizeLookup.getStartPosition());
            this.mSpanSizeLookup = spanSizeLookup;
        }
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setVGap(int vGap) {
        this.mVGap = Math.max(0, vGap);
    }

    public void setHGap(int hGap) {
        this.mHGap = Math.max(0, hGap);
    }

    public void setGap(int gap) {
        setVGap(gap);
        setHGap(gap);
    }

    public void setAutoExpand(boolean isAutoExpand) {
        this.mIsAutoExpand = isAutoExpand;
    }

    @Override
    protected void onRangeChange(int start, int end) {
        mSpanSizeLookup.setStartPosition(start);
    }

    @Override
    protected int getRowGap() {
        return mVGap;
    }

    /**
     * Span of a position, kept between 1 and the span count.
     */
    private int spanSizeOf(int position) {
        int span = mSpanSizeLookup.getSpanSize(position);
        if (span < 1) {
            span = 1;
        }
        return Math.min(span, mSpanCount);
    }

    @Override
    public void prepareRows() {
        mRowStarts.clear();
        if (getRange() == null) {
            return;
        }
        int start = getRange().getLower();
        int end = getRange().getUpper();
        int used = mSpanCount;
        for (int position = start; position <= end; position++) {
            int span = spanSizeOf(position);
            if (used + span > mSpanCount) {
                mRowStarts.add(position);
                used = 0;
            }
            used += span;
        }
    }

    @Override
    public int getRowCount() {
        return mRowStarts.size();
    }

    @Override
    public int getRowFirstPosition(int row) {
        return mRowStarts.get(row);
    }

    private int rowLastPosition(int row) {
        return row + 1 < mRowStarts.size() ? mRowStarts.get(row + 1) - 1 : getRange().getUpper();
    }

    @Override
    protected int layoutRowContent(int row, int top, LayoutManagerHelper helper) {
        int first = getRowFirstPosition(row);
        int last = rowLastPosition(row);
        int count = last - first + 1;
        int totalWidth = contentWidth(helper);
        float unitWidth = (totalWidth - (mSpanCount - 1) * mHGap) / (float) mSpanCount;

        int usedSpans = 0;
        int[] spans = new int[count];
        for (int i = 0; i < count; i++) {
            spans[i] = spanSizeOf(first + i);
            usedSpans += spans[i];
        }
        // A row that is not full spreads its spare columns over its items when auto expand is on.
        if (mIsAutoExpand && usedSpans < mSpanCount) {
            unitWidth = (totalWidth - (usedSpans - 1) * mHGap) / (float) usedSpans;
        }

        View[] views = new View[count];
        int[] widths = new int[count];
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = helper.obtainView(first + i);
            int width = (int) (unitWidth * spans[i] + (spans[i] - 1) * mHGap + 0.5f);
            measureWithWidth(view, width, helper);
            views[i] = view;
            widths[i] = width;
            rowHeight = Math.max(rowHeight, helper.getMeasuredHeightWithMargins(view));
        }

        int left = contentLeft(helper);
        for (int i = 0; i < count; i++) {
            View view = views[i];
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Items that ask to match their parent take the height of the row.
            if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && helper.getMeasuredHeightWithMargins(view) != rowHeight) {
                helper.measureChild(view,
                        View.MeasureSpec.makeMeasureSpec(widths[i], View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
            }
            helper.layoutChild(view, left, top, left + widths[i], top + helper.getMeasuredHeightWithMargins(view));
            left += widths[i] + mHGap;
        }
        return rowHeight;
    }

    /**
     * Gives the number of columns a position takes. Positions are adapter positions; the start
     * position is the first position of the helper's range.
     */
    public static abstract class SpanSizeLookup {

        private int mStartPosition = 0;

        public abstract int getSpanSize(int position);

        public void setStartPosition(int startPosition) {
            this.mStartPosition = startPosition;
        }

        public int getStartPosition() {
            return mStartPosition;
        }
    }

    static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
