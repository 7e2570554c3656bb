/*
 * Connects a month-paging RecyclerView to accessibility services, forwarding scroll actions and
 * node setup to that view and reacting to events about the selected month. Actions go to
 * performScrollAction before the default handling, and the view's own actions are added to node
 * info after the defaults. contentChanged carries state between events: a content change while the
 * first month is selected lets the next scroll event scroll back to it.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import java.util.Date;

class MonthsViewAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    private MonthModeRecyclerView monthModeRecyclerView;
    /**
     * Set by a content-change event and read by the next scroll event.
     */
    private boolean contentChanged = false;

    MonthsViewAccessibilityDelegate(MonthModeRecyclerView recyclerView) {
        super(recyclerView);
        this.monthModeRecyclerView = recyclerView;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        monthModeRecyclerView.performScrollAction(action);
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        monthModeRecyclerView.initializeActions(info);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // Events arriving while no child is selected are dropped entirely, including the default
        // super handling.
        MonthModeRecyclerView recyclerView = (MonthModeRecyclerView) host;
        View selectedView = recyclerView.findSelectedView();
        if (selectedView != null) {
            int position = recyclerView.getChildAdapterPosition(selectedView);
            switch (event.getEventType()) {
                case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED:
                    // Announces the focused month by setting the list's content description to its
                    // first day, formatted by the view's accessible month formatter.
                    MonthCellRecyclerView nextSelectedView = (MonthCellRecyclerView) selectedView;
                    Date date = nextSelectedView.getFirstDayOfMonth().getTime();
                    recyclerView.setContentDescription(recyclerView.getAccessibleMonthFormatter().format(date));
                    break;
                case AccessibilityEvent.TYPE_VIEW_SCROLLED:
                    recyclerView.refreshSelection();
                    // The first item is only scrolled to after a content change left it selected
                    if (position != 0 || contentChanged){
                        recyclerView.scrollToPosition(position);
                    }
                    break;
                case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                    contentChanged = (position == 0);
                    break;
                default:
                    // do nothing
                    break;
            }
            super.onInitializeAccessibilityEvent(host, event);
        }
    }
}
