/*
 * Keeps a header or other view in step with scrolling by calling onHide or onShow on a
 * SnowballHeaderVisibilityListener. For a RecyclerView it adds up the vertical scroll deltas in
 * mScrolledDistance and flips mControlsVisible once more than 20 pixels have built up in one
 * direction. In the mind-first-item variant, the header is also forced visible whenever item 0 is
 * on screen. For an ObservableScrollView it compares the current and previous scroll positions on
 * each event and keeps no state of its own. Every RecyclerView attached through one instance
 * shares the same counter and visibility flag.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.evtetec.pelretia.dlog.DLog;

public class QuickReturnScrollManager {

    private float mScrolledDistance = 0;
    private boolean mControlsVisible = true;
    private boolean mScrollEnabled = true;

    /**
     * The threshold is checked before this event's dy is added, so a change fires on the event
     * after the sum passes 20. For example, with controls visible, three events of dy 8 bring the
     * total to 24; the fourth event calls onHide and resets the total to 0.
     */
    private void onRecyclerViewScrolling(int dy, final SnowballHeaderVisibilityListener listener) {
        if (mScrolledDistance > 20 && mControlsVisible) {
            listener.onHide();
            mControlsVisible = false;
            mScrolledDistance = 0;
        } else if (mScrolledDistance < -20 && !mControlsVisible) {
            listener.onShow();
            mControlsVisible = true;
            mScrolledDistance = 0;
        }

        // Only movement in the direction that would change the current state is added, so
        // scrolling further down while hidden does not build up a count. The counter is not reset
        // when the direction reverses.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    private void onRecyclerViewScrollingMindFirstItem(int dy, boolean isFirstItemVisible, final SnowballHeaderVisibilityListener listener) {
        // While the first item is visible the header is forced to show. mScrolledDistance is
        // neither added to nor reset in this case.
        if (isFirstItemVisible) {
            if (!mControlsVisible) {
                listener.onShow();
                mControlsVisible = true;
            }

        } else {
            onRecyclerViewScrolling(dy, listener);
        }
    }

    public void handleRecyclerViewScroll(final RecyclerView recyclerView, final SnowballHeaderVisibilityListener listener) {
       addScrollListenerToRecyclerView(recyclerView, listener, false);
    }

    public void handleRecyclerViewScrollMindFirstItem(final RecyclerView recyclerView, final SnowballHeaderVisibilityListener listener) {
        addScrollListenerToRecyclerView(recyclerView, listener, true);
    }

    private void addScrollListenerToRecyclerView(final RecyclerView recyclerView, final SnowballHeaderVisibilityListener listener,
                                                 final boolean mindFirstItem) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With any layout manager other than LinearLayoutManager, the first-item rule is
                // skipped and the plain threshold behaviour applies.
                if (mindFirstItem && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // An empty list reports no visible position rather than 0, so it counts as
                    // first item not visible.
                    boolean isFirstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    onRecyclerViewScrollingMindFirstItem(dy, isFirstItemVisible, listener);
                } else {
                    onRecyclerViewScrolling(dy, listener);
                }
            }


        });
    }

    public void handleScrollViewScroll(final View hideableView, final ObservableScrollView scrollView, final SnowballHeaderVisibilityListener listener) {
        scrollView.setOnScrollViewListener(new ObservableScrollView.OnScrollViewListener() {

            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
                // The height is read on every event, so the hide threshold follows later size
                // changes of hideableView.
                onScrollViewMdxScrolling(hideableView.getHeight(), y, oldY, listener);
            }

        });
    }

    private void onScrollViewMdxScrolling(int hideableViewHeight, int y, int oldY,
                                          final SnowballHeaderVisibilityListener listener) {
        // onShow fires on any upward movement, and onHide on any downward event once y is past the
        // view's height. Either may repeat on every event because no visibility state is kept
        // here.
        if (y < oldY)
            listener.onShow();
        else if (y > hideableViewHeight)
            listener.onHide();
    }

    /**
     * A RecyclerView always gets the mind-first-item variant here. Any view that is neither type
     * only produces a log entry and gets no listener.
     */
    public void handleScroll(final View hideableView, View input, final SnowballHeaderVisibilityListener listener ) {
        if (input instanceof RecyclerView) {
            handleRecyclerViewScrollMindFirstItem((RecyclerView)input, listener);

        } else if (input instanceof ObservableScrollView) {
            ObservableScrollView scrollView = (ObservableScrollView) input;
            handleScrollViewScroll(hideableView, scrollView, listener);
        } else {
            DLog.e("This view can't implement ScrollListener");
        }
    }


    public interface SnowballHeaderVisibilityListener {

        public void onShow();

        public void onHide();
    }

}
