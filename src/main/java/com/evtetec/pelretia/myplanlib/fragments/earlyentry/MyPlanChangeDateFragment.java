/*
 * Lets the user pick a new early-entry date on a month calendar and submit it for an order. On
 * setup it reads its arguments, clears the cached early-entry plans and asks MyPlanManager for
 * changeable dates. The answer comes back as a ChangeableDateEvent, which builds a calendar
 * marking each day from today through the last offered date as available or unavailable. Picking
 * an available day enables the change button, whose debounced click submits the chosen date.
 * ChangeDateResultEvent then either closes the activity with result code 2 or shows an error or
 * network banner, chosen by the reachability manager taken from the host activity.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.activities.MyPlanEarlyEntryChangeDateActivity;
import com.evtetec.pelretia.myplanlib.event.ChangeDateResultEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateEvent;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.early_entry.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.views.MyPlanProgressDialog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * It shows a Calendar to be able changing Date of a Plan.
 *
 */
public class MyPlanChangeDateFragment extends BaseFragment {

    /**
     * Both injected fields are filled in onActivityCreated and are null before that call.
     */
    @Inject
    Time time;
    @Inject
    MyPlanManager myplanManager;

    private MonthViewCalendar monthViewCalendar;
    /**
     * Set only by calendar taps, so it stays null until the user picks a day; the change button
     * stays disabled until then.
     */
    private Calendar selectedDate;
    /**
     * Holds the offered dates the calendar was built from; getSameDateTime searches this list.
     */
    private List<Date> showDates;
    private Button changeDateBtn;
    private LinearLayout calendarLegendViewGroup;
    private RelativeLayout layoutLoading;
    private Loader loader;
    private MyPlanProgressDialog dialog;
    /**
     * Taken from the host activity in onAttach. The failure branches of both event handlers call
     * it, so they need that host.
     */
    private MyPlanNetworkReachabilityManager networkReachabilityController;

    private String orderNumber;
    private String plu;
    private String changeDate;
    private int quantity;

    private MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {
        @Override
        public void onDateSelected(Calendar calendar) {
            // Tapping the day that is already selected is ignored, so no duplicate analytics
            // action is sent for the same day.
            if (selectedDate != null && time.isSameDay(calendar.getTime(), selectedDate.getTime())) {
                DLog.i("Same date selected. No need to update the UI");
                return;
            }
            Calendar selectedServiceDate = time.getCalendar();
            // Unavailable days are built as non-clickable, so a tap normally lands on a day in
            // showDates. The stored time is then that offered date's time, not the time of the
            // tap.
            selectedServiceDate.setTime(getSameDateTime(calendar));
            selectedDate = selectedServiceDate;

            changeDateBtn.setEnabled(true);

            sendCalendarSelectionTrackAction();
        }
    };

    /**
     * @return a new instance of {@link MyPlanChangeDateFragment}
     */
    public static MyPlanChangeDateFragment newInstance(String plu, String changeDate, int quantity, String orderNumber) {
        // Uses the same keys as the activity, so onActivityCreated can read the values back.
        Bundle args = new Bundle();
        args.putString("arg_order_number", orderNumber);
        args.putString("arg_plu", plu);
        args.putString("arg_change_date", changeDate);
        args.putInt("arg_quantity", quantity);
        MyPlanChangeDateFragment fragment = new MyPlanChangeDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An existing dialog is kept when onActivityCreated runs again, instead of being replaced.
        if (dialog == null) {
            dialog = new MyPlanProgressDialog(getContext(), R.style.StyledDialog);
        }
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        // This must follow the inject call, since myplanManager is null before it.
        myplanManager.cleanPlansCache(MyPlanType.Early_Entry);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            orderNumber = bundle.getString("arg_order_number");
            plu = bundle.getString("arg_plu");
            changeDate = bundle.getString("arg_change_date");
            // If the quantity argument is missing, it reads as 0.
            quantity = bundle.getInt("arg_quantity");
        }

        getActivity().setTitle(getString(R.string.early_entry_change_date_title));
        monthViewCalendar = getView().findViewById(R.id.month_view_calendar);
        calendarLegendViewGroup = getView().findViewById(R.id.calendar_legends_view_group);
        layoutLoading = getView().findViewById(R.id.layout_change_date_loading);

        changeDateBtn = getView().findViewById(R.id.button_change_date);
        // Kept disabled until a day is picked, so changeDate is not reached while selectedDate is
        // null.
        changeDateBtn.setEnabled(false);
        // Clicks go through a debounced listener set up with 1500, so rapid repeat taps do not
        // each call changeDate.
        changeDateBtn.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                changeDate();
            }
        });

        loader = getView().findViewById(R.id.loader_change_date);
        // This must follow the findViewById calls, because showLoading uses both layoutLoading and
        // loader.
        fetchChangeableDates();

    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("content/myplans/epep/changedate", getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Under any other host activity the field stays null.
        if (getActivity() instanceof MyPlanEarlyEntryChangeDateActivity) {
            networkReachabilityController = ((MyPlanEarlyEntryChangeDateActivity) getActivity()).getNetworkReachabilityHandler();
        }
    }

    private void fetchChangeableDates() {
        showLoading();
        // The result arrives later through onChangeableDateEvent, which hides the loading layout
        // again.
        myplanManager.fetchChangeableDates(plu, changeDate, quantity);
    }

    private void changeDate() {
        // The dialog stays visible until onChangeDateResultEvent dismisses it.
        dialog.show();
        sendChangeDateTrackAction();
        // The picked day is sent as a date-time string with its time zone, formatted by
        // DateTimeUtil.
        String formattedDate = DateTimeUtil.INSTANCE.formatDateTimewithTimeZone(selectedDate.getTime());
        myplanManager.changeDate(orderNumber, formattedDate);
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        loader.setMessage(getString(R.string.early_entry_loading));
    }

    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
    }

    private void initMonthViewCalendar(List<Date> availableDates) {

        boolean hasAnyAvailableDate = !CollectionsUtils.isNullOrEmpty(availableDates);
        // With no offered dates, today is added so the loop below still has an end date. Every day
        // is then marked unavailable, because hasAnyAvailableDate stays false.
        if(!hasAnyAvailableDate){
            availableDates.add(time.getNowTrimed());
        }

        showDates = availableDates;
        Map<CalendarInfo, DayParams> mapDayParams = new HashMap<>();
        Map<CalendarType, DayParams> dayParamsMap = new HashMap<>();
        for (CalendarType calendarType : CalendarType.values()) {
            dayParamsMap.put(calendarType, new DayParams(calendarType.getCalendarDrawable(),
                    com.evtetec.pelretia.support.R.style.Avenir_Roman_B2_D,
                    com.evtetec.pelretia.support.R.style.Avenir_Heavy_B1_D,
                    calendarType.isClickable()));
        }

        Calendar currentDate = getCurrentDateAtThePark();
        Calendar lastAvailableDate = getCurrentDateAtThePark();
        // The last list element is taken as the end of the range, so the list is expected to be in
        // ascending order.
        lastAvailableDate.setTime(availableDates.get(availableDates.size() - 1));

        // For example, if today is the 10th and the offered dates are the 12th and the 14th, days
        // 10 through 14 are mapped. The 12th and 14th are marked available, and the 10th, 11th and
        // 13th unavailable. Days before today get no entry at all, and getSameDateTime scans
        // showDates once for each day in the range.
        while (currentDate.getTimeInMillis() <= lastAvailableDate.getTimeInMillis()) {
            Date sameDate = getSameDateTime(currentDate);

            if (!hasAnyAvailableDate || sameDate == null) {
                // The calendar is cloned because currentDate is advanced in place on each pass.
                mapDayParams.put(new CalendarInfo((Calendar) currentDate.clone()), dayParamsMap.get(CalendarType.UNAVAILABLE));

            } else {
                mapDayParams.put(new CalendarInfo((Calendar) currentDate.clone()), dayParamsMap.get(CalendarType.AVAILABLE));
            }

            currentDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Two months are shown. On the first build selectedDate is still null, so no day is
        // preselected.
        CalendarParams.Builder builder = new CalendarParams.Builder().withDayParamsAllDays(mapDayParams).withNumMonths(2)
                .withListener(calendarListener)
                .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                .withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.margin_normal))
                .withMonthYearInfo(true)
                .withTimeZone(Calendar.getInstance().getTimeZone())
                .withLocale(Locale.getDefault())
                .withSelectedCalendarDate(selectedDate);
        monthViewCalendar.createCalendarView(builder.build());

        initCalendarLegend();
    }

    private void initCalendarLegend() {
        // Appends one legend entry per CalendarType, using the same drawable as the day cells and
        // its string as the label.
        for (CalendarType calendarType : CalendarType.values()) {
            CalendarLegend calendarLegend = new CalendarLegend(getActivity(), null);
            int legendIconSize = getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
            calendarLegend.setLegendIconSize(legendIconSize, legendIconSize);
            calendarLegend.setTag(calendarType.getCalendarString());
            calendarLegend.setLegendName("");
            calendarLegend.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
            calendarLegend.setLegendValueGravity(Gravity.CENTER);
            calendarLegend.setLegendValue(calendarType.getCalendarString());
            Drawable legendDrawable = ContextCompat.getDrawable(getContext(), calendarType.getCalendarDrawable());
            calendarLegend.setLegendIcon(legendDrawable);
            calendarLegendViewGroup.addView(calendarLegend);
        }
    }

    /**
     * Returns midnight of the current day from the time service. Setting both HOUR and AM_PM to 0
     * gives 12:00 AM, in whatever zone time.getCalendar uses.
     */
    private Calendar getCurrentDateAtThePark() {
        Calendar calendarToReturn = time.getCalendar();
        calendarToReturn.set(Calendar.HOUR,0);
        calendarToReturn.set(Calendar.MINUTE,0);
        calendarToReturn.set(Calendar.SECOND,0);
        calendarToReturn.set(Calendar.MILLISECOND,0);
        calendarToReturn.set(Calendar.AM_PM,0);
        return calendarToReturn;
    }

    private Date getSameDateTime(final Calendar calendarToCompare){
        // Returns the first entry in showDates that time.isSameDay matches with the argument, or
        // null if none matches.
        return FluentIterable.from(showDates).firstMatch(new Predicate<Date>() {
            @Override
            public boolean apply(Date input) {
                return time.isSameDay(input, calendarToCompare.getTime());
            }
        }).orNull();
    }

    private void sendCalendarSelectionTrackAction() {
        Map<String, String> analyticsContextMap = analyticsHelper.getDefaultContext();
        analyticsContextMap.put("&&products", MyPlanAnalyticsConstants.getProductStringValue(plu, quantity));
        analyticsContextMap.put("link.category", "Plans");

        analyticsContextMap.put("cal.date", time.getServiceDateFormatter().format(selectedDate.getTime()));
        Calendar nowTime = Calendar.getInstance(selectedDate.getTimeZone());
        // cal.window is the day difference from now to the selected date, with now taken in the
        // selected date's time zone and computed by DateUtils.subtractDays.
        long calendarWindow = DateUtils.subtractDays(selectedDate, nowTime);
        analyticsContextMap.put("cal.window", String.valueOf(calendarWindow));

        analyticsHelper.trackAction("CalChangeADate", analyticsContextMap);
    }

    private void sendChangeDateTrackAction() {
        Map<String, String> analyticsContextMap = analyticsHelper.getDefaultContext();
        analyticsContextMap.put("link.category", "Plans");
        analyticsHelper.trackAction("EPEPChangeDateComplete", analyticsContextMap);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myplan_early_enty_fragment_change_date, container, false);
    }

    @Override
    public String getAnalyticsPageName() {
        // Page tracking for this screen is done in onResume with trackStateWithSTEM.
        return "ignore";
    }

    @Subscribe
    public void onChangeableDateEvent(final ChangeableDateEvent changeableDateEvent) {
        // Loading is hidden for both success and failure.
        hideLoading();
        if (changeableDateEvent.isSuccess()) {
            EarlyEntryChangeableDateResponse earlyEntryChangeableDateResponse = changeableDateEvent.getPayload();

            // Only the first discount group under the STD_GST id decides which days are offered.
            List<EarlyEntryChangeableDateResponse.DiscountGroup> discountGroups = earlyEntryChangeableDateResponse.getDiscountGroups().get(DiscountGroupType.STD_GST.getDiscountGroupId());
            EarlyEntryChangeableDateResponse.DiscountGroup discountGroup = discountGroups.get(0);
            initMonthViewCalendar(discountGroup.getAvailableDates());
        } else {
            // On failure with a connection, the generic error banner is shown; without a
            // connection, the manager shows its network banner.
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    @Subscribe
    public void onChangeDateResultEvent(final ChangeDateResultEvent changeDateResultEvent) {
        dialog.dismiss();
        if (changeDateResultEvent.isSuccess()) {
            // Sets a flag in shared preferences, then finishes the activity with result code 2.
            SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan", true);
            getActivity().setResult(2);
            getActivity().finish();
        } else {
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    private void showErrorBanner() {
        Banner.from(getString(R.string.early_entry_change_date_error_message), getActivity())
                .withTitle(getString(R.string.early_entry_change_date_error_title))
                .show();
    }

    /**
     * Each type pairs a day drawable, a legend string and whether days of that type accept taps.
     * These values drive both the calendar's day cells and the legend entries.
     */
    public enum CalendarType {

        AVAILABLE(com.evtetec.pelretia.base_sales_ui_lib.R.drawable.ts_regular_day_selector, com.evtetec.pelretia.base_sales_ui_lib.R.string.early_entry_legend_available, true),
        UNAVAILABLE(com.evtetec.pelretia.base_sales_ui_lib.R.drawable.ts_unavailable_day, com.evtetec.pelretia.base_sales_ui_lib.R.string.early_entry_legend_unavailable, false);

        private int calendarDrawable;
        private int calendarString;
        private boolean clickable;

        CalendarType(@DrawableRes int calendarDrawable, @StringRes int calendarString, boolean clickable) {
            this.calendarDrawable = calendarDrawable;
            this.calendarString = calendarString;
            this.clickable = clickable;
        }

        public int getCalendarDrawable() {
            return calendarDrawable;
        }

        public int getCalendarString() {
            return calendarString;
        }

        public boolean isClickable() {
            return clickable;
        }
    }
}
