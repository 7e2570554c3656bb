/*
 * Calendar widget that shows a month grid, a day list, or both with a button toggling between
 * them. configure must run first: it stores the configuration, builds the header formatters,
 * creates the adapter for each mode in use and shows the active one; until then the configuration,
 * formatters and adapters are null. dayModeOn holds the mode on screen and toggleModeOn whether
 * both modes exist; each adapter call is guarded by the same conditions that created the adapter.
 * A toggle runs fade-out, resize and fade-in in sequence, then swaps visibility, carries the
 * selection over and announces the new mode.
 */
package com.evtetec.pelretia.support.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.anim.ResizeHeightAnimation;
import com.evtetec.pelretia.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.pelretia.support.calendar.internal.DayModeAdapter;
import com.evtetec.pelretia.support.calendar.internal.DayModeRecyclerView;
import com.evtetec.pelretia.support.calendar.internal.HeaderAccessibilityDelegate;
import com.evtetec.pelretia.support.calendar.internal.MonthModeAdapter;
import com.evtetec.pelretia.support.calendar.internal.MonthModeRecyclerView;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DisneyCalendarView extends FrameLayout implements CalendarCategoryAdapter.DataObserver, OnMonthChangeListener {

    /**
     * Static, so all instances share it; every constructor in the chain overwrites it from the
     * same resource before the toggle listener is built.
     */
    private static int debounceInterval;

    /**
     * True while the day list is the active mode; during a toggle it already names the mode being
     * switched to.
     */
    private boolean dayModeOn = false;
    /**
     * True when both modes are built and the toggle button is shown.
     */
    private boolean toggleModeOn = false;
    private SimpleDateFormat monthFormatter;
    private SimpleDateFormat yearFormatter;

    private CalendarConfiguration configuration;

    private final TextView monthHeader;
    private final TextView yearHeader;
    private final TextView secondaryHeader;
    private final FrameLayout legendsContainer;
    private final MonthModeRecyclerView monthModeRecyclerView;
    private final DayModeRecyclerView dayModeRecyclerView;
    private DayModeAdapter dayModeAdapter;
    private MonthModeAdapter monthModeAdapter;
    private View monthYearHeader;
    private final View calendarContainer;
    private final TextView toggleButton;

    /**
     * Single 200 ms fades reused on every toggle; their listener is replaced each time, so only
     * the latest toggle's callback fires.
     */
    private Animation fadeIn, fadeOut;

    public DisneyCalendarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, 0);
        initBounceInterval(context);

        LayoutInflater.from(getContext()).inflate(R.layout.calendar_view, this);

        monthHeader = (TextView) findViewById(R.id.calendar_month_header);
        yearHeader = (TextView) findViewById(R.id.calendar_year_header);
        secondaryHeader = (TextView) findViewById(R.id.calendar_secondary_header);
        monthModeRecyclerView = (MonthModeRecyclerView) findViewById(R.id.calendar_month_mode_recycler);
        dayModeRecyclerView = (DayModeRecyclerView) findViewById(R.id.calendar_day_mode_recycler);
        legendsContainer = (FrameLayout) findViewById(R.id.calendar_legends_container);
        monthYearHeader = findViewById(R.id.calendar_month_year_header);
        calendarContainer = findViewById(R.id.calendar_container);

        toggleButton = (TextView) findViewById(R.id.calendar_mode_toggle);
        // Debounced so rapid taps do not start overlapping animation chains.
        toggleButton.setOnClickListener(new DebouncedOnClickListener(debounceInterval) {
			@Override
			public void onDebouncedClick(final View v) {
				// The new mode is taken from what is on screen: a visible month grid means the
				// switch is to day mode.
				dayModeOn = (monthModeRecyclerView.getVisibility() == VISIBLE);
				updateSwitchButtonState();
				smoothToggleCalendarMode(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Do nothing
                    }

					@Override
					public void onAnimationEnd(Animation animation) {
                        DisneyCalendarView.this.toggleCalendarMode();
                        transferSelectedDate();
						// Runs after the animations, so the announcement names the mode now shown.
						announceModeChanged();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
                        // Do nothing
					}
                });
			}
		});
    }

    /**
     * Use this when inflating programmatically.
     */
    public DisneyCalendarView(final Context context) {
        // Chains to the two-argument and then three-argument constructor, so layout inflation and
        // the toggle listener are set up there.
        this(context, null);
        initBounceInterval(context);
    }

    public DisneyCalendarView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        initBounceInterval(context);
    }

    private void initBounceInterval(final Context context) {
        debounceInterval = context.getResources().getInteger(R.integer.debounce_interval);
    }

	/**
	 * Speaks the mode in dayModeOn through the toggle button; called after toggleCalendarMode, so
	 * it reports the newly shown mode.
	 */
	private void announceModeChanged() {
		int stringId = dayModeOn ? R.string.calendar_accessibility_mode_day : R.string.calendar_accessibility_mode_month;
		String mode = getResources().getString(stringId);
		int announceStringId = R.string.calendar_accessibility_mode_switch_announce;
		String textToAnnounce = getResources().getString(announceStringId, mode);

		toggleButton.announceForAccessibility(textToAnnounce);
	}

    /**
     * The button advertises the other mode: in day mode it shows the month icon and a description
     * naming month mode, and the reverse.
     */
    private void updateSwitchButtonState() {
		Resources res = getResources();
        final int text = dayModeOn ? R.string.icon_calendar_month : R.string.icon_calendar_day_view;
        final int contentStringId = dayModeOn ? R.string.calendar_accessibility_mode_month : R.string.calendar_accessibility_mode_day;
		final String contentNextMode = res.getString(contentStringId);
		final String content = res.getString(R.string.calendar_accessibility_mode_switch, contentNextMode);

		toggleButton.setText(text);
		toggleButton.setContentDescription(content);
    }

    /**
     * Moves state from the mode just left to the mode just entered: a selected date is reselected
     * in the new view, passing false for fromExternalCall; with no selection the new view is
     * scrolled to the old view's first visible date instead.
     */
    private void transferSelectedDate() {
        CalendarModeSelectionHandler origin = dayModeOn ? monthModeRecyclerView : dayModeRecyclerView;
        CalendarModeSelectionHandler receiver = dayModeOn ? dayModeRecyclerView: monthModeRecyclerView;
        Calendar selectedDate = origin.getSelectedDate();
		if(selectedDate != null) {
            if(dayModeOn) {
                // Only when entering day mode is the day list told to update its date before the
                // selection is applied.
                dayModeRecyclerView.setUpdateDateNeeded(true);
            }
			receiver.setSelectedDate(selectedDate, false);
        } else {
            receiver.scrollToDate(origin.getFirstVisibleDate());
        }
    }

    /**
     * Must run before the first toggle; configure calls it.
     */
    private void initAnimation() {
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
    }

    /**
     * Shows only the active mode's list; the day adapter is refreshed on entry so its rows rebind.
     * initializeCalendars also calls this, which needs dayModeAdapter to exist whenever dayModeOn
     * is true.
     */
    private void toggleCalendarMode() {
        if(dayModeOn) {
            dayModeRecyclerView.setVisibility(VISIBLE);
            dayModeAdapter.notifyDataSetChanged();
            monthModeRecyclerView.setVisibility(GONE);
        } else {
            monthModeRecyclerView.setVisibility(VISIBLE);
            dayModeRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Fades out the list of the mode being left, the opposite of dayModeOn, and hands the end
     * callback on to the next step.
     */
    private void smoothHideRecyclerViews(final Animation.AnimationListener animationEndListener) {
        fadeOut.setAnimationListener(animationEndListener);
        if(dayModeOn) {
            monthModeRecyclerView.startAnimation(fadeOut);
        } else {
            dayModeRecyclerView.startAnimation(fadeOut);
        }
    }

    /**
     * Hides the old list, then animates the container height between the view
     * monthModeRecyclerView.findSelectedView returns and the day list: that view's height to the
     * day list's height when entering day mode, and the reverse when leaving it.
     */
    private void smoothResizeContainer(final Animation.AnimationListener animationEndListener) {
        if(dayModeOn) {
            // Leaving month mode also removes the grid's child views.
            monthModeRecyclerView.removeAllViews();
            monthModeRecyclerView.setVisibility(GONE);
        } else {
            dayModeRecyclerView.setVisibility(GONE);
        }

        AnimationSet animationSet = new AnimationSet(false);

        DecelerateInterpolator decelerator = new DecelerateInterpolator();
        animationSet.setInterpolator(decelerator);

        int initialHeight;
        int finalHeight;
        View selectedView = monthModeRecyclerView.findSelectedView();
        if(dayModeOn) {
            initialHeight = ViewUtil.getRealHeight(selectedView);
            finalHeight = ViewUtil.getRealHeight(dayModeRecyclerView);
        } else {
            initialHeight = ViewUtil.getRealHeight(dayModeRecyclerView);
            finalHeight = ViewUtil.getRealHeight(selectedView);
        }
        ResizeHeightAnimation rha = new ResizeHeightAnimation(calendarContainer, initialHeight, finalHeight);
        rha.setDuration(200);
        animationSet.addAnimation(rha);

        animationSet.setAnimationListener(animationEndListener);
        calendarContainer.startAnimation(animationSet);
    }

    /**
     * The new list starts INVISIBLE and fades in; the caller's listener is attached to the same
     * fade, so it fires when the fade-in ends.
     */
    private void smoothShowRecyclerViews(final Animation.AnimationListener animationEndListener) {
        if(dayModeOn) {
            dayModeRecyclerView.setVisibility(INVISIBLE);
            dayModeRecyclerView.startAnimation(fadeIn);
        } else {
            monthModeRecyclerView.setVisibility(INVISIBLE);
            monthModeRecyclerView.startAnimation(fadeIn);
        }

        fadeIn.setAnimationListener(animationEndListener);
    }

    /**
     * Chains three animations strictly in order by starting each from the previous one's
     * onAnimationEnd: fade-out, then resize, then fade-in, then the caller's listener.
     */
    private void smoothToggleCalendarMode(final Animation.AnimationListener animationEndListener) {

        final Animation.AnimationListener fadeOutAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Animation.AnimationListener resizeAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        smoothShowRecyclerViews(animationEndListener);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Do nothing
                    }
                };
                smoothResizeContainer(resizeAnimationListener);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        };

        smoothHideRecyclerViews(fadeOutAnimationListener);
    }

    /**
     * Builds the valid date range from the configured start and end, each normalised to the
     * configured time zone and first day of week, then creates the day adapter, the month adapter
     * or both according to the mode flags, and finally shows the active list.
     */
    private void initializeCalendars() {
        final TimeZone timezone = configuration.getTimeZone();
        final int firstDayOfWeek = configuration.getFirstDayOfWeek();
        final Calendar start = DisneyCalendarUtils.sanitizeDate(configuration.getStartDate(), timezone, firstDayOfWeek);
        final Calendar end = DisneyCalendarUtils.sanitizeDate(configuration.getEndDate(), timezone, firstDayOfWeek);
        final DateRange validDateRange = new DateRange(start, end);

        // Bind data observer listener to abstract class
        configuration.getAdapter().bindDataObserver(this);

        if (dayModeOn || toggleModeOn) {
            dayModeAdapter = new DayModeAdapter(getContext(), validDateRange, configuration);
            dayModeRecyclerView.init(dayModeAdapter, this);

			if (configuration.getMainHeaderLabel() != null) {
				// With a main header label, the day mode shows its own main header and the
				// month-year header is right-aligned; the cast assumes the header in the layout is
				// a LinearLayout.
				TextView mainHeader = (TextView) findViewById(R.id.calendar_day_mode_main_header);
				mainHeader.setText(configuration.getMainHeaderLabel());
				mainHeader.setVisibility(View.VISIBLE);
				ViewUtil.setTextAppearance(mainHeader, R.style.CalendarMonthHeader);
				LinearLayout linearLayout = (LinearLayout) monthYearHeader;
				linearLayout.setGravity(Gravity.END);
			}
        }

        if (!dayModeOn || toggleModeOn) {
            // Month mode shows the main header label in the secondary header, styled from the
            // configuration.
            secondaryHeader.setVisibility(configuration.hasMainHeader() ? VISIBLE : GONE);
            ViewUtil.setTextAppearance(secondaryHeader, configuration.getMainHeaderStyle());
            secondaryHeader.setText(configuration.getMainHeaderLabel());

            // Gives the month-year header an accessibility hint tied to the month grid.
            ViewCompat.setAccessibilityDelegate(monthYearHeader,
                    new HeaderAccessibilityDelegate(getContext(), monthModeRecyclerView, R.string.calendar_accessibility_header_hint));

            monthModeAdapter = monthModeRecyclerView.setUpAdapter(validDateRange, this, configuration, legendsContainer);
        }

        toggleCalendarMode();
    }

    /**
     * Optionally clears the selection without animation, then refreshes whichever modes were
     * built.
     */
    private void notifyAdapterDataChange(boolean clearSelection) {
        if (clearSelection) {
            clearSelection(false);
        }
        if (dayModeOn || toggleModeOn) {
            dayModeAdapter.notifyDataSetChanged();
        }
        if (!dayModeOn || toggleModeOn) {
            monthModeRecyclerView.updateStyles();
        }
    }

    /**
     * On API 21 and above, a header that already has accessibility focus gets a fresh focus event,
     * so the new month text is read again.
     */
    private void refreshHeaderFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (monthYearHeader.isAccessibilityFocused()) {
                monthYearHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }
    }

    /**
     * Formatters are built before initializeCalendars, which registers this view as the
     * month-change listener that uses them; the mode flags are also read first because
     * initializeCalendars depends on them.
     */
    public void configure(final CalendarConfiguration configuration) {
        this.configuration = configuration;

        final Locale locale = configuration.getLocale();
        final TimeZone timezone = configuration.getTimeZone();

        monthHeader.setVisibility(configuration.hasMonthHeader() ? VISIBLE : GONE);
        ViewUtil.setTextAppearance(monthHeader, configuration.getMonthHeaderStyle());
        monthFormatter = new SimpleDateFormat(getResources().getString(configuration.getMonthHeaderFormatId()), locale);
        monthFormatter.setTimeZone(timezone);

        yearFormatter = new SimpleDateFormat(getResources().getString(configuration.getYearHeaderFormatId()), locale);
        yearFormatter.setTimeZone(timezone);
        // The year header follows the same hasMonthHeader flag as the month header.
        yearHeader.setVisibility(configuration.hasMonthHeader() ? VISIBLE : GONE);
        ViewUtil.setTextAppearance(yearHeader, configuration.getYearHeaderStyle());

        dayModeOn = configuration.isDayModeOn();
        toggleModeOn = configuration.isToggleModeOn();
        toggleButton.setVisibility(toggleModeOn ? VISIBLE : GONE);

        initAnimation();
        initializeCalendars();
        updateSwitchButtonState();
    }

    @Override
    public void onMonthChanged(final Calendar pivotDate) {
        // A null pivot leaves both headers unchanged.
        if (pivotDate != null) {
            monthHeader.setText(monthFormatter.format(pivotDate.getTime()));
            yearHeader.setText(yearFormatter.format(pivotDate.getTime()));
            refreshHeaderFocus();
        }
    }

    /**
     * Any data change from the category adapter clears the current selection before the views
     * refresh.
     */
    public void onDataSetChange() {
        notifyAdapterDataChange(true);
    }

    /**
     * Inclusive range test on normalised dates. Calendar.equals compares time zone and first day
     * of week as well as the instant, so both sides must come from sanitizeDate with the same
     * settings for the boundary days to match.
     */
    private boolean isDateWithinRange(final Calendar calendar) {
        final Calendar startDate = DisneyCalendarUtils.sanitizeDate(configuration.getStartDate(), configuration.getTimeZone(), configuration.getFirstDayOfWeek());
        final Calendar endDate = DisneyCalendarUtils.sanitizeDate(configuration.getEndDate(), configuration.getTimeZone(), configuration.getFirstDayOfWeek());

        return startDate.before(calendar) && endDate.after(calendar) ||
                startDate.equals(calendar) ||
                endDate.equals(calendar);
    }

    /**
     * If the date provided is within the configured range, it is selected in the current mode
     * and highlighted in the UI.
     * <p>
     * Use {@link DisneyCalendarView#clearSelection(boolean)} to reset the date highlight.
     */
    public void setSelectedDate(final Calendar date) {
        // Normalised first so the range check and the selection use the configured zone and week
        // start; dates outside the range are ignored without notice.
        final Calendar sanitizedDate = DisneyCalendarUtils.sanitizeDate(date, configuration.getTimeZone(), configuration.getFirstDayOfWeek());

        if (isDateWithinRange(sanitizedDate)){
            CalendarModeSelectionHandler handler = dayModeOn ? dayModeRecyclerView : monthModeRecyclerView;
            // Passes true for fromExternalCall, unlike the internal transfer between modes.
            handler.setSelectedDate(sanitizedDate, true);
        }
    }

    /**
     * Clears the selection in each mode that was built; calling it before configure fails on the
     * null adapters.
     */
    public void clearSelection(final boolean animate) {
        if (dayModeOn || toggleModeOn) {
            dayModeAdapter.clearSelection(animate);
        }
        if (!dayModeOn || toggleModeOn) {
            monthModeAdapter.clearSelection(animate);
        }
    }

    /**
     * Day mode takes the listener through its adapter, month mode through the recycler view; with
     * toggle mode on, both receive it.
     */
    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        if (dayModeOn || toggleModeOn) {
            dayModeAdapter.setOnDateSelectedListener(listener);
        }
        if (!dayModeOn || toggleModeOn) {
            monthModeRecyclerView.setOnDateSelectedListener(listener);
        }
    }

    /**
     * Implemented by both recycler views so transferSelectedDate can read from one mode and apply
     * to the other without knowing which is which.
     */
    public interface CalendarModeSelectionHandler {
        Calendar getFirstVisibleDate();

        Calendar getSelectedDate();

        void setSelectedDate(Calendar date, boolean fromExternalCall);

        void scrollToDate(Calendar date);
    }


    /**
     * Callback for date taps, taps on dates that cannot be selected, and cleared selections.
     */
    public interface OnDateSelectedListener {

       boolean onDateSelected(final Calendar startDate, final CalendarCategoryInformation currentCalendarCategoryInformation);

       void onNonSelectableDateTapped();

       void onSelectionCleared();
    }

}
