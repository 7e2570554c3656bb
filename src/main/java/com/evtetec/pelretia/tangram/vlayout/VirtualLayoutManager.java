/*
 * Lays out a vertical list whose adapter positions are split among helpers sorted by the lower
 * bound of their ranges. ensureRows flattens the rows of every flow helper into one list, and each
 * row records the first adapter position it holds. The state is an anchor: a row index, the pixel
 * offset of that row's top below the top padding, and that row's first position, which survives
 * rebuilds of the row list. Every layout or scroll goes through relayout. It scraps all views,
 * moves and normalises the anchor, then calls each visible row's helper back through obtainView,
 * measureChild and layoutChild while mRecycler is set. Fixed helpers are laid out after the rows,
 * and background rectangles gathered per helper are drawn by an item decoration.
 */
package com.evtetec.pelretia.tangram.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.vlayout.extend.PerformanceMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A vertical layout manager whose adapter positions are split into ranges, each laid out by its
 * own {@link LayoutHelper}. Flow helpers give rows that are stacked from an anchor row; fixed
 * helpers put their views over the viewport after the rows. Every pass lays the visible rows out
 * again from the anchor, and scrolling moves the anchor.
 */
public class VirtualLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider, LayoutManagerHelper {

    /**
     * Phase name passed to the monitor around each layout pass that is not a pre-layout.
     */
    private static final String PHASE_LAYOUT = "layout";

    /**
     * Bundle keys for the saved anchor; on restore they become the pending scroll values, not the
     * live anchor.
     */
    private static final String KEY_ANCHOR_POSITION = "anchorPosition";

    private static final String KEY_ANCHOR_OFFSET = "anchorOffset";

    /**
     * A view holder that should be kept rather than dropped when the shared pool is full.
     */
    public interface CacheViewHolder {
        /**
         * Read by InnerRecycledViewPool when a view type is full; true makes that type's maximum
         * grow by one instead of dropping the holder.
         */
        boolean needCached();
    }

    /**
     * Makes the views that draw the backgrounds of the helpers.
     */
    public interface LayoutViewFactory {
        /**
         * Called the first time a helper with a non-zero colour is drawn, and the view is then
         * reused from mBackgroundViews. It is measured, laid out and drawn onto the list canvas
         * but never added as a child.
         */
        View generateLayoutView(Context context);
    }

    /**
     * One entry of the flattened row list: the helper, the row's index inside that helper, and the
     * adapter position of its first item, which rowIndexOf searches.
     */
    private static final class Row {
        final LayoutHelper helper;
        final int index;
        final int firstPosition;

        Row(LayoutHelper helper, int index, int firstPosition) {
            this.helper = helper;
            this.index = index;
            this.firstPosition = firstPosition;
        }
    }

    private final Context mContext;

    /**
     * Kept sorted by range lower bound; helpers without a range are never added.
     */
    private final List<LayoutHelper> mHelpers = new ArrayList<>();

    /**
     * Rows of the flow helpers whose ranges end before the item count, in helper order; rebuilt
     * only while mRowsDirty is set.
     */
    private final List<Row> mRows = new ArrayList<>();

    /**
     * Set by setLayoutHelpers and every adapter change callback, cleared only by ensureRows.
     */
    private boolean mRowsDirty = true;

    /**
     * Index into mRows of the row at the top; its top lies mAnchorOffset below the top padding,
     * negative while that row is partly scrolled above it.
     */
    private int mAnchorRow = 0;

    /**
     * First adapter position of the anchor row, used to find the anchor row again after mRows is
     * rebuilt.
     */
    private int mAnchorPosition = 0;

    private int mAnchorOffset = 0;

    /**
     * Target set by scrollToPositionWithOffset or restore; it replaces the anchor at the next
     * onLayoutChildren and is then reset to NO_POSITION.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;

    private int mPendingOffset = 0;

    /**
     * Recycler of the running pass; it is non-null only inside relayout, so obtainView and
     * measureRow work only during a pass.
     */
    private RecyclerView.Recycler mRecycler;

    /**
     * Views obtained through obtainView since the last clear; used for the visible positions and
     * to scrap views of measured rows.
     */
    private final List<View> mAddedViews = new ArrayList<>();

    /**
     * Smallest and largest adapter positions among views of flow rows; views of fixed helpers are
     * not counted.
     */
    private int mFirstVisiblePosition = RecyclerView.NO_POSITION;

    private int mLastVisiblePosition = RecyclerView.NO_POSITION;

    /**
     * Rows laid out in the last pass: first row index and the tops and heights of the rows.
     */
    private int mLaidOutFirstRow = 0;

    /**
     * Each entry is {top, height} in list coordinates, and entry i belongs to row mLaidOutFirstRow
     * + i.
     */
    private final List<int[]> mLaidOutRows = new ArrayList<>();

    private final Rect mFixOffset = new Rect();

    private LayoutViewFactory mLayoutViewFactory;

    private PerformanceMonitor mPerformanceMonitor;

    /**
     * Background rectangle per helper for the current pass, the union of its laid-out rows; keyed
     * by identity.
     */
    private final Map<LayoutHelper, Rect> mBackgroundBounds = new IdentityHashMap<>();

    /**
     * Cached background views per helper, emptied when the factory changes and trimmed to the
     * current helpers.
     */
    private final Map<LayoutHelper, View> mBackgroundViews = new HashMap<>();

    private RecyclerView mRecyclerView;

    /**
     * Drawing in onDraw of an item decoration puts the backgrounds under the child views, which
     * are drawn afterwards.
     */
    private final RecyclerView.ItemDecoration mBackgroundDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawBackgrounds(c);
        }
    };

    public VirtualLayoutManager(Context context) {
        this.mContext = context;
    }

    public void setLayoutViewFactory(LayoutViewFactory factory) {
        this.mLayoutViewFactory = factory;
        // Views made by the old factory are dropped so the new factory makes them again.
        mBackgroundViews.clear();
    }

    public void setPerformanceMonitor(PerformanceMonitor performanceMonitor) {
        this.mPerformanceMonitor = performanceMonitor;
    }

    /**
     * Insets of the area the fixed helpers place their views in.
     */
    public void setFixOffset(int left, int top, int right, int bottom) {
        mFixOffset.set(left, top, right, bottom);
        // The new insets take effect only at the next layout pass.
        requestLayout();
    }

    /**
     * Replaces the helpers; each must have its range set. They are laid out in the order of their
     * ranges.
     */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers.clear();
        if (helpers != null) {
            for (LayoutHelper helper : helpers) {
                if (helper != null && helper.getRange() != null) {
                    mHelpers.add(helper);
                }
            }
        }
        // Vertical order follows the lower bounds, not the order passed in; Collections.sort is
        // stable, so equal lower bounds keep the caller's order.
        Collections.sort(mHelpers, (a, b) -> Integer.compare(a.getRange().getLower(), b.getRange().getLower()));
        // Background views of helpers no longer present are removed; retainAll matches by the
        // helpers' equals.
        mBackgroundViews.keySet().retainAll(mHelpers);
        mRowsDirty = true;
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return Collections.unmodifiableList(mHelpers);
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        // Returns the first helper in lower-bound order whose range covers the position, fixed
        // helpers included, or null when none does.
        for (LayoutHelper helper : mHelpers) {
            if (!helper.isOutOfRange(position)) {
                return helper;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The decoration is added on attach and removed on detach, so backgrounds are drawn only
        // while attached.
        view.addItemDecoration(mBackgroundDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mBackgroundDecoration);
        mRecyclerView = null;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        mRowsDirty = true;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        mRowsDirty = true;
        // Inserting before the anchor shifts it so the same item stays on top: anchor 10 with 3
        // items inserted at 4 becomes 13. An insert exactly at the anchor position leaves it
        // there.
        if (positionStart < mAnchorPosition) {
            mAnchorPosition += itemCount;
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        mRowsDirty = true;
        // Removing 3 items at 2 with anchor 10 gives 7. When the removed block covers the anchor,
        // such as 5 items at 8, the anchor moves to 8 with offset 0.
        if (positionStart + itemCount <= mAnchorPosition) {
            mAnchorPosition -= itemCount;
        } else if (positionStart <= mAnchorPosition) {
            mAnchorPosition = positionStart;
            mAnchorOffset = 0;
        }
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        mRowsDirty = true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        mRowsDirty = true;
        // A new adapter starts at the top.
        mAnchorRow = 0;
        mAnchorPosition = 0;
        mAnchorOffset = 0;
    }

    private void ensureRows(int itemCount) {
        if (!mRowsDirty) {
            return;
        }
        mRows.clear();
        for (LayoutHelper helper : mHelpers) {
            // Fixed helpers get no rows, and a helper whose upper bound is not below the item
            // count is skipped entirely. For example, range [0, 9] with 8 items is skipped.
            if (helper.isFixLayout() || helper.getRange().getUpper() >= itemCount) {
                continue;
            }
            // prepareRows must run before getRowCount and getRowFirstPosition are read.
            helper.prepareRows();
            for (int i = 0, count = helper.getRowCount(); i < count; i++) {
                mRows.add(new Row(helper, i, helper.getRowFirstPosition(i)));
            }
        }
        mRowsDirty = false;
        // The anchor row is found again from the saved position, because row indexes may change
        // with the rebuild.
        mAnchorRow = rowIndexOf(mAnchorPosition);
    }

    /**
     * Index of the row holding the position, or of the last row starting before it.
     */
    private int rowIndexOf(int position) {
        // An empty list gives 0; callers check for emptiness themselves.
        if (mRows.isEmpty()) {
            return 0;
        }
        int low = 0;
        int high = mRows.size() - 1;
        while (low < high) {
            // Finds the last row whose first position is at most the target; the upper midpoint
            // keeps low moving. For rows starting at 0, 4 and 8 and position 6: mid 1 gives low 1,
            // then mid 2 fails and high becomes 1, so the result is 1. A position before every row
            // gives 0.
            int mid = (low + high + 1) >>> 1;
            if (mRows.get(mid).firstPosition <= position) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter drops every view and resets the anchor and the per-pass records.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mAnchorRow = 0;
            mAnchorPosition = 0;
            mAnchorOffset = 0;
            mLaidOutRows.clear();
            mBackgroundBounds.clear();
            return;
        }
        // Pre-layout passes lay out nothing.
        if (state.isPreLayout()) {
            return;
        }
        ensureRows(state.getItemCount());
        // A pending target replaces the anchor row and offset; relayout then sets mAnchorPosition
        // from the chosen row.
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mAnchorRow = rowIndexOf(mPendingPosition);
            mAnchorOffset = mPendingOffset;
            mPendingPosition = RecyclerView.NO_POSITION;
            mPendingOffset = 0;
        }
        // Timing needs the attached list, so no phase is recorded while detached.
        View monitored = mRecyclerView;
        if (mPerformanceMonitor != null && monitored != null) {
            mPerformanceMonitor.recordStart(PHASE_LAYOUT, monitored);
        }
        // Views left in the scrap are recycled by the list itself at the end of its layout.
        relayout(recycler, 0, false);
        if (mPerformanceMonitor != null && monitored != null) {
            mPerformanceMonitor.recordEnd(PHASE_LAYOUT, monitored);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children, no movement or no items, nothing is scrolled.
        if (getChildCount() == 0 || dy == 0 || state.getItemCount() == 0) {
            return 0;
        }
        ensureRows(state.getItemCount());
        return relayout(recycler, dy, true);
    }

    /**
     * Moves the anchor by {@code dy}, keeps the content inside the viewport and lays the visible
     * rows out again; returns the distance actually scrolled.
     */
    private int relayout(RecyclerView.Recycler recycler, int dy, boolean recycleScrap) {
        // The finally block clears the recycler, so callbacks outside a pass can't reach a stale
        // one.
        mRecycler = recycler;
        try {
            // Every view is scrapped first; helpers take back the visible ones and the rest stay
            // in scrap.
            detachAndScrapAttachedViews(recycler);
            int limit = getHeight() - getPaddingBottom();
            int consumed = dy;
            // Clamps the stored anchor row into the current row list, which may have shrunk.
            int row = Math.max(0, Math.min(mAnchorRow, mRows.size() - 1));
            // Positive dy moves content up and lowers the offset: offset -30 with dy 50 gives -80.
            int offset = mAnchorOffset - dy;
            if (mRows.isEmpty()) {
                row = 0;
                offset = 0;
                consumed = 0;
            } else {
                // Rows that scrolled fully above the top give the anchor to the row below.
                while (row < mRows.size() - 1) {
                    // With offset -80 and a row height of 60, the sum -20 is not above 0, so the
                    // anchor moves to the next row at offset -20. The last row always stays as
                    // anchor.
                    int height = measureRow(row);
                    if (offset + height > 0) {
                        break;
                    }
                    offset += height;
                    row++;
                }
                // A gap above the anchor is filled with the rows before it.
                while (offset > 0 && row > 0) {
                    // With offset 25 at row 3 and row 2 being 40 high, the anchor becomes row 2 at
                    // offset -15.
                    row--;
                    offset -= measureRow(row);
                }
                // Content cannot start below the top padding, so the surplus is taken back from
                // the result. For example, dy -40 leaving offset 25 at row 0 returns -15.
                if (offset > 0) {
                    consumed += offset;
                    offset = 0;
                }
            }

            // The returned bottom is the top plus the heights of every laid-out row.
            int bottom = layoutRows(row, offset, limit);
            // True when the last row in mRows was laid out.
            boolean reachedEnd = mLaidOutFirstRow + mLaidOutRows.size() >= mRows.size();
            // Skipped when content already starts at the very top, so a list shorter than the
            // viewport stays at the top.
            if (reachedEnd && bottom < limit && !(row == 0 && offset == 0)) {
                // The end came into view with room under it: pull the content down again.
                int shift = limit - bottom;
                // With limit 1000 and bottom 940, the shift is 60: the offset grows by 60 and the
                // scrolled distance shrinks by 60. The rows above are then refilled and clamped at
                // the top as before.
                offset += shift;
                consumed -= shift;
                while (offset > 0 && row > 0) {
                    row--;
                    offset -= measureRow(row);
                }
                if (offset > 0) {
                    consumed += offset;
                    offset = 0;
                }
                // The first layout's views are scrapped again, and the rows are laid out once more
                // at the corrected offset.
                detachAndScrapAttachedViews(recycler);
                layoutRows(row, offset, limit);
            }
            // Fixed views are added after the rows, so they draw over them; they receive the
            // visible range just computed.
            layoutFixedHelpers();

            // The normalised anchor is kept for the next pass.
            mAnchorRow = row;
            mAnchorOffset = offset;
            mAnchorPosition = mRows.isEmpty() ? 0 : mRows.get(row).firstPosition;

            // Only scroll passes recycle the leftover scrap here.
            if (recycleScrap) {
                recycleScrap(recycler);
            }
            return consumed;
        } finally {
            mRecycler = null;
        }
    }

    /**
     * Lays out rows from {@code row} with its top at {@code offset} below the top padding until
     * the viewport is full; returns the bottom of the last row.
     */
    private int layoutRows(int row, int offset, int limit) {
        // Per-pass records are reset because layoutRows may run twice in one pass and only the
        // last run counts.
        mLaidOutRows.clear();
        mBackgroundBounds.clear();
        mLaidOutFirstRow = row;
        mFirstVisiblePosition = RecyclerView.NO_POSITION;
        mLastVisiblePosition = RecyclerView.NO_POSITION;
        // The top is counted from the padding, so a negative offset starts the row above the
        // visible area.
        int top = getPaddingTop() + offset;
        int index = row;
        // Rows are added until one starts at or below the limit; the last row may extend past it.
        while (index < mRows.size() && top < limit) {
            Row current = mRows.get(index);
            mAddedViews.clear();
            // The helper obtains its views through obtainView, which records them in mAddedViews
            // so their positions can be read below.
            int height = current.helper.layoutRow(current.index, top, this);
            for (View view : mAddedViews) {
                int position = getPosition(view);
                if (mFirstVisiblePosition == RecyclerView.NO_POSITION || position < mFirstVisiblePosition) {
                    mFirstVisiblePosition = position;
                }
                mLastVisiblePosition = Math.max(mLastVisiblePosition, position);
            }
            // Stored for the scroll-bar estimates and for the end check in relayout.
            mLaidOutRows.add(new int[]{top, height});
            recordBackground(current, top, height);
            top += height;
            index++;
        }
        mAddedViews.clear();
        return top;
    }

    private void recordBackground(Row row, int top, int height) {
        LayoutHelper helper = row.helper;
        // A helper's top margin is left out on its first row and its bottom margin on its last.
        // The sides leave out the left and right margins.
        int areaTop = top + (row.index == 0 ? helper.getMarginTop() : 0);
        int areaBottom = top + height - (row.index == helper.getRowCount() - 1 ? helper.getMarginBottom() : 0);
        Rect bounds = mBackgroundBounds.get(helper);
        if (bounds == null) {
            bounds = new Rect(getPaddingLeft() + helper.getMarginLeft(), areaTop,
                    getWidth() - getPaddingRight() - helper.getMarginRight(), areaBottom);
            mBackgroundBounds.put(helper, bounds);
        } else {
            // Later rows of the same helper widen the rectangle already made.
            bounds.top = Math.min(bounds.top, areaTop);
            bounds.bottom = Math.max(bounds.bottom, areaBottom);
        }
    }

    private void layoutFixedHelpers() {
        for (LayoutHelper helper : mHelpers) {
            // Uses the same item-count rule as ensureRows, and passes the visible positions from
            // the rows just laid out.
            if (helper.isFixLayout() && helper.getRange().getUpper() < getItemCount()) {
                helper.layoutFixedViews(this, mFirstVisiblePosition, mLastVisiblePosition);
            }
        }
    }

    /**
     * Height of a row, found by laying it out and putting its views back into the scrap.
     */
    private int measureRow(int row) {
        // Lays the row out at top 0 to learn its height, then scraps its views so layoutRows can
        // take them again. It needs mRecycler, so it works only inside relayout.
        Row current = mRows.get(row);
        mAddedViews.clear();
        int height = current.helper.layoutRow(current.index, 0, this);
        for (View view : new ArrayList<>(mAddedViews)) {
            detachAndScrapView(view, mRecycler);
        }
        mAddedViews.clear();
        return height;
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        // The scrap list is copied, because recycling a view takes it out of the list being
        // iterated.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void drawBackgrounds(Canvas canvas) {
        if (mLayoutViewFactory == null) {
            return;
        }
        for (Map.Entry<LayoutHelper, Rect> entry : mBackgroundBounds.entrySet()) {
            LayoutHelper helper = entry.getKey();
            Rect bounds = entry.getValue();
            // A colour of 0 or an empty rectangle draws nothing for that helper.
            if (helper.getBgColor() == 0 || bounds.isEmpty()) {
                continue;
            }
            View layoutView = mBackgroundViews.get(helper);
            if (layoutView == null) {
                layoutView = mLayoutViewFactory.generateLayoutView(mContext);
                mBackgroundViews.put(helper, layoutView);
            }
            layoutView.setBackgroundColor(helper.getBgColor());
            // Measured exactly to the rectangle, laid out at the origin, then drawn with the
            // canvas moved to the rectangle's corner; the canvas state is restored after each
            // draw.
            layoutView.measure(View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY));
            layoutView.layout(0, 0, bounds.width(), bounds.height());
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            layoutView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    // ------------------------------------------------------------------ positions and scrolling

    public int findFirstVisibleItemPosition() {
        // Set by the last layoutRows; NO_POSITION before any layout or when no flow view was
        // added.
        return mFirstVisiblePosition;
    }

    public int findLastVisibleItemPosition() {
        return mLastVisiblePosition;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /**
     * Puts the row holding the position at {@code offset} below the top of the list.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        // Applied at the next layout, where the row whose first position is at most this position
        // is put at the offset, so the row's top aligns, not the item's.
        mPendingPosition = position;
        mPendingOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target's top with the top of the list.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        // Targets before the first visible position scroll up; all others scroll down, visible
        // targets included.
        int first = mFirstVisiblePosition == RecyclerView.NO_POSITION ? 0 : mFirstVisiblePosition;
        return new PointF(0, targetPosition < first ? -1 : 1);
    }

    private float averageRowHeight() {
        // The average covers only the rows of the last pass, and it is 0 when none were laid out.
        if (mLaidOutRows.isEmpty()) {
            return 0;
        }
        long total = 0;
        for (int[] row : mLaidOutRows) {
            total += row[1];
        }
        return total / (float) mLaidOutRows.size();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (mLaidOutRows.isEmpty()) {
            return 0;
        }
        // Hidden is how far the first laid-out row starts above the top padding. With first row 5,
        // an average of 100, padding 0 and a top of -30, the result is 530.
        int hidden = getPaddingTop() - mLaidOutRows.get(0)[0];
        return Math.max(0, (int) (mLaidOutFirstRow * averageRowHeight()) + hidden);
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (mLaidOutRows.isEmpty()) {
            return 0;
        }
        // Estimated as rows times the average height, and at least the extent: 40 rows averaging
        // 100 give 4000.
        return Math.max(computeVerticalScrollExtent(state), (int) (mRows.size() * averageRowHeight()));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The position is saved rather than the row index, because rows may differ when state is
        // restored.
        bundle.putInt(KEY_ANCHOR_POSITION, mAnchorPosition);
        bundle.putInt(KEY_ANCHOR_OFFSET, mAnchorOffset);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing key gives NO_POSITION, which leaves no pending scroll.
            mPendingPosition = bundle.getInt(KEY_ANCHOR_POSITION, RecyclerView.NO_POSITION);
            mPendingOffset = bundle.getInt(KEY_ANCHOR_OFFSET, 0);
            requestLayout();
        }
    }

    // ------------------------------------------------------------------ LayoutManagerHelper

    @Override
    public View obtainView(int position) {
        // Valid only during relayout; the view is added as the last child and recorded for the
        // visible-position count.
        View view = mRecycler.getViewForPosition(position);
        addView(view);
        mAddedViews.add(view);
        return view;
    }

    @Override
    public void measureChild(View child, int widthSpec, int heightSpec) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Decoration insets and layout margins are taken out of the offered specs before
        // measuring.
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int vertical = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        child.measure(shrinkSpec(widthSpec, horizontal), shrinkSpec(heightSpec, vertical));
    }

    private static int shrinkSpec(int spec, int by) {
        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return spec;
        }
        // UNSPECIFIED is returned unchanged above; other specs lose the given amount but never go
        // below 0. For example, EXACTLY 300 shrunk by 20 gives EXACTLY 280.
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(spec) - by), mode);
    }

    @Override
    public int getChildMeasureSpec(int parentSize, int childDimension, boolean scrolling) {
        // The parent is treated as EXACTLY with no padding.
        return RecyclerView.LayoutManager.getChildMeasureSpec(parentSize, View.MeasureSpec.EXACTLY, 0,
                childDimension, scrolling);
    }

    @Override
    public int getMeasuredWidthWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public int getMeasuredHeightWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    @Override
    public int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public int getFixOffsetLeft() {
        return mFixOffset.left;
    }

    @Override
    public int getFixOffsetTop() {
        return mFixOffset.top;
    }

    @Override
    public int getFixOffsetRight() {
        return mFixOffset.right;
    }

    @Override
    public int getFixOffsetBottom() {
        return mFixOffset.bottom;
    }
}
