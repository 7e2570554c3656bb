/*
 * Shows the calendar as a horizontal pager of months that snaps to one page per fling. It resizes
 * itself, its parent and nearby pages to the height of the centred month, and reports month
 * changes. setUpAdapter must run before the scrolling and selection methods, since it creates the
 * adapter, configuration and selection manager they use. The inner SelectionManager holds the
 * selected date for every month page: it asks the outer date listener whether a selection may
 * stand and redraws all pages through the adapter. Both an idle scroll state and programmatic
 * scrolls end in refreshSelection, which resizes, notifies the month listener and may move
 * accessibility focus.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.anim.AnimationListenerAdapter;
import com.evtetec.pelretia.support.anim.ResizeHeightAnimation;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.OnMonthChangeListener;
import com.evtetec.pelretia.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class is the main recycler view which displays the calendar in month mode.
 * <p>
 * Using a {@link MonthModeAdapter} to supply the views.
 */
public class MonthModeRecyclerView extends PeekingRecyclerView implements DisneyCalendarView.CalendarModeSelectionHandler, AccessibilityComponent {

    /**
     * Listener for the selection changed on the legendView
     */
    public interface LegendViewSelectionListener {
        /**
         * Receives the category information of the newly selected date. It gets null when the
         * selection is cleared or the date's style maps to no category.
         */
        void onLegendViewSelected(CalendarCategoryInformation calendarCategoryInformation);
    }

    private AccessibilityUtil accessibilityUtil;
    /**
     * Set only by fling: true when flinging backwards while the accessibility helper reports voice
     * over enabled. refreshSelection then focuses a day in the month reached.
     */
    private boolean forceAccessibilityFocus = false;
    private MonthsViewAccessibilityDelegate monthsViewAccessibilityDelegate;

    private OnMonthChangeListener onMonthChangeListener;
    private MonthModeAdapter adapter;
    private CalendarConfiguration configuration;


    private SelectionManager selectionManager;
    private DisneyCalendarView.OnDateSelectedListener onDateSelectedListener;
    /**
     * Built in setUpAdapter from the configuration's format resource, locale and time zone. It is
     * null before that call.
     */
    private SimpleDateFormat accessibleMonthFormatter;

    public MonthModeRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public MonthModeRecyclerView(final Context context) {
        this(context, null);
    }

    public MonthModeRecyclerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public int getPeekDimension() {
        // Returns a dimension resource id, not a pixel value.
        return R.dimen.calendar_month_peek;
    }

    @Override
    public Calendar getFirstVisibleDate() {
        // The page under the centre. This is null for the message page or when no page is there.
        MonthCellRecyclerView monthCellRecyclerView = findSelectedMonthCell(findSelectedView());
        if (monthCellRecyclerView != null) {
            return monthCellRecyclerView.getFirstDayOfMonth();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Delayed so the first page has been laid out and has a real height to copy. A month mode
        // not shown (the day mode's start) has no page, and leaves the container's height alone.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getChildAt(0) != null) {
                    adjustComponentHeight(getChildAt(0), 0);
                }
            }
        }, 100);
    }

    public void refreshSelection() {
        refreshSelection(null);
    }

    /**
     * Resizes to the centred page, reports its first day to the month listener, then optionally
     * moves accessibility focus into it.
     */
    private void refreshSelection(final Runnable runnable) {
        View view = findSelectedView();
        if (view != null) {
            int adapterPosition = getChildAdapterPosition(view);
            // When the centred page is the trailing message, no resize happens and the container
            // keeps its previous height. The runnable is then not run either, since only the
            // animation end runs it.
            if (!configuration.isEndOfCalendarOn() || adapterPosition != adapter.getItemCount() - 1) {
                smoothAdjustComponentHeight(view, adapterPosition, runnable);
            }
            MonthCellRecyclerView monthCellRecyclerView = findSelectedMonthCell(view);
            if (monthCellRecyclerView != null) {
                final Calendar firstVisibleDate = getFirstVisibleDate();
                onMonthChangeListener.onMonthChanged(firstVisibleDate);
                if (forceAccessibilityFocus) {
                    int dayToFocusOn = 1;
                    // On the first month, focus goes to today's day of month, and to day 1
                    // elsewhere. For example, if today is the 17th, the first page focuses day 17
                    // and any later page focuses day 1.
                    if (adapterPosition == 0) {
                        dayToFocusOn = Calendar.getInstance().get(Calendar.DATE);
                    }
                    monthCellRecyclerView.focusDayOfMonth(dayToFocusOn, 100);
                }
            }
        }
    }

    /**
     * Only writes the new height into the existing params. It shows at the next layout pass, which
     * adjustComponentHeight requests afterwards.
     */
    private void adjustViewHeight(final View currentContainer, final int prevHeight, final int newHeight) {
        ViewGroup.LayoutParams params = currentContainer.getLayoutParams();
        params.height = newHeight;
    }

    private Animation smoothAdjustViewHeight(final View currentContainer, final int prevHeight, final int newHeight) {
        return new ResizeHeightAnimation(currentContainer, prevHeight, newHeight);
    }

    /**
     * Immediate resize: the target is the real height of the selected page. It is applied to the
     * parent, to this view, and to the pages at position-1 through position+1 that currently have
     * holders. For example, position 0 checks -1, which is skipped, then 0 and 1.
     */
    private void adjustComponentHeight(final View selectedItem, final int position) {
        int prevHeight = getMeasuredHeight();
        int dateRowHeight = ViewUtil.getRealHeight(selectedItem);

        adjustViewHeight((View) getParent(), prevHeight, dateRowHeight);
        adjustViewHeight(this, prevHeight, dateRowHeight);

        // let's adjust all other visible items heights
        for (int i = position - 1; i <= position + 1; i++) {
            if (adapter != null && i > -1 && i < adapter.getItemCount()) {
                RecyclerView.ViewHolder itemViewHolder = findViewHolderForAdapterPosition(i);
                if (itemViewHolder != null) {
                    adjustViewHeight(itemViewHolder.itemView, prevHeight, dateRowHeight);
                }
            }
        }
        requestLayout();
    }

    /**
     * Animated version of adjustComponentHeight over 200 ms with the same targets. The layout
     * request and the callback wait until the whole set ends.
     */
    private void smoothAdjustComponentHeight(final View selectedItem, final int position, final Runnable callback) {
        int prevHeight = getMeasuredHeight();
        int dateRowHeight = ViewUtil.getRealHeight(selectedItem);

        // true makes every animation in the set share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(smoothAdjustViewHeight((View) getParent(), prevHeight, dateRowHeight));
        animationSet.addAnimation(smoothAdjustViewHeight(this, prevHeight, dateRowHeight));

        for (int i = position - 1; i <= position + 1; i++) {
            if (adapter != null && i > -1 && i < adapter.getItemCount()) {
                RecyclerView.ViewHolder itemViewHolder = findViewHolderForAdapterPosition(i);
                if (itemViewHolder != null) {
                    animationSet.addAnimation(smoothAdjustViewHeight(itemViewHolder.itemView, prevHeight, dateRowHeight));
                }
            }
        }

        // start calendar animation
        animationSet.setDuration(200);
        animationSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                requestLayout();
                if (callback != null) {
                    callback.run();
                }
            }
        });

        startAnimation(animationSet);
    }


    private void initialize() {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(false);
        setVerticalScrollBarEnabled(false);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refreshes only once scrolling has stopped, so resizing and month callbacks
                // happen once per settle rather than on every frame.
                if (newState == SCROLL_STATE_IDLE) {
                    refreshSelection();
                }
            }
        });
        accessibilityUtil = AccessibilityUtil.getInstance(getContext());
        monthsViewAccessibilityDelegate = new MonthsViewAccessibilityDelegate(this);
    }

    /**
     * Replaces the normal fling with a snap by one page and returns true so no default fling
     * follows. Forward, it scrolls until the last visible page's left edge sits where a centred
     * page's left would be. Backward, it scrolls until the first visible page's right edge sits
     * where a centred right would be. Example: with width 1000 and page width 800, a centred left
     * edge is at 100, so a last page whose left is 700 scrolls forward by 600.
     */
    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int lastChildPosition = linearLayoutManager.findLastVisibleItemPosition();
        int fvipos = linearLayoutManager.findFirstVisibleItemPosition();

        View firstVisibleChild = linearLayoutManager.findViewByPosition(fvipos);
        View lastVisibleChild = linearLayoutManager.findViewByPosition(lastChildPosition);

        int firstChildLeft = (this.getWidth() - lastVisibleChild.getWidth()) / 2;
        int firstChildRight = ((this.getWidth() - firstVisibleChild.getWidth()) / 2) + firstVisibleChild.getWidth();

        int lastLeft = lastVisibleChild.getLeft();
        int firstRight = firstVisibleChild.getRight();

        int offsetLeft = lastLeft - firstChildLeft;
        int offsetRight = firstChildRight - firstRight;

        if (velocityX > 0) {
            forceAccessibilityFocus = false;
            smoothScrollBy(offsetLeft, 0);
        } else {
            // Only the backward direction can turn forced focus on.
            forceAccessibilityFocus = accessibilityUtil.isVoiceOverEnabled();
            smoothScrollBy(-offsetRight, 0);
        }
        return true;
    }

    /**
     * Scroll to the position desired.
     *
     * @param position position of the month within the calendar.
     */
    @Override
    public void scrollToPosition(final int position) {
        scrollToPosition(position, null);
    }

    /**
     * Jumps without animation, then waits 100 ms so the jump has been laid out before refreshing
     * the selection and running the callback.
     */
    private void scrollToPosition(final int position, final Runnable callback) {
        super.scrollToPosition(position);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSelection();
                if (callback != null) {
                    callback.run();
                }
            }
        }, 100);
    }

    public View findSelectedView() {
        // The page under the horizontal centre at the top edge counts as selected. This is null
        // when nothing is under that point.
        return findChildViewUnder(this.getWidth() / 2, 0);
    }

    /**
     * Creates the formatter before the adapter, then installs the adapter. It reports the start
     * month at once, since no idle scroll has happened yet to trigger refreshSelection. The legend
     * is built and registered as the selection listener only when the configuration asks to show
     * it.
     */
    public MonthModeAdapter setUpAdapter(final DateRange dateRange,
                                         final OnMonthChangeListener onMonthChangeListener,
                                         final CalendarConfiguration configuration,
                                         final FrameLayout legendHolder) {
        this.onMonthChangeListener = onMonthChangeListener;
        this.configuration = configuration;
        accessibleMonthFormatter = new SimpleDateFormat(getResources().getString(configuration.getAccessibleMonthFormatId()), configuration.getLocale());
        accessibleMonthFormatter.setTimeZone(configuration.getTimeZone());
        selectionManager = new SelectionManager();
        // This view is passed as the peeking layout params builder the adapter uses for the
        // message page.
        adapter = new MonthModeAdapter(dateRange, selectionManager, configuration, this);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
        onMonthChangeListener.onMonthChanged(dateRange.getStart());
        setAccessibilityDelegateCompat(monthsViewAccessibilityDelegate);
        if (configuration.getShowLegend()) {
            LegendView legendView = new LegendView(getContext(), configuration.getCalendarCategoryList(), configuration.getLegendStyle(), configuration.getLegendNote());
            legendHolder.addView(legendView);
            selectionManager.setLegendViewSelectionListener(legendView);
        }
        return adapter;
    }

    public SimpleDateFormat getAccessibleMonthFormatter() {
        return accessibleMonthFormatter;
    }

    @Override
    public boolean performScrollAction(final int action) {
        if (action == R.id.action_next_month) {
            // Clamped to the last item, which is the message page when the end of the calendar is
            // on.
            scrollToPosition(Math.min(getChildAdapterPosition(findSelectedView()) + 1, getAdapter().getItemCount() - 1));
            return true;
        } else if (action == R.id.action_previous_month) {
            // Clamped at 0 so the first month cannot step further back.
            scrollToPosition(Math.max(getChildAdapterPosition(findSelectedView()) - 1, 0));
            return true;
        }
        return false;
    }

    @Override
    public void initializeActions(final AccessibilityNodeInfoCompat info) {
        // nextAction carries the previous-month id and previousAction the next-month id. The
        // branches go by these ids, so the first page offers only next-month and the last page
        // only previous-month.
        AccessibilityNodeInfoCompat.AccessibilityActionCompat nextAction =
                new AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.action_previous_month,
                                                                          getResources().getString(R.string.calendar_accessibility_previous_month));
        AccessibilityNodeInfoCompat.AccessibilityActionCompat previousAction =
                new AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.action_next_month,
                                                                          getResources().getString(R.string.calendar_accessibility_next_month));
        int currentPosition = getChildAdapterPosition(findSelectedView());
        // Offer only the month actions that are possible from the current position.
        if (currentPosition == 0) {
            if (info.getActionList().contains(nextAction)) {
                info.removeAction(nextAction);
            }
            info.addAction(previousAction);
        } else if (currentPosition == getAdapter().getItemCount() - 1) {
            if (info.getActionList().contains(previousAction)) {
                info.removeAction(previousAction);
            }
            info.addAction(nextAction);
        } else {
            info.addAction(nextAction);
            info.addAction(previousAction);
        }
    }

    @Override
    public Calendar getSelectedDate() {
        return selectionManager.getSelectedDate();
    }

    @Override
    public void scrollToDate(final Calendar date) {
        if (date != null) {
            // The month position is not clamped, so a date outside the range gives a position
            // outside the items.
            scrollToPosition(adapter.findMonthPosition(date));
        }
    }

    @Override
    public void setSelectedDate(final Calendar date, final boolean callOnDateSelectedListener) {
        if (date != null) {
            final int monthPosition = adapter.findMonthPosition(date);
            scrollToPosition(monthPosition, new Runnable() {
                @Override
                public void run() {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MonthCellRecyclerView cellRecyclerView = null;
                            RecyclerView.ViewHolder itemViewHolder = findViewHolderForAdapterPosition(monthPosition);
                            View child = null;
                            if (itemViewHolder != null) {
                                child = itemViewHolder.itemView;
                                if (child != null && adapter.isItemMonthType(monthPosition)) {
                                    cellRecyclerView = (MonthCellRecyclerView) child;
                                    cellRecyclerView.setSelectDate(date, callOnDateSelectedListener);
                                }
                            }
                        }

                    }, 100);
                }
            });
        }
    }

    /**
     * Refreshes the category date ranges in the style factory, then redraws every page so the new
     * styles show.
     */
    public void updateStyles() {
        adapter.updateStyles();
        adapter.notifyDataSetChanged();
    }


    /**
     * Set the listener for onSelectedDate.
     *
     * @param onDateSelectedListener listener notified about date selection events.
     */
    public void setOnDateSelectedListener(final DisneyCalendarView.OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * A new instance is created on each setUpAdapter call and shared by all month pages. It holds
     * the selected date and talks to the outer listeners and adapter.
     */
    public class SelectionManager {

        private LegendViewSelectionListener legendViewSelectionListener;
        private Calendar selectedDate;

        void setLegendViewSelectionListener(final LegendViewSelectionListener legendViewSelectionListener) {
            this.legendViewSelectionListener = legendViewSelectionListener;
        }

        void selectDate(final Calendar calendar, final boolean callOnDateSelectedListener) {
            final boolean selectedDateChanged;
            // The category comes from the style the factory picks for the date, so a date with no
            // mapped style yields null information.
            final CalendarCategory calendarCategory = adapter.findCalendarCategory(calendar);
            CalendarCategoryInformation calendarCategoryInformation = null;
            if (calendarCategory != null) {
                calendarCategoryInformation = calendarCategory.getCalendarCategoryInformation();
            }
            if (callOnDateSelectedListener) {
                // When the listener is to be called, the selection stands only if there is no
                // listener or the listener returns true. Otherwise it is vetoed and nothing
                // changes.
                selectedDateChanged = onDateSelectedListener == null || onDateSelectedListener.onDateSelected(calendar, calendarCategoryInformation);
            } else {
                // Programmatic selection always stands, and it moves focus to that day in the
                // centred page.
                selectedDateChanged = true;
                final MonthCellRecyclerView monthCellRecyclerView = findSelectedMonthCell(findSelectedView());
                if (monthCellRecyclerView != null) {
                    monthCellRecyclerView.focusDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH), 100);
                }
            }

            if (selectedDateChanged) {
                // Keeps the caller's Calendar object itself, not a copy.
                selectedDate = calendar;
                if (legendViewSelectionListener != null) {
                    legendViewSelectionListener.onLegendViewSelected(calendarCategoryInformation);
                }
                // Redraws every page so both the previously selected cell and the new one update.
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Always tells the legend and the date listener that the selection is cleared, even when
         * nothing was selected. Redrawing is left to the caller's flag.
         */
        void clearSelection(final boolean notifyAdapter) {
            selectedDate = null;
            if (notifyAdapter) {
                adapter.notifyDataSetChanged();
            }
            if (legendViewSelectionListener != null) {
                legendViewSelectionListener.onLegendViewSelected(null);
            }
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onSelectionCleared();
            }
        }

        Calendar getSelectedDate() {
            return selectedDate;
        }

        void onNonInteractiveDateClicked() {
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onNonSelectableDateTapped();
            }
        }
    }

    private MonthCellRecyclerView findSelectedMonthCell(final View selectedMonthView) {
        MonthCellRecyclerView monthCellRecyclerView = null;
        final int adapterPosition = getChildAdapterPosition(selectedMonthView);
        // NO_POSITION covers a null view or a view that is not a child. The message page fails
        // isItemMonthType, so only month pages are cast.
        if (adapterPosition != NO_POSITION && adapter.isItemMonthType(adapterPosition)) {
            monthCellRecyclerView = (MonthCellRecyclerView) selectedMonthView;
        }
        return monthCellRecyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
