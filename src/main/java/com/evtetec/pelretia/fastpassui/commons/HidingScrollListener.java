/*
 * Moves toolbar-like controls in step with RecyclerView scrolling. mToolbarOffset follows the
 * vertical scroll, kept between 0 and the control height, and is reported through onMoved on every
 * scroll event. Separately, the controls are hidden or shown once the scroll runs past a small
 * threshold in one direction. At the first item they are always shown and the offset returns to 0.
 * The RecyclerView's layout manager must be a LinearLayoutManager.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.R;

/**
 * This scroll listener should be used in pair with RecyclerView. The scroll listener helps to track down the
 * motion of RecyclerView and aligns the height of controls such as a Toolbar.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    //Obtain action bar's height;
    private int mToolbarHeight;

    /**
     * Pixels the controls are pushed out of view: 0 is fully shown and mToolbarHeight is fully
     * hidden.
     */
    private int mToolbarOffset = 0;

    private boolean controlsVisible = true;

    /**
     * Vertical scroll gathered in the current direction since the last hide or show; it resets on
     * a direction change.
     */
    private int scrolledDistance = 0;

    /**
     * Pixels scrolledDistance must pass before onHide or onShow fires.
     */
    private static int THRESHOLD = 10;

    /**
     * flavorId chooses the height: 1 is the action bar plus the arrow, 2 is the action bar only, 3
     * is the arrow only; any other value leaves the height at 0.
     */
    public HidingScrollListener(Context context, final int flavorId) {
        final TypedValue typedValue = new TypedValue();
        switch (flavorId) {
            case 1:
                // action bar plus the down arrow
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                mToolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
                // The float dimension is added and the compound assignment truncates the total to
                // int.
                mToolbarHeight += context.getResources().getDimension(R.dimen.arrow_down_height);
                break;
            case 2:
                // action bar only
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                mToolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
                break;
            case 3:
                // down arrow only
                mToolbarHeight = (int) context.getResources().getDimension(R.dimen.arrow_down_height);
                break;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onMoved(int distance);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The offset moves only while there is room in the scroll direction; overshoot is clipped
        // next, so with height 56, offset 50 and dy 20 it becomes 70 and then 56.
        if (((mToolbarOffset < mToolbarHeight) && dy > 0) || ((mToolbarOffset > 0) && dy < 0)) {
            mToolbarOffset += dy;
        }
        clipToolbarOffset();
        onMoved(mToolbarOffset);

        // Throws ClassCastException if the layout manager is not a LinearLayoutManager.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisiblePosition == 0) {
            // At the top, the controls are shown if they were hidden, or when an idle call with no
            // movement finds them partly moved, and the offset snaps back to 0.
            if (!controlsVisible || (0 == dy && 0 == dx && mToolbarOffset < mToolbarHeight && mToolbarOffset > 0)) {
                onShow();
                controlsVisible = true;
                mToolbarOffset = 0;
                onMoved(mToolbarOffset);
            }

        } else {
            // The check runs before this event's dy is added; scrolling down by 6 and then 6 gives
            // 12, so the next event hides the controls and clears the count.
            if (scrolledDistance > THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }

            // Distance builds only while moving against the current state, down while shown or up
            // while hidden; any other movement clears it.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            } else {
                scrolledDistance = 0;
            }
        }
    }

    /**
     * Keeps the offset within 0 and mToolbarHeight.
     */
    private void clipToolbarOffset() {
        if (mToolbarOffset > mToolbarHeight) {
            mToolbarOffset = mToolbarHeight;
        } else if (mToolbarOffset < 0) {
            mToolbarOffset = 0;
        }
    }
}
