/*
 * Extends the shared header delegate so the list can move accessibility focus to the header title.
 * It keeps the most recently created holder and, on request, posts a delayed focus event from that
 * holder's header text.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderAdapter;

class DLRFastPassHeaderAdapter extends HeaderAdapter {

    /**
     * Only the latest holder is kept; earlier holders the RecyclerView created are not reachable
     * through giveTitleFocus.
     */
    private DLRFastPassHeaderViewHolder viewHolder;

    DLRFastPassHeaderAdapter(FastPassHeaderAdapterListener listener) {
        super(listener);
    }

    @Override
    public DLRFastPassHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        viewHolder = new DLRFastPassHeaderViewHolder(parent, R.layout.fp_header_view_item);
        return viewHolder;
    }

    void giveTitleFocus(int delay) {
        if (viewHolder != null) {
            viewHolder.giveTitleFocus(delay);
        }
    }

    private class DLRFastPassHeaderViewHolder extends HeaderViewHolder {
        DLRFastPassHeaderViewHolder(ViewGroup parent, int itemResource) {
            super(parent, itemResource);
        }

        void giveTitleFocus(int delay) {
            // Posts to the main looper, so the event is sent on the UI thread after delay
            // milliseconds, whatever thread calls this.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DLRFastPassHeaderViewHolder.this.headerText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, delay);
        }
    }
}
