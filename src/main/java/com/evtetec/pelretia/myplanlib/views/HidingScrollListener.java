package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.R;

/**
 * Useful {@link RecyclerView.OnScrollListener} implementation that hides the toolbar when the list is scrolled, making
 * room to the items to use all the available space
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Offset of the hidden bar in pixels, kept within 0..mToolbarHeight; an unknown addBehavior
     * leaves the height 0, so the offset stays 0.
     */
    private int mToolbarHeight;
    private int mToolbarOffset = 0;
    private boolean controlsVisible = true;
    private int scrolledDistance = 0;

    /**
     * @param context
     *            application context
     * @param addBehavior
     *            1: hide the toolbar and the arrow down, 2: hide only the toolbar, 3: hide only the arrow down
     */
    public HidingScrollListener(Context context, int addBehavior) {
        TypedValue typedValue;
        switch (addBehavior) {
        case 1:
            typedValue = new TypedValue();
            // Resolves the theme's action bar height and converts its complex dimension to pixels.
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            mToolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources()
                    .getDisplayMetrics())
                    + (int) context.getResources().getDimension(R.dimen.arrow_down_height);
            break;
        case 2:
            typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            mToolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources()
                    .getDisplayMetrics());
            break;
        case 3:
            mToolbarHeight = (int) context.getResources().getDimension(R.dimen.arrow_down_height);
            break;
        default:
            break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // on pull the toolbar down, the scrolled distance is less than 0 but some scrolling was needed
        if (mToolbarOffset < mToolbarHeight && dy > 0 || (mToolbarOffset > 0 && dy < 0)) {
            mToolbarOffset += dy;
        }
        // Example: height 168, offset 160 and dy 20 give 180, clipped back to 168.
        clipToolbarOffset();

        onMoved(mToolbarOffset);

        // The list must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // At the top item the bar is fully shown again, either after it was hidden or when
            // scrolling stopped with the bar partly hidden.
            if (!controlsVisible || dy == 0 && dx == 0 && mToolbarOffset < mToolbarHeight && mToolbarOffset > 0) {
                onShow();
                controlsVisible = true;
                mToolbarOffset = 0;
                onMoved(mToolbarOffset);
            }
        } else {
            // The 10 px threshold is checked before this event's dy is added, so the change takes
            // effect on a later scroll event.
            if (scrolledDistance > 10 && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -10 && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
            // accumulate the distance only while scrolling in the direction that changes the controls state
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            } else {
                // A reversal of direction restarts the count from zero.
                scrolledDistance = 0;
            }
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
