/*
 * Shows a swipeable month calendar: a ViewPager of month pages, an optional month and year title,
 * and a remembered selected day. The constructors only inflate the layout, so createCalendarView
 * must run before any method that uses the pager, zone, locale or first month. Setup either
 * restores a given date through setSelectedDate or starts on the first month, and both paths end
 * in initPosCalendarView, which builds the adapter and the title. A one-shot pre-draw listener
 * then fixes the pager height from the day cell width and the month's row count. Each page change
 * updates the title, notifies CalendarScrollPageListener, and resizes the pager or re-highlights
 * the selection, with selection state kept in CalendarSharedPreference.
 */
package com.evtetec.pelretia.support.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.monthview_calendar.adapter.MonthViewPagerAdapter;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Layout that hosts the inflated calendar views; all calendar state stays unset until
 * createCalendarView runs.
 */
@Deprecated
public class MonthViewCalendar extends LinearLayout {

    private ViewPager calendarViewPager;

    private View rootView;

    private LinearLayout calendarTitleLinearLayout;

    private TextView selectedMonthTextView;

    private TextView selectedYearTextView;

    private MonthViewPagerAdapter monthViewPagerAdapter;

    /**
     * Optional; receives the formatted month and year on each page selection, and null skips the
     * call.
     */
    private CalendarScrollPageListener pageCalendarlistener;

    /**
     * Holds the selected year, month and cell position plus the previous month and day positions,
     * where -1 is read as no value.
     */
    private CalendarSharedPreference calendarSharedPreference;

    /**
     * Pager index of the month shown after setup, counted in months from firstMonthInfo; it stays
     * 0 with no selected date and is reset to 0 when a selection is rejected.
     */
    private int numOfMonth;

    private LinearLayout.LayoutParams viewPagerLayoutParams;

    /**
     * total top layout height of viewpager except recyclerview
     * it is calculated after getting viewpager view in preDraw() call back method
     */
    private int heightOfViewPagerExceptRecyclerView;

    /**
     * recyclerview item size
     */
    private int perDaySize;

    private boolean showMonthYearInfo;

    private boolean showPastDates;

    /**
     * Pager positions are turned into months relative to this calendar, both for row counts and
     * for highlighting.
     */
    private CalendarInfo firstMonthInfo;

    /**
     * Set in initPosCalendarView and read by the pre-draw listener to find the width left for the
     * seven day columns.
     */
    private int leftPadding;

    private int rightPadding;

    /**
     * Created lazily from a string resource pattern through time, so time must be set before the
     * first format call.
     */
    private SimpleDateFormat monthFormatter;

    private SimpleDateFormat yearFormatter;

    private CalendarParams params;

    private Locale locale;

    private TimeZone timeZone;

    private Time time;


    /**
     * Inflates the layout and prepares the selection store; the pager is built later by
     * createCalendarView.
     */
    public MonthViewCalendar(Context context) {
        super(context);
        inflateView();

    }

    public MonthViewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public MonthViewCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * Uses the four-argument superclass constructor, which exists only from Lollipop on.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MonthViewCalendar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView();
    }

    /**
     * Copies the zone, locale, title flag and first month out of params and then builds the pager;
     * a null params throws NullPointerException with the message "params == null".
     */
    public void createCalendarView(CalendarParams params) {
        this.params = Preconditions.checkNotNull(params, "params == null");
        this.timeZone = params.getTimeZone();
        this.locale = params.getLocale();
        this.time = new Time(timeZone, locale);
        this.showMonthYearInfo = params.isShowMonthYearInfo();
        this.showPastDates = params.isShowSelectablePastDatesInMonthView();
        this.firstMonthInfo = params.getFirstMonth();
        initCalendarView();
    }

    /**
     * Creates the month formatter on the first call and reuses it on every later call.
     */
    private String formatMonth(final Date date) {
        if (monthFormatter == null) {
            monthFormatter = time.createFormatter(getContext().getString(R.string.month_view_month_date_format));
        }
        return monthFormatter.format(date);
    }

    private String formatYear(final Date date) {
        if (yearFormatter == null) {
            yearFormatter = time.createFormatter(getContext().getString(R.string.month_view_year_date_format));
        }

        return yearFormatter.format(date);
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added to this view and this view is returned, so
        // rootView lookups search this calendar's own children.
        rootView = inflater.inflate(R.layout.cal_disney_calendar_view, this, true);
        calendarSharedPreference = new CalendarSharedPreference(getContext());
    }

    /**
     * Sets the start position and selection, then registers the one-shot height pass, page change
     * handling and the accessibility text.
     */
    private void initCalendarView() {
        calendarViewPager = (ViewPager) rootView.findViewById(R.id.calendar_view_pager);
        viewPagerLayoutParams = (LinearLayout.LayoutParams) calendarViewPager.getLayoutParams();
        Calendar selectedCalendarDate = params.getSelectedCalendarDate();
        // A null selected date wipes any stored selection, so an older one is neither highlighted
        // nor returned by getSelectedCalendarInfo.
        if (selectedCalendarDate == null) {
            // clears previous selection
            calendarSharedPreference.clearCalendarSelectedDate();
        }

        // Both branches end in initPosCalendarView, so the paddings and adapter exist before the
        // pre-draw listener below runs.
        if (selectedCalendarDate != null) {
            // start with the given selected date
            setSelectedDate(selectedCalendarDate);
        } else {
            // start with a fresh state
            initPosCalendarView();
        }

        // Runs before the first draw to size the pager so its height fits the current month's
        // rows.
        calendarViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LinearLayout v = (LinearLayout) calendarViewPager.getChildAt(0);
                if (v != null) {
                    // A MeasureSpec of 0 is unspecified, so the page reports its natural height;
                    // subtracting its child at index 2 leaves the height that does not grow with
                    // the row count.
                    v.measure(0, 0);
                    View heading = v.getChildAt(2);
                    heightOfViewPagerExceptRecyclerView = v.getMeasuredHeight() - heading.getMeasuredHeight();

                    /**
                     * calculate perDaySize
                     */
                    int viewPagerPadding = leftPadding + rightPadding;
                    float totalSize = calendarViewPager.getMeasuredWidth() - viewPagerPadding;
                    // Column width rounded up: a 1080 pixel pager with 100 pixels of total padding
                    // gives 980 / 7 = 140.
                    perDaySize = (int) Math.ceil(totalSize / 7);

                    // With 140 pixels per day, 6 rows and 120 pixels of fixed height, the pager
                    // gets 140 * 6 + 120 = 960.
                    int numRows = getTotalRowOfMonth(calendarViewPager.getCurrentItem());

                    // Set height of view pager
                    int heightOfViewPager = perDaySize * numRows + heightOfViewPagerExceptRecyclerView;
                    viewPagerLayoutParams.height = heightOfViewPager;
                    calendarViewPager.setLayoutParams(viewPagerLayoutParams);
                }
                // Removing the listener keeps the sizing to one pass, and returning false cancels
                // this draw so the next frame uses the new height.
                calendarViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        calendarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This announcement reaches the delegate below, which fills in the spoken month
                // and year.
                calendarViewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                Date date = monthViewPagerAdapter.getPageDate(position);
                // Month and year are formatted even with the title hidden, because the scroll
                // listener still receives them.
                String month = formatMonth(date);
                String year = formatYear(date);
                if (showMonthYearInfo) {
                    selectedMonthTextView.setText(month);
                    selectedYearTextView.setText(year);
                }
                if (pageCalendarlistener != null) {
                    pageCalendarlistener.onCalendarPageScrolled(month, year);
                }
                // Same height formula as the pre-draw pass, reusing the values it stored; both are
                // 0 until that pass has run.
                int numRows = getTotalRowOfMonth(position);
                int heightOfViewPager = perDaySize * numRows + heightOfViewPagerExceptRecyclerView;
                // Animate the height when the new month needs a different number of rows
                if (calendarViewPager.getMeasuredHeight() != heightOfViewPager) {
                    // Attaches a 50 ms animation from the measured height to the new one; its
                    // frames also move the selected-day highlight.
                    HeightResizeAnimation animation = new HeightResizeAnimation(position, calendarViewPager,
                            calendarViewPager.getMeasuredHeight(), heightOfViewPager, 50);
                    calendarViewPager.setAnimation(animation);
                } else {
                    // The height already matches, so the params are reapplied and the stored
                    // selection is highlighted directly.
                    viewPagerLayoutParams.height = heightOfViewPager;
                    calendarViewPager.setLayoutParams(viewPagerLayoutParams);
                    selectCurrentPageView(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reports the pager as a ViewPager and, for announcements while the title is shown, sets
        // the current page's month and year from a string resource as the spoken text.
        ViewCompat.setAccessibilityDelegate(calendarViewPager, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(androidx.viewpager.widget.ViewPager.class.getName());


                AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
                if (showMonthYearInfo && event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                    Date date = monthViewPagerAdapter.getPageDate(calendarViewPager.getCurrentItem());
                    String month = formatMonth(date);
                    String year = formatYear(date);
                    recordCompat.setContentDescription(getContext().getString(R.string.accessibility_month_year_label, month, year));
                }
            }
        });
    }

    public void setPageCalendarlistener(CalendarScrollPageListener pageCalendarlistener) {
        this.pageCalendarlistener = pageCalendarlistener;
    }

    /**
     * Computes margins from dimension resources, builds a new adapter, moves to numOfMonth and
     * sets up the title; setSelectedDate runs this again on each call, replacing the adapter.
     */
    private void initPosCalendarView() {
        int viewPagerHorizonalMargin = getResources().getDimensionPixelSize(R.dimen.gap_between_two_months) / 2;
        // Example: a 16 pixel gap gives a margin of 8, and 20 pixels per adjacent page gives 20 *
        // 2 + 2 * 8 = 56, so each side's padding is 8 + 28 plus month_view_padding.
        int viewPagerHorizonalMarginForNearByMonthDisplay = getResources().getDimensionPixelSize(R.dimen.adjacent_pages_display_size_on_current_page) * 2 + 2 * viewPagerHorizonalMargin;
        int viewPagerVerticalMargin = getResources().getDimensionPixelSize(R.dimen.month_view_padding);

        leftPadding = viewPagerHorizonalMargin + viewPagerHorizonalMarginForNearByMonthDisplay / 2 + getResources()
                .getDimensionPixelSize(R.dimen.month_view_padding);
        rightPadding = viewPagerHorizonalMargin + viewPagerHorizonalMarginForNearByMonthDisplay / 2 + getResources()
                .getDimensionPixelSize(R.dimen.month_view_padding);

        monthViewPagerAdapter = new MonthViewPagerAdapter.Builder(getContext(), params).withLeftMargin(viewPagerHorizonalMargin + viewPagerHorizonalMarginForNearByMonthDisplay / 2)
                .withRightMargin(viewPagerHorizonalMargin + viewPagerHorizonalMarginForNearByMonthDisplay / 2)
                .withLeftPadding(leftPadding)
                .withTopPadding(0)
                .withRightPadding(rightPadding)
                .withBottomPadding(viewPagerVerticalMargin).build();

        calendarViewPager.setAdapter(monthViewPagerAdapter);
        monthViewPagerAdapter.notifyDataSetChanged();
        calendarViewPager.setOffscreenPageLimit(2);
        // The negative page margin pulls neighbouring months into view on both sides of the
        // current page.
        calendarViewPager.setPageMargin(-viewPagerHorizonalMarginForNearByMonthDisplay);
        calendarViewPager.setCurrentItem(numOfMonth, true);

        if (showMonthYearInfo) {
            // A boolean resource picks one of two title layouts; the chosen one is shown and the
            // other hidden so only one title appears.
            if (getResources().getBoolean(R.bool.asia_language_state)) {
                calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout_asia);
                rootView.findViewById(R.id.calendar_title_linear_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.calendar_title_linear_layout_asia).setVisibility(View.VISIBLE);
                selectedMonthTextView = (TextView) rootView.findViewById(R.id.selected_month_text_view_asia);
                selectedYearTextView = (TextView) rootView.findViewById(R.id.selected_year_text_view_asia);

            } else {
                calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout);
                rootView.findViewById(R.id.calendar_title_linear_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.calendar_title_linear_layout_asia).setVisibility(View.GONE);
                selectedMonthTextView = (TextView) rootView.findViewById(R.id.selected_month_text_view);
                selectedYearTextView = (TextView) rootView.findViewById(R.id.selected_year_text_view);
            }
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) calendarTitleLinearLayout.getLayoutParams();
            layoutParams.leftMargin = params.getCalendarTitleLeftMargin();
            calendarTitleLinearLayout.setLayoutParams(layoutParams);
            // The title starts with the month at numOfMonth, matching the page just selected
            // above.
            Date date = monthViewPagerAdapter.getPageDate(numOfMonth);
            selectedMonthTextView.setText(formatMonth(date));
            selectedYearTextView.setText(formatYear(date));
        } else {
            // With the title off, the default title layout is hidden and becomes the target of
            // setCalendarTitleLinearLayoutVisibility.
            calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout);
            calendarTitleLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE is turned into GONE so a hidden title frees its space; calendarTitleLinearLayout
     * must already be set by initPosCalendarView.
     */
    public void setCalendarTitleLinearLayoutVisibility(int visibility) {
        if (visibility == INVISIBLE) {
            calendarTitleLinearLayout.setVisibility(GONE);
        } else {
            /**
             * View.GONE, View.VISIBLE are acceptable
             */
            calendarTitleLinearLayout.setVisibility(visibility);
        }
    }

    /**
     * Finds the day cell by the tag ViewUtil.buildDateTag makes from year, zero-based month and
     * day, and has it report focus; a null date or a cell not found does nothing.
     */
    public void setAccessibilityFocus(Calendar selectedDate) {
        if (selectedDate == null) {
            return;
        }
        View cellView = calendarViewPager.findViewWithTag(ViewUtil.buildDateTag(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE)));
        if (cellView != null) {
            cellView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * Moves the calendar to the date's month and, when the date is accepted, stores and reports
     * it; the date must not be null and createCalendarView must have set zone, locale and first
     * month.
     */
    public void setSelectedDate(final Calendar selectedDate) {
        int selectedYear = selectedDate.get(Calendar.YEAR);
        int selectedMonth = selectedDate.get(Calendar.MONTH);
        // Holds the one-based day of the month from Calendar.DATE.
        int daysInSelectedMonth = selectedDate.get(Calendar.DATE);
        Calendar firstCalendarMonth = Calendar.getInstance(timeZone, locale);
        firstCalendarMonth.setTime(firstMonthInfo.getCalendar().getTime());
        numOfMonth = CalendarUtilities.getTotalNumberOfMonthBetweenTwoCalendar(firstCalendarMonth, selectedDate);
        // Cell index in the page grid: the count CalendarUtilities returns for the previous month
        // plus the day minus one, so 3 and the 10th give 12.
        int selectedDayPositionInPage = CalendarUtilities.getTotalDaysFromPreviousMonth(selectedDate)
                + daysInSelectedMonth - 1;
        // Accepted when a listener is set and either no per-day map exists or the map has an entry
        // for this date; && binds tighter than ||, so a missing listener always rejects.
        if (params.getListener() != null && (params.getDayParamsAllDays() != null && params.getDayParamsAllDays()
                .get(new CalendarInfo(selectedDate)) != null || params.getDayParamsAllDays() == null)) {
            // The previous month and day positions are kept for HeightResizeAnimation, which
            // clears the old highlight from them.
            calendarSharedPreference.saveSelectedDate(selectedYear, selectedMonth, selectedDayPositionInPage);
            calendarSharedPreference.setPreviousSelectedMonthPosition(numOfMonth);
            calendarSharedPreference.setPreviousSelectedDayPosition(selectedDayPositionInPage);
            params.getListener().onDateSelected(selectedDate);
        } else {
            // A rejected date clears the store and falls back to the first month page.
            calendarSharedPreference.clearCalendarSelectedDate();
            numOfMonth = 0;
        }
        initPosCalendarView();
    }

    /**
     * Rows needed by the month at a pager position, found from that position's year and month
     * relative to the first month.
     */
    private int getTotalRowOfMonth(final int position) {
        Calendar currentCalendarMonth = CalendarUtilities
                .getCalendarInstance(position, firstMonthInfo.getCalendar(), timeZone, locale);
        int currentYear = currentCalendarMonth.get(Calendar.YEAR);
        int currentMonth = currentCalendarMonth.get(Calendar.MONTH);
        return CalendarUtilities.getTotalNumberOfRowOfMonth(currentYear, currentMonth, timeZone, locale);
    }

    /**
     * invoke this method to get selected date
     *
     * @return calendarinfo, returns null if nothing is selected
     */
    public CalendarInfo getSelectedCalendarInfo() {
        int year = calendarSharedPreference.getCurrentSelectedYear();
        // A stored year of -1 marks that nothing is selected.
        if (year == -1) {
            return null;
        }

        int month = calendarSharedPreference.getCurrentSelectedMonth();
        int selectedDayPositionInPage = calendarSharedPreference.getCurrentSelectedDayPosition();
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Inverts the cell index stored by setSelectedDate: index 12 with 3 counted days gives day
        // 12 + 1 - 3 = 10.
        calendar.set(Calendar.DATE,
                selectedDayPositionInPage + 1 - CalendarUtilities.getTotalDaysFromPreviousMonth(calendar));
        return new CalendarInfo(calendar);
    }

    /**
     * Highlights the stored day on the page at position only when that page shows the stored year
     * and month and the cell is not already selected.
     */
    private void selectCurrentPageView(int position) {

        int dayPositionInPage = calendarSharedPreference.getCurrentSelectedDayPosition();
        // Page RecyclerViews are found from the window root by a tag made of a fixed prefix and
        // the page position.
        RecyclerView currentPageRecyclerView = (RecyclerView) calendarViewPager
                .getRootView()
                .findViewWithTag("disney_month_view_recycler" + position);

        Calendar calendarDate = CalendarUtilities.getCalendarInstance(position, firstMonthInfo.getCalendar(), timeZone,
                locale);

        int selectedYear = calendarSharedPreference.getCurrentSelectedYear();
        int selectedMonth = calendarSharedPreference.getCurrentSelectedMonth();

        //Changing the font of selected text view
        if (currentPageRecyclerView != null && selectedYear == calendarDate.get(Calendar.YEAR)
                && selectedMonth == calendarDate.get(Calendar.MONTH)) {
            // The stored cell index is used directly as the RecyclerView child index.
            TextView selectedDayTextView = (TextView) currentPageRecyclerView.getChildAt(dayPositionInPage);
            if (selectedDayTextView != null && !selectedDayTextView.isSelected()) {
                // The selected font style comes from the adapter's DayParams for that page and
                // cell.
                DayParams params = monthViewPagerAdapter.getDayParams(position, dayPositionInPage);
                selectedDayTextView.setTextAppearance(getContext(), params.getSelectedFontStyle());
                selectedDayTextView.setSelected(true);
            }
        }
    }


    /**
     * Animation Class for changing the height of viewpager
     */
    private class HeightResizeAnimation extends Animation {
        private final View view;
        private final float currentHeight;
        private final float targetHeight;
        private final int currentMonthPosition;

        /**
         * duration is in milliseconds, as Animation.setDuration takes it.
         */
        private HeightResizeAnimation(int currentMonthPosition, View view, float currentHeight, float targetHeight, int duration) {
            this.currentMonthPosition = currentMonthPosition;
            this.view = view;
            this.currentHeight = currentHeight;
            this.targetHeight = targetHeight;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transform) {
            // Linear step between the two heights: from 300 to 360 at time 0.5 gives 330, and
            // adding 0.5 before the cast rounds to the nearest pixel.
            float height = (targetHeight - currentHeight) * interpolatedTime + currentHeight;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = (int) (height + 0.5);
            // requestLayout is needed because changing lp.height alone does not lay the pager out
            // again.
            view.requestLayout();

            // Positions written by setSelectedDate; -1 in either means there is no earlier
            // highlight to reset.
            int selectedMonthPosition = calendarSharedPreference.getPreviousSelectedMonthPosition();
            int selectedDayPosition = calendarSharedPreference.getPreviousSelectedDayPosition();
            if (selectedMonthPosition != -1 && selectedDayPosition != -1) {
                RecyclerView recyclerView = (RecyclerView) calendarViewPager.getRootView()
                        .findViewWithTag("disney_month_view_recycler" + selectedMonthPosition);

                //Reset the font of previous selected date
                if (recyclerView != null) {
                    TextView previousSelectedDayTextView = (TextView) recyclerView.getChildAt(selectedDayPosition);
                    if (previousSelectedDayTextView != null) {
                        DayParams dayParam = monthViewPagerAdapter.getDayParams(selectedMonthPosition, selectedDayPosition);
                        previousSelectedDayTextView.setTextAppearance(getContext(), dayParam.getNonSelectedFontStyle());
                        previousSelectedDayTextView.setSelected(false);
                    }
                }
            }

            // Runs after the reset so that, when the stored selection is on this page, it is
            // highlighted again.
            selectCurrentPageView(currentMonthPosition);
        }
    }

    /**
     * Listener when date is selected
     */
    public interface CalendarListener {
        void onDateSelected(final Calendar date);
    }

    /**
     * Listener when page is scrolled
     */
    public interface CalendarScrollPageListener {
        /**
         * Receives the strings built from the month and year resource patterns for the newly
         * selected page.
         */
        void onCalendarPageScrolled(final String monthOfYearName, final String year);
    }

    public interface CalendarAccessibilityListener {
        String onDateDescription(int year, int month, int day, boolean selected);
    }

}
