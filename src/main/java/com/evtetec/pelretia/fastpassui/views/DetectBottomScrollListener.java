package com.evtetec.pelretia.fastpassui.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener each time a scroll leaves the last item of the list fully on screen.
 */
public class DetectBottomScrollListener extends RecyclerView.OnScrollListener {

    private final DetectBottomScrollListenerActions actions;

    public DetectBottomScrollListener(DetectBottomScrollListenerActions actions) {
        this.actions = actions;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isLastItemDisplaying(recyclerView)) {
            actions.reachedBottom();
        }
    }

    /**
     * True when the list has items and its last one is completely visible. Only a
     * LinearLayoutManager can tell; any other layout manager gives false.
     */
    public static boolean isLastItemDisplaying(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        return lastVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition == adapter.getItemCount() - 1;
    }

    public interface DetectBottomScrollListenerActions {
        void reachedBottom();
    }
}
