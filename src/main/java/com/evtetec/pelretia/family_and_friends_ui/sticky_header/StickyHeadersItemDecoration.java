package com.evtetec.pelretia.family_and_friends_ui.sticky_header;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the header of the section the top row belongs to over the top of the list. The next
 * section's header pushes the pinned one up as it scrolls in.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;

    /**
     * One pinned header view per header type, built on first use and bound again on every draw.
     */
    private final SparseArray<RecyclerView.ViewHolder> headerHolders = new SparseArray<>();

    public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerType = adapter.getHeaderType(firstPosition);
        if (headerType == -1) {
            return;
        }

        View header = getHeaderView(parent, headerType);
        int top = parent.getPaddingTop() + getPushOffset(parent, headerType, header.getHeight());

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * How far the pinned header moves up (zero or negative) because the next section's header row
     * reaches into it.
     */
    int getPushOffset(RecyclerView parent, int headerType, int headerHeight) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !adapter.isHeader(position)
                    || adapter.getHeaderType(position) == headerType) {
                continue;
            }
            int limit = child.getTop() - adapter.getNextHeaderOffset() - parent.getPaddingTop();
            return Math.min(0, limit - headerHeight);
        }
        return 0;
    }

    private View getHeaderView(RecyclerView parent, int headerType) {
        RecyclerView.ViewHolder holder = headerHolders.get(headerType);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(parent, headerType);
            headerHolders.put(headerType, holder);
        }
        adapter.onBindStickyHeaderViewHolder(holder, headerType);

        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
