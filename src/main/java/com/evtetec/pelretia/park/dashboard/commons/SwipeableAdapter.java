/*
 * Adds right-swipe handling to a recycler adapter through an ItemTouchHelper attached in
 * setSwipeableAnimator; until that call, restores end at once and no swipe is reported. The
 * callback moves only the holder's main container and reports a finished swipe with its position.
 * restoringSwipedItem is set while a card slides back and cleared in onRestoreEnded. While it is
 * set, no new swipe can start and clearView leaves the card to the animation.
 */
package com.evtetec.pelretia.park.dashboard.commons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;

/**
 * Adapter whose rows with a SwipeableViewHolder can be swiped to the right. A finished swipe hands
 * the row's navigation entry to the SwipeAdapterActions; when the host comes back it calls
 * restoreSwipedItem, which slides the card back into place.
 */
public class SwipeableAdapter extends BaseRecyclerViewAdapter {

    /**
     * Length of the slide back in restoreSwipedItem, in milliseconds.
     */
    private static final long RESTORE_DURATION_MS = 300;

    /**
     * Implemented by the screen hosting the list.
     */
    public interface SwipeAdapterActions {
        void swiped(int selectedPosition, NavigationEntry navigationEntry);

        void restoreSwipedItemEnded(int position);
    }

    private SwipeAdapterActions swipeAdapterActions;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * True from the start of a restore animation until onRestoreEnded. getSwipeDirs and clearView
     * read it.
     */
    private boolean restoringSwipedItem;

    public void setSwipeableAnimator(SwipeAdapterActions swipeAdapterActions, RecyclerView recyclerView,
                                     LinearLayoutManager layoutManager) {
        this.swipeAdapterActions = swipeAdapterActions;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    /**
     * Slides the card at position back from the right edge. The actions hear of it once the card
     * is in place; a position that is no longer laid out ends at once.
     */
    public void restoreSwipedItem(final int position) {
        // Without a layout manager, or when the row at position is not laid out, no view is found
        // and the restore finishes immediately through onRestoreEnded.
        View itemView = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        RecyclerView.ViewHolder holder = itemView != null ? recyclerView.getChildViewHolder(itemView) : null;
        if (!(holder instanceof SwipeableViewHolder)) {
            onRestoreEnded(position);
            return;
        }
        // Set before the animation starts, so no row can begin a swipe while this card slides
        // back.
        restoringSwipedItem = true;
        View mainContainer = ((SwipeableViewHolder) holder).getSwipeableMainContainer();
        mainContainer.animate().translationX(0f).setDuration(RESTORE_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onRestoreEnded(position);
                    }
                });
    }

    public boolean isRestoringSwipedItem() {
        return restoringSwipedItem;
    }

    private void onRestoreEnded(int position) {
        restoringSwipedItem = false;
        // Out-of-range positions, such as -1 or one past the end after the list shrank, skip the
        // rebind but are still reported to the actions.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
        if (swipeAdapterActions != null) {
            swipeAdapterActions.restoreSwipedItemEnded(position);
        }
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback() {
            // No drag directions, only rightward swipes.
            super(0, ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 turns swiping off for this row in three cases: during a restore, for
            // holders that are not SwipeableViewHolder, and for rows without a navigation entry.
            if (restoringSwipedItem || !(viewHolder instanceof SwipeableViewHolder)
                    || ((SwipeableViewHolder) viewHolder).getSwipeNavigationEntry() == null) {
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            NavigationEntry entry = ((SwipeableViewHolder) viewHolder).getSwipeNavigationEntry();
            if (swipeAdapterActions != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the row's place in the data is
                // unknown; that value is passed on unchanged.
                swipeAdapterActions.swiped(viewHolder.getAdapterPosition(), entry);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only the card moves; the swipe indicator behind it stays put.
            ((SwipeableViewHolder) viewHolder).getSwipeableMainContainer().setTranslationX(dX);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Snaps the card back only when the gesture ended short of the list's full width. A
            // card at or past the width, such as one swiped fully off, stays there for
            // restoreSwipedItem to bring back.
            if (viewHolder instanceof SwipeableViewHolder && !restoringSwipedItem
                    && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                    && ((SwipeableViewHolder) viewHolder).getSwipeableMainContainer().getTranslationX() < recyclerView.getWidth()) {
                ((SwipeableViewHolder) viewHolder).getSwipeableMainContainer().setTranslationX(0f);
            }
        }
    }
}
