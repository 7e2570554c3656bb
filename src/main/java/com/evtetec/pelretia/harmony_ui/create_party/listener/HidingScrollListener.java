/*
 * Turns RecyclerView scroll deltas into two signals for subclasses. One is a slide offset, clamped
 * between 0 and a height picked by behavior type and passed to onMoved. The other is an onShow or
 * onHide toggle after more than 10 pixels of steady scrolling in one direction. While the first
 * item is visible the controls are forced back to shown with offset 0. The layout manager must be
 * a LinearLayoutManager or the cast in onScrolled throws.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.harmony_ui.R;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Behavior codes accepted by the constructor; any other value leaves mToolbarHeight at 0, so
     * the offset is always clamped to 0.
     */
    private static final int BEHAVIOR_HIDING_MAGIC_PILL = 1;
    private static final int BEHAVIOR_HIDING_ABSTRACT_TOOLBAR = 2;
    private static final int BEHAVIOR_HIDING_ARROW_DOWN_BUTTON = 3;

    private int mToolbarHeight;
    private int mToolbarOffset = 0;
    private boolean controlsVisible = true;
    private int scrolledDistance = 0;

    public HidingScrollListener(Context context, int hidingBehaviorType) {
        TypedValue typedValue = new TypedValue();
        switch (hidingBehaviorType) {
            case BEHAVIOR_HIDING_ABSTRACT_TOOLBAR:
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                mToolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources()
                        .getDisplayMetrics());
                break;
            case BEHAVIOR_HIDING_MAGIC_PILL:
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                int toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources()
                        .getDisplayMetrics());
                int magicPillOffset = (int) context.getResources().getDimension(R.dimen.arrow_down_height);
                // The hide distance covers both the action bar and the arrow; for example 168 px
                // plus 48 px gives 216 px.
                mToolbarHeight = toolbarHeight + magicPillOffset;
                break;
            case BEHAVIOR_HIDING_ARROW_DOWN_BUTTON:
                mToolbarHeight = (int) context.getResources().getDimension(R.dimen.arrow_down_height);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int distanceX, int distanceY) {
        super.onScrolled(recyclerView, distanceX, distanceY);
        // The offset moves only while there is room in the scroll direction, and the clip below
        // keeps it within 0..mToolbarHeight when one step overshoots.
        if ((mToolbarOffset < mToolbarHeight && distanceY > 0) || (mToolbarOffset > 0 && distanceY < 0)) {
            mToolbarOffset += distanceY;
        }
        clipToolbarOffset();
        onMoved(mToolbarOffset);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // Shows the controls if they were hidden, or if a zero-delta callback finds the offset
            // stuck partway, for example 40 out of 168.
            if (!controlsVisible || ((distanceY == 0 && distanceX == 0) && (mToolbarOffset < mToolbarHeight
                    && mToolbarOffset > 0))) {
                onShow();
                controlsVisible = true;
                mToolbarOffset = 0;
                onMoved(mToolbarOffset);
            }
            return;
        }

        // The check runs before this step is added; for example steps of 4, 4, 4 while visible
        // reach 12, and onHide fires on the next callback.
        if (scrolledDistance > 10 && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -10 && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward a toggle adds up, and any reversal or zero step resets the count,
        // so small jitter never hides or shows the controls.
        if ((controlsVisible && distanceY > 0) || (!controlsVisible && distanceY < 0)) {
            scrolledDistance += distanceY;
        }else{
            scrolledDistance = 0;
        }
    }

    private void clipToolbarOffset() {
        if (mToolbarOffset > mToolbarHeight) {
            mToolbarOffset = mToolbarHeight;
        } else if (mToolbarOffset < 0) {
            mToolbarOffset = 0;
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();
}
