/*
 * Drives row swipes from raw touches on a RecyclerView: a down event picks the swipeable row under
 * the finger, a mostly horizontal move past the touch slop claims the gesture, and further moves
 * shift that row's swipe view until release settles it open or shut. The settled result is stored
 * in openedPositions, which an attach listener reads to restore recycled rows and an adapter
 * observer re-keys as items are inserted or removed. Offsets are kept in logical terms and flipped
 * for right-to-left layouts only when applied to a view. Nothing happens until
 * attachToRecyclerView has been called with a list.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets rows whose holders are {@link DLRFastPassSwipeOpenViewHolder}s be swiped open sideways to
 * show the views hidden behind them, instead of being swiped away. A row dragged past half of a
 * hidden view's size opens fully on release, otherwise it closes again. Open rows are remembered by
 * adapter position, so a recycled row comes back open or closed as it was left.
 */
public class DLRFastPassSwipeOpenItemTouchHelper {

    /**
     * Milliseconds the settle animation takes to move a row to its resting offset.
     */
    private static final long SETTLE_DURATION = 250;

    /**
     * Decides per holder which directions may move, and reports 0 for rows that cannot swipe at
     * all.
     */
    private final SimpleCallback callback;

    /**
     * Open rows: adapter position to the logical offset of the swipe view (positive when the view
     * at the start is shown, negative when the one at the end is).
     */
    private final Map<Integer, Float> openedPositions = new LinkedHashMap<>();

    /**
     * Null while the helper is not attached; most methods then do nothing.
     */
    private RecyclerView recyclerView;
    /**
     * The adapter the data observer is registered on, kept so it can be unregistered when the
     * list's adapter changes.
     */
    private RecyclerView.Adapter observedAdapter;
    private int touchSlop;
    private boolean closeOnAction;
    private boolean closeSwipeItemForUnlink;

    /**
     * Row under the current gesture; null when the down event fell on no swipeable row, which
     * makes the rest of that gesture ignored.
     */
    private DLRFastPassSwipeOpenViewHolder activeHolder;
    private float initialX;
    private float initialY;
    /**
     * Logical offset the row had at the down event, so dragging an already open row continues from
     * where it rests.
     */
    private float initialOffset;
    /**
     * Set once the gesture is claimed as a horizontal swipe; from then on events go to
     * onTouchEvent instead of the list.
     */
    private boolean swiping;

    /**
     * Does nothing on its own until attachToRecyclerView hooks the listeners up.
     */
    public DLRFastPassSwipeOpenItemTouchHelper(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * Which ways a row may be swiped: {@link ItemTouchHelper#START}, {@link ItemTouchHelper#END} or
     * both. Only rows whose holders can swipe open are moved.
     */
    public static class SimpleCallback {

        private final int swipeDirs;

        public SimpleCallback(int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        /**
         * Returning 0 for other holders makes startGesture skip those rows.
         */
        int getSwipeDirs(RecyclerView.ViewHolder viewHolder) {
            return viewHolder instanceof DLRFastPassSwipeOpenViewHolder ? swipeDirs : 0;
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same list again keeps its listeners and open rows as they are.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(itemTouchListener);
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
            unobserveAdapter();
            // Stored positions belong to the old list, so they are dropped rather than applied to
            // the new one.
            openedPositions.clear();
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // Read per list because the slop depends on that list's display density.
            touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addOnItemTouchListener(itemTouchListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addOnChildAttachStateChangeListener(attachListener);
            observeAdapter();
        }
    }

    /**
     * When set, scrolling the list or starting to swipe another row closes the rows left open.
     */
    public void setCloseOnAction(boolean closeOnAction) {
        this.closeOnAction = closeOnAction;
    }

    /**
     * When set, removing rows from the list (a member unlinked) closes every open row; otherwise
     * the open rows keep their state and follow their new positions.
     */
    public void setCloseSwipeItemForUnlink(boolean closeSwipeItemForUnlink) {
        this.closeSwipeItemForUnlink = closeSwipeItemForUnlink;
    }

    public boolean hasOpenedPositions() {
        return !openedPositions.isEmpty();
    }

    /**
     * The map is copied and cleared first; rows still laid out then animate shut, and rows off
     * screen come back closed when reattached.
     */
    public void closeAllOpenPositions() {
        List<Integer> positions = new ArrayList<>(openedPositions.keySet());
        openedPositions.clear();
        if (recyclerView == null) {
            return;
        }
        for (Integer position : positions) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof DLRFastPassSwipeOpenViewHolder) {
                settle((DLRFastPassSwipeOpenViewHolder) holder, 0f);
            }
        }
    }

    /**
     * The kept entry is taken out before closing everything so the row being swiped is not
     * animated shut, then put back; e.g. open {2: 120, 5: -80} with 5 kept leaves row 2 closing
     * and {5: -80}.
     */
    private void closeOpenPositionsExcept(int keptPosition) {
        Float keptOffset = openedPositions.remove(keptPosition);
        closeAllOpenPositions();
        if (keptOffset != null) {
            openedPositions.put(keptPosition, keptOffset);
        }
    }

    private final RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                // Returns false on every down so taps and scrolls still reach the row and the list
                // until a swipe is claimed.
                case MotionEvent.ACTION_DOWN:
                    observeAdapter();
                    startGesture(rv, e);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (activeHolder != null && !swiping) {
                        float dx = e.getX() - initialX;
                        float dy = e.getY() - initialY;
                        // E.g. slop 8, dx 12, dy 5: horizontal enough, claimed if the row can move
                        // that way; when dy wins, the list keeps the gesture and scrolls.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                                && canMove(activeHolder, initialOffset + toLogical(dx))) {
                            swiping = true;
                            if (closeOnAction) {
                                closeOpenPositionsExcept(activeHolder.getViewHolder().getAdapterPosition());
                            }
                            // Keeps an enclosing scrolling parent from taking over the rest of the
                            // swipe.
                            if (rv.getParent() != null) {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    return swiping;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The gesture ended before becoming a swipe, so the row keeps its offset and
                    // no release runs.
                    activeHolder = null;
                    swiping = false;
                    return false;
                default:
                    return swiping;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (activeHolder == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // E.g. closed row, END allowed, start hidden size 120, finger moves +150: the
                    // clamp stops the view at 120.
                    float offset = clamp(activeHolder, initialOffset + toLogical(e.getX() - initialX));
                    activeHolder.getSwipeView().setTranslationX(toTranslation(offset));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release(activeHolder);
                    activeHolder = null;
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only a user drag of the list closes rows, and not while a row is being swiped.
            if (closeOnAction && newState == RecyclerView.SCROLL_STATE_DRAGGING && !swiping) {
                closeAllOpenPositions();
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder instanceof DLRFastPassSwipeOpenViewHolder) {
                        // A recycled view may show a different item now, so the stored offset for
                        // its new position (or none, so closed) is applied and any settle
                        // animation left from its old item is cancelled first.
                        Float offset = openedPositions.get(holder.getAdapterPosition());
                        View swipeView = ((DLRFastPassSwipeOpenViewHolder) holder).getSwipeView();
                        swipeView.animate().cancel();
                        swipeView.setTranslationX(offset == null ? 0f : toTranslation(offset));
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    // Ends the gesture when its row leaves the screen, so later events do not move
                    // a view that may be rebound to another item.
                    if (activeHolder != null && activeHolder.getViewHolder() == holder) {
                        activeHolder = null;
                        swiping = false;
                    }
                }
            };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Positions can no longer be matched to items, so every open state is forgotten.
            openedPositions.clear();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            shiftOpenedPositions(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (closeSwipeItemForUnlink) {
                closeAllOpenPositions();
                return;
            }
            // E.g. removing 2 items at 3: open row 1 stays 1, open row 4 is dropped with its item,
            // open row 6 becomes 4.
            Map<Integer, Float> shifted = new LinkedHashMap<>();
            for (Map.Entry<Integer, Float> entry : openedPositions.entrySet()) {
                int position = entry.getKey();
                if (position >= positionStart + itemCount) {
                    shifted.put(position - itemCount, entry.getValue());
                } else if (position < positionStart) {
                    shifted.put(position, entry.getValue());
                }
            }
            openedPositions.clear();
            openedPositions.putAll(shifted);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moved items are not tracked, so every open state is forgotten.
            openedPositions.clear();
        }
    };

    /**
     * E.g. 3 items inserted at 2: open row 2 becomes 5, open row 1 stays 1.
     */
    private void shiftOpenedPositions(int positionStart, int itemCount) {
        Map<Integer, Float> shifted = new LinkedHashMap<>();
        for (Map.Entry<Integer, Float> entry : openedPositions.entrySet()) {
            int position = entry.getKey();
            shifted.put(position >= positionStart ? position + itemCount : position, entry.getValue());
        }
        openedPositions.clear();
        openedPositions.putAll(shifted);
    }

    /**
     * The adapter is often set after the helper is attached, so it is looked up again at each
     * gesture.
     */
    private void observeAdapter() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // Nothing to do while the list's adapter is the one already observed; otherwise the
        // observer moves to the new adapter.
        if (adapter == observedAdapter) {
            return;
        }
        unobserveAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
    }

    private void unobserveAdapter() {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
    }

    /**
     * Gesture state is reset first so a down on empty space or a non-swipeable row leaves
     * activeHolder null.
     */
    private void startGesture(RecyclerView rv, MotionEvent e) {
        activeHolder = null;
        swiping = false;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        if (callback.getSwipeDirs(holder) == 0) {
            return;
        }
        activeHolder = (DLRFastPassSwipeOpenViewHolder) holder;
        initialX = e.getX();
        initialY = e.getY();
        // Read from the view's current translation, so a down during a settle animation starts
        // from where the row is at that moment.
        initialOffset = toLogical(activeHolder.getSwipeView().getTranslationX());
    }

    /**
     * Opens the side past half its hidden size and records it, else closes and forgets the row;
     * e.g. start size 120: offset 70 is over 60, so it settles at 120 and notifies, while 50
     * settles at 0.
     */
    private void release(DLRFastPassSwipeOpenViewHolder holder) {
        float offset = toLogical(holder.getSwipeView().getTranslationX());
        int position = holder.getViewHolder().getAdapterPosition();
        float startSize = holder.getStartHiddenViewSize();
        float endSize = holder.getEndHiddenViewSize();
        if (offset > 0 && offset > startSize / 2) {
            settle(holder, startSize);
            openedPositions.put(position, startSize);
            holder.notifyStartOpen();
        } else if (offset < 0 && -offset > endSize / 2) {
            settle(holder, -endSize);
            openedPositions.put(position, -endSize);
            holder.notifyEndOpen();
        } else {
            settle(holder, 0f);
            openedPositions.remove(position);
        }
    }

    /**
     * Only animates the view; callers keep openedPositions in step.
     */
    private void settle(DLRFastPassSwipeOpenViewHolder holder, float offset) {
        holder.getSwipeView().animate().translationX(toTranslation(offset)).setDuration(SETTLE_DURATION).start();
    }

    /**
     * Whether the row may move toward the given offset: toward the end only to show a view at the
     * start, toward the start only to show a view at the end, each when that direction is allowed.
     */
    private boolean canMove(DLRFastPassSwipeOpenViewHolder holder, float offset) {
        // A drag counts only if clamping lets the row move; e.g. a closed row with only START
        // allowed dragged toward the end clamps to 0, equal to the start, so the list keeps the
        // gesture.
        return clamp(holder, offset) != initialOffset;
    }

    /**
     * Allowing END lets the view go up to the start hidden size (positive); allowing START lets it
     * go down to minus the end hidden size; a direction not allowed caps that side at 0.
     */
    private float clamp(DLRFastPassSwipeOpenViewHolder holder, float offset) {
        int dirs = callback.getSwipeDirs(holder.getViewHolder());
        float max = (dirs & ItemTouchHelper.END) != 0 ? holder.getStartHiddenViewSize() : 0f;
        float min = (dirs & ItemTouchHelper.START) != 0 ? -holder.getEndHiddenViewSize() : 0f;
        return Math.max(min, Math.min(max, offset));
    }

    /**
     * Reads false while detached, so offsets are then used as left-to-right translations.
     */
    private boolean isRtl() {
        return recyclerView != null
                && ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * In right-to-left layouts the sign flips, e.g. a translation of -120 is a logical offset of
     * 120, the start view shown.
     */
    private float toLogical(float translation) {
        return isRtl() ? -translation : translation;
    }

    private float toTranslation(float offset) {
        return isRtl() ? -offset : offset;
    }
}
