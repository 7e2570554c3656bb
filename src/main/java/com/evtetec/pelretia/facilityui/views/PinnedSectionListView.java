/*
 * ListView that keeps the current section row pinned at the top while its rows scroll underneath.
 * Every constructor installs an internal scroll listener that forwards to the caller's listener
 * and then recomputes the pinned section. That section is rendered as a separate copy from the
 * adapter, measured to the list's width and drawn over the children in dispatchDraw. It is shifted
 * upward by a negative offset while the next section row pushes into it. The pinned view, its
 * position and its offset are shared between the scroll update and drawing, and setAdapter clears
 * them.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows stay pinned at the top while the rows of their section scroll under
 * them; the next section row pushes the pinned one up. The adapter tells which view types are
 * sections.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapters that do not implement this never pin anything, because isPinned is then always
     * false.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's listener; setOnScrollListener only stores it here, so the internal listener
     * stays the one the ListView calls.
     */
    private OnScrollListener delegateOnScrollListener;
    private View pinnedView;
    /**
     * -1 means nothing is pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Pixels to shift the pinned view: 0 normally, negative while the next section row pushes it
     * up.
     */
    private int pinnedOffset;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Runs after the delegate, so the pinned section is updated on every scroll callback.
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // super is needed because this class's own setOnScrollListener only records a delegate;
        // without this call no scroll would update the pinned section.
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // super is deliberately not called, so the internal listener is never replaced.
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Cleared first, because the old pinned copy was built from the old adapter's data.
        destroyPinnedView();
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /**
     * The section row at or above the first visible row is pinned; it is pushed up by the next
     * visible section row once that row reaches its bottom edge.
     */
    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        // No adapter, no visible rows or a first row past the data means there is nothing to pin.
        if (adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            destroyPinnedView();
            return;
        }
        int sectionPosition = -1;
        // Scans upward from the first visible row; example: with sections at 0 and 5 and row 7
        // first visible, section 5 is chosen.
        for (int position = firstVisibleItem; position >= 0; position--) {
            if (isPinned(adapter, position)) {
                sectionPosition = position;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // A section row that is itself fully in place at the top needs no pinned copy.
        if (sectionPosition < 0 || (sectionPosition == firstVisibleItem && firstChild != null
                && firstChild.getTop() >= getPaddingTop())) {
            destroyPinnedView();
            return;
        }
        // The copy is rebuilt only when the section changes, so scrolling within one section
        // reuses the same view.
        if (sectionPosition != pinnedPosition || pinnedView == null) {
            createPinnedView(adapter, sectionPosition);
        }
        // Reset on each pass, so the pinned view returns to the top once the next section has
        // moved away.
        pinnedOffset = 0;
        int lastVisible = firstVisibleItem + visibleItemCount;
        // Example: top padding 0, pinned height 40 and the next section's top at 25 give bottom 40
        // and offset -15, drawing the pinned view 15 pixels up.
        for (int position = firstVisibleItem + 1; position < lastVisible && position < adapter.getCount(); position++) {
            if (isPinned(adapter, position)) {
                // getChildAt counts visible children only, so the child index is the position
                // minus the first visible position.
                View nextSection = getChildAt(position - firstVisibleItem);
                int bottom = getPaddingTop() + pinnedView.getHeight();
                if (nextSection != null && nextSection.getTop() < bottom) {
                    pinnedOffset = nextSection.getTop() - bottom;
                }
                // Only the nearest following section can push the pinned one, so the scan stops at
                // the first one found.
                break;
            }
        }
        // Forces dispatchDraw to run again with the new view and offset.
        invalidate();
    }

    private void createPinnedView(ListAdapter adapter, int position) {
        // A null convertView gives a fresh view, so the pinned copy is never one of the list's
        // recycled rows.
        View view = adapter.getView(position, null, this);
        // Exact width matches the list's content area; an unspecified height lets the row take its
        // natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin; dispatchDraw supplies the padding and offset through a canvas
        // translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = position;
    }

    private void destroyPinnedView() {
        if (pinnedView != null) {
            // Dropping the reference is enough, because the copy is never added as a child of the
            // list.
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the pinned view paints over the rows scrolling beneath it.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            // Clipping to the view's own bounds keeps it from drawing beyond its measured size.
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            drawChild(canvas, pinnedView, getDrawingTime());
            // Restores the canvas, so the translation and clip do not affect anything drawn
            // afterwards.
            canvas.restoreToCount(saved);
        }
    }
}
