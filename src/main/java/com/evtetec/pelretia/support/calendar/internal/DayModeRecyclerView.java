/*
 * Hosts the day cells in a horizontal, fixed-size list and acts as the adapter's selection
 * handler. init must run first, since it stores the adapter and month listener that the other
 * methods read. While the list scrolls, the day in the child at the top-left corner becomes the
 * first visible date and is reported as a month change, unless setUpdateDateNeeded(true) has
 * paused this until scrolling next goes idle. Selections move the chosen day to the left edge and
 * report its date to the month listener.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.OnMonthChangeListener;

import java.util.Calendar;

public class DayModeRecyclerView extends RecyclerView implements DisneyCalendarView.CalendarModeSelectionHandler,
        DayModeAdapter.DateSelectionHandler {

    private DayModeAdapter adapter;
    private OnMonthChangeListener onMonthChangeListener;
    private Calendar firstVisibleDate;
    /**
     * When true, scroll callbacks stop refreshing the first visible date; it is reset to false
     * each time scrolling becomes idle.
     */
    boolean isUpdateDateNeeded = false;

    public DayModeRecyclerView(final Context context) {
        super(context);
    }

    public DayModeRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DayModeRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(final DayModeAdapter adapter, final OnMonthChangeListener monthChangeListener) {
        this.adapter = adapter;
        this.onMonthChangeListener = monthChangeListener;
        this.adapter.setDateSelectionHandler(this);
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setAdapter(this.adapter);
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int deltaX, final int deltaY) {
                if (!isUpdateDateNeeded) {
                    refreshSelection();
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isUpdateDateNeeded = false;
                }
            }
        });
    }

    @Override
    public void onDayViewSelected(final View view, final Calendar calendarDate) {
        // Scrolling by the view's left offset brings the tapped day to the left edge.
        smoothScrollBy(view.getLeft(), 0);
        if (onMonthChangeListener != null) {
            this.onMonthChangeListener.onMonthChanged(calendarDate);
        }
    }

    @Override
    public void scrollToDate(final Calendar calendarDate) {
        if (calendarDate != null) {
            // Casts the current adapter, so it must be a DayModeAdapter; dates outside the range
            // are clamped to the first or last position.
            final int position = ((DayModeAdapter) getAdapter()).findPositionForDate(calendarDate);
            scrollToPosition(position);
            // The view for the position is looked up 500 ms after the jump; if it is still not
            // attached, the scroll, month report and focus event are all skipped.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = getLayoutManager().findViewByPosition(position);
                    if (view != null) {
                        onDayViewSelected(view, calendarDate);
                        // Let accessibility services know the date view got focus.
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }, 500);
        }
    }

    @Override
    public Calendar getSelectedDate() {
        return adapter.getSelectedDate();
    }

    public void setUpdateDateNeeded(final boolean isUpdateDateNeeded) {
        this.isUpdateDateNeeded = isUpdateDateNeeded;
    }

    @Override
    public void setSelectedDate(final Calendar selectedDate, final boolean notifyClient) {
        adapter.setSelectedDate(selectedDate, notifyClient);
        // The month listener is told about the date even when the adapter rejects it or clears the
        // selection.
        onMonthChangeListener.onMonthChanged(selectedDate);
    }

    @Override
    public Calendar getFirstVisibleDate() {
        return firstVisibleDate;
    }


    public void refreshSelection() {
        // In this horizontal list the child under point (0, 0) holds the first visible day;
        // nothing is found when no child covers that point.
        final View child = findChildViewUnder(0, 0);
        if (child == null) {
            return;
        }
        final DayModeAdapter.DayViewHolder dayViewHolder =
                (DayModeAdapter.DayViewHolder) getChildViewHolder(child);
        this.firstVisibleDate = dayViewHolder.getCalendarDate();
        onMonthChangeListener.onMonthChanged(this.firstVisibleDate);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Asking the parent not to intercept keeps drags inside this list instead of letting an
        // enclosing scrolling container take them.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
