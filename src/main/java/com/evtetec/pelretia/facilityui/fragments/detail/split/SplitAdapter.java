/*
 * Drives a two-stage split of the detail list through delayed posts on its SplitRecyclerView.
 * split() waits shortDelay, inserts the transparent row at the split section's cached index and
 * blocks touch, then after another shortDelay scrolls and tells the listener. unSplit() removes
 * the row, scrolls to the top after shortDelay, and only after a further longDelay restores touch
 * and notifies. The splitted flag set along these paths also gates the sticky-header answers, so
 * the stick section is pinned only while split.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.split;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilitySection;
import com.evtetec.pelretia.facilityui.fragments.detail.adapter.DetailRecyclerAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;

/**
 *
 * Splitting inserts a transparent item with the height of the screen before the split section,
 * so the list can smooth scroll that section to the top.
 *
 */
public abstract class SplitAdapter extends DetailRecyclerAdapter implements StickyHeadersAdapter {

    /**
     * Both delays come from integer resources and are passed to postDelayed, so they are
     * milliseconds.
     */
    private int shortDelay;
    private int longDelay;
    private SplitRecyclerView recyclerView;
    private boolean splitted;
    /**
     * Set by whichever runs first, the second split post or onViewAttachedToWindow, so the split
     * scroll happens at most once until unSplit clears it.
     */
    private boolean splitScrollPerformed;
    private SplitListener splitListener;

    private FacilitySection viewTypeForSplit;
    private FacilitySection viewTypeToStick;
    /**
     * -1 means not looked up yet; once found, an index is reused rather than searched again.
     */
    private int viewTypeForSplitPos = -1;
    private int viewTypeToStickPos = -1;

    /**
     * Marker item for the spacer row; indexOf on it tells whether the list is currently split.
     */
    private final FacilitySection transparentViewType = new FacilitySection("transparent_section");

    protected SplitAdapter(Activity activity, SplitRecyclerView recyclerView, FacilitySection viewTypeToStick,
                           FacilitySection viewTypeForSplit) {
        this.recyclerView = recyclerView;
        this.viewTypeToStick = viewTypeToStick;
        this.viewTypeForSplit = viewTypeForSplit;
        // Starting unsplit also turns touch on for the list.
        enableSplitState(false);
        shortDelay = activity.getResources().getInteger(R.integer.split_delay_short);
        longDelay = activity.getResources().getInteger(R.integer.split_delay_long);
        // The screen height in pixels becomes the spacer row's height, so the row is one screen
        // tall.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The delegate map starts fresh with only the spacer's delegate, keyed by the marker's
        // view type.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(transparentViewType.getViewType(), new TransparentDelegateAdapter(metrics.heightPixels));
    }

    public boolean isSplitted() {
        return splitted;
    }

    public void split() {
        if (splitted) {
            return;
        }
        initViewTypeForSplitPosition();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Catches a second split() made within the first delay, because splitted is only
                // set inside this post.
                if (items.indexOf(transparentViewType) != -1) {
                    return;
                }
                enableSplitState(true);
                // Inserting at the split section's index pushes that section one row down, behind
                // a screen-high gap.
                items.add(viewTypeForSplitPos, transparentViewType);
                notifyItemInserted(viewTypeForSplitPos);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Scrolls only if the pushed-down section is the first visible row; e.g.
                        // section at 3 is at 4 after insertion, so firstVisibleItem 4 triggers a
                        // scroll to 3, the spacer.
                        if (!splitScrollPerformed && (firstVisibleItem == viewTypeForSplitPos + 1)) {
                            splitScrollPerformed = true;
                            recyclerView.smoothScrollToPosition(viewTypeForSplitPos);
                        }
                        // The listener is told even when no scroll was started here.
                        if (splitListener != null) {
                            splitListener.onSplit();
                        }
                    }
                }, shortDelay);
            }
        }, shortDelay);
    }

    public void unSplit() {
        int index = items.indexOf(transparentViewType);
        // With no spacer present, unSplit does nothing: no scroll, no callback.
        if (index != -1) {
            items.remove(index);
            notifyItemRemoved(index);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                    // Cleared so the next split may scroll again.
                    splitScrollPerformed = false;
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Touch and sticky headers stay off for longDelay after the scroll
                            // back to the top begins.
                            enableSplitState(false);
                            if (splitListener != null) {
                                splitListener.onUnSplit();
                            }
                        }
                    }, longDelay);
                }
            }, shortDelay);
        }
    }

    /**
     * Each position is looked up only while it is still -1, so later calls keep the first index
     * found until updateViewTypeForSplit clears the split position.
     */
    private void initViewTypeForSplitPosition() {
        if (viewTypeForSplitPos == -1) {
            viewTypeForSplitPos = items.indexOf(viewTypeForSplit);
        }
        if (viewTypeToStickPos == -1) {
            viewTypeToStickPos = items.indexOf(viewTypeToStick);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the spacer row comes on screen first, this path does the one split scroll toward
        // its position.
        if (!splitScrollPerformed && holder instanceof TransparentDelegateAdapter.TransparentViewHolder) {
            splitScrollPerformed = true;
            recyclerView.smoothScrollToPosition(holder.getLayoutPosition());
        }
    }

    private void enableSplitState(boolean splited) {
        this.splitted = splited;
        // Touch is off exactly while split, so user input cannot move the list.
        recyclerView.enableTouchEvents(!splited);
    }

    @Override
    public int getHeaderType(int position) {
        // While split, every position at or past the stick section's current index reports that
        // section as its header; e.g. section at 2 gives positions 2 and on its view type, others
        // -1.
        return splitted && position >= items.indexOf(viewTypeToStick) ? viewTypeToStick.getViewType() : -1;
    }

    @Override
    public boolean isHeader(int position) {
        // Only the stick section's own row counts as a header, and only while split.
        return splitted && items.get(position).getViewType() == viewTypeToStick.getViewType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header views come from the same delegate that builds list rows of that type.
        return onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder stickyViewHolder, int position) {
        // The position is the header's view type. The header is bound as its row in the list is: with the
        // adapter's recyclerViewType when set, else the item at the cached stick position.
        initViewTypeForSplitPosition();
        // Uses the cached stick index, so items must still hold the stick section there.
        RecyclerViewType recyclerViewType = items.get(viewTypeToStickPos);
        if (recyclerViewType != null) {
            // The delegate for the stick view type is cast, so it must implement
            // StickyHeaderDelegateAdapter.
            StickyHeaderDelegateAdapter adapter = (StickyHeaderDelegateAdapter) delegateAdapters.get(position);
            adapter.onBindStickyHeaderViewHolder(stickyViewHolder,
                    this.recyclerViewType != null ? this.recyclerViewType : recyclerViewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        initViewTypeForSplitPosition();
        RecyclerViewType recyclerViewType = items.get(viewTypeToStickPos);
        if (recyclerViewType != null) {
            // Binds the header as a normal row through its own view type's delegate.
            delegateAdapters.get(recyclerViewType.getViewType()).onBindViewHolder(viewholder, recyclerViewType);
        }
    }

    public void setSplitListener(SplitListener splitListener) {
        this.splitListener = splitListener;
    }

    public void updateViewTypeForSplit(FacilitySection viewTypeForSplit) {
        this.viewTypeForSplit = viewTypeForSplit;
        // Clears only the split index, so the next split() looks up the new section; the stick
        // index is kept.
        viewTypeForSplitPos = -1;
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    public interface SplitListener {
        void onSplit();

        void onUnSplit();
    }
}
