/*
 * Base fragment that remembers which item the user swiped and asks the subclass's adapter to put
 * that item back when the fragment resumes. swiped records the position and raises a pending flag,
 * then hands off to onSwiped. On the next onResume, checkForPendingAnimation restores the item
 * once and clears both values. The flag and the position survive fragment recreation through the
 * saved-instance bundle. Subclasses supply the adapter and decide how to react to a swipe.
 */
package com.evtetec.pelretia.park.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.park.dashboard.commons.SwipeableAdapter;

/**
 * Manages Swipeable items restoration when swiped
 */
public abstract class SwipeableFragment extends BaseFragment implements SwipeableAdapter.SwipeAdapterActions {

    private static final String KEY_IS_PENDING_BACK_TRANSITION = "isPendingBackTransition";
    private static final String KEY_LAST_SELECTED_POSITION = "lastSelectedPosition";

    private boolean isPendingBackTransition;
    /**
     * -1 means no swiped item is waiting to be restored.
     */
    private int lastSelectedPosition = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returns an empty FrameLayout that fills its parent as the root view, without using the
        // inflater.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkForPendingAnimation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both keys must be present. They are written together only when a restore is pending, so
        // otherwise the defaults of false and -1 stay.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(KEY_IS_PENDING_BACK_TRANSITION) &&
                savedInstanceState.containsKey(KEY_LAST_SELECTED_POSITION)) {
            isPendingBackTransition = savedInstanceState.getBoolean(KEY_IS_PENDING_BACK_TRANSITION);
            lastSelectedPosition = savedInstanceState.getInt(KEY_LAST_SELECTED_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved unless a restore is pending.
        if (isPendingBackTransition) {
            outState.putBoolean(KEY_IS_PENDING_BACK_TRANSITION, isPendingBackTransition);
            outState.putInt(KEY_LAST_SELECTED_POSITION, lastSelectedPosition);
        }
    }

    private void checkForPendingAnimation() {
        if (isPendingBackTransition) {
            SwipeableAdapter swipeableAdapter = getSwipeableAdapter();
            if (swipeableAdapter != null) {
                swipeableAdapter.restoreSwipedItem(lastSelectedPosition);
            }
            isPendingBackTransition = false;
        }
        // The position is reset to -1 on every resume, whether or not an item was restored.
        lastSelectedPosition = -1;
    }

    @Override
    public void swiped(int selectedPosition, final NavigationEntry navigationEntry) {
        // The state is recorded before onSwiped is called, so it is already in place if the
        // fragment's state is saved during that call.
        lastSelectedPosition = selectedPosition;
        isPendingBackTransition = true;
        onSwiped(selectedPosition, navigationEntry);
    }

    public boolean isRestoringSwipedItem() {
        SwipeableAdapter swipeableAdapter = getSwipeableAdapter();
        return  swipeableAdapter.isRestoringSwipedItem();
    }

    protected abstract SwipeableAdapter getSwipeableAdapter();

    protected abstract void onSwiped(int selectedPosition, final NavigationEntry navigationEntry);
}
