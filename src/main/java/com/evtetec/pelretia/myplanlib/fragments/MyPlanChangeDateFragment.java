/*
 * Shows a two-month calendar of dates a plan can be moved to and submits the one the user picks.
 * onActivityCreated injects the manager and Time, clears the Early_Entry plan cache, reads the
 * order, PLU, date, quantity and type from the arguments, and requests changeable dates through
 * either the DCS or the EPEP manager call. Results arrive as Otto events. The date events build
 * the calendar from the standard-guest discount group. A tap stores the matching server Date and
 * enables the change button. The button sends changeDate, and the result event either finishes the
 * activity with a type-specific result code or shows an error or network banner. Failure handling
 * uses the reachability handler that onAttach takes only from a MyPlanChangeDateActivity host.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity;
import com.evtetec.pelretia.myplanlib.event.ChangeDateResultEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateForDCSEvent;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.early_entry.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.DisneyConciergeServiceChangeableDateResponse;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils;
import com.evtetec.pelretia.myplanlib.views.MyPlanProgressDialog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.views.TitleBarWithCloseButtonLayout;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lets the user pick a new date for an EPEP or DCS plan.
 */
public class MyPlanChangeDateFragment extends BaseFragment {

    public static final String ARG_ORDER_NUMBER = "arg_order_number";
    public static final String ARG_PLU = "arg_plu";
    public static final String ARG_CHANGE_DATE = "arg_change_date";
    /**
     * Read back only when the change-date type is DCS.
     */
    public static final String ARG_PRODUCT_TYPE_ID = "arg_product_type_id";
    public static final String ARG_QUANTITY = "arg_quantity";
    public static final String ARG_CHANGE_DATE_TYPE = "arg_change_date_type";

    /**
     * Maps each day state to a drawable, legend text and clickability. The order of values() sets
     * the legend order and the DayParams built for each state.
     */
    public enum CalendarType {
        AVAILABLE(R.drawable.ts_regular_day_selector, R.string.early_entry_legend_available, true),
        UNAVAILABLE(R.drawable.ts_unavailable_day, R.string.early_entry_legend_unavailable, false);

        private int calendarDrawable;
        private int calendarString;
        private boolean isClickable;

        CalendarType(int calendarDrawable, int calendarString, boolean isClickable) {
            this.calendarDrawable = calendarDrawable;
            this.calendarString = calendarString;
            this.isClickable = isClickable;
        }

        public int getCalendarDrawable() {
            return calendarDrawable;
        }

        public int getCalendarString() {
            return calendarString;
        }

        public boolean isClickable() {
            return isClickable;
        }
    }

    /**
     * Stored in the arguments with putSerializable and read back by a cast in onActivityCreated.
     */
    public enum ChangeDateType implements Serializable {
        CHANGE_DATE_FOR_EPEP("EPEP"),
        CHANGE_DATE_FOR_DCS("DCS");
        private String typeName;

        private ChangeDateType(String typeName) {
            this.typeName = typeName;
        }
    }

    private MonthViewCalendar monthViewCalendar;
    private LinearLayout calendarLegendViewGroup;
    private Button changeDateBtn;
    /**
     * Compares the tap with the current selection by day only. A new day stores the server's Date
     * for that day, keeping its time of day, enables the button and sends one analytics event.
     * Tapping the same day again only logs a message.
     */
    private MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {
        @Override
        public void onDateSelected(Calendar selectedCalendar) {
            if (selectedDate == null || !time.isSameDay(selectedCalendar.getTime(), selectedDate.getTime())) {
                Calendar cal = time.getCalendar();
                // Days marked AVAILABLE are the ones whose lookup found a Date in showDates.
                cal.setTime(getSameDateTime(selectedCalendar));
                selectedDate = cal;
                changeDateBtn.setEnabled(true);
                sendCalendarSelectionTrackAction();
            } else {
                DLog.i("Same date selected. No need to update the UI");
            }
        }
    };
    private RelativeLayout layoutLoading;
    private Loader loader;

    @Inject
    MyPlanManager myplanManager;
    @Inject
    Time time;

    /**
     * Dates from the last changeable-date response, or only today when the response had none;
     * getSameDateTime searches this list.
     */
    private List<Date> showDates;
    /**
     * Null until the user picks a day; holds the server timestamp for that day, not midnight.
     */
    private Calendar selectedDate;
    private MyPlanChangeDateFragment.ChangeDateType changeDateType;

    private String orderNumber;
    private String changeDate;
    private String plu;
    private String productTypeId;
    private int quantity;

    private MyPlanProgressDialog dialog;
    /**
     * Set at the end of onActivityCreated and read by onResume and the analytics helpers.
     */
    private boolean isDCS;
    private TitleBarWithCloseButtonLayout titleBar;
    private MyPlanNetworkReachabilityManager networkReachabilityController;


    public static MyPlanChangeDateFragment newInstance(String plu, String changeDate, int quantity,
                                                       String orderNumber, ChangeDateType changeDateType) {

        // This overload stores no product type id; the overload below adds it.
        Bundle extras = new Bundle();
        extras.putString(ARG_ORDER_NUMBER, orderNumber);
        extras.putString(ARG_PLU, plu);
        extras.putString(ARG_CHANGE_DATE, changeDate);
        extras.putInt(ARG_QUANTITY, quantity);
        extras.putSerializable(ARG_CHANGE_DATE_TYPE, changeDateType);

        MyPlanChangeDateFragment fragment = new MyPlanChangeDateFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static MyPlanChangeDateFragment newInstance(String plu, String changeDate, int quantity,
                                                       String orderNumber, ChangeDateType changeDateType, String productTypeId) {

        // Reuses the bundle built by the first overload, adds the product type id, and sets the
        // same bundle again.
        MyPlanChangeDateFragment fragment = newInstance(plu, changeDate, quantity, orderNumber, changeDateType);
        Bundle extras = fragment.getArguments();
        extras.putString(ARG_PRODUCT_TYPE_ID, productTypeId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once per fragment instance, even if onActivityCreated runs again.
        if (dialog == null) {
            dialog = new MyPlanProgressDialog(getContext(), R.style.StyledDialog);
        }
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        myplanManager.cleanPlansCache(MyPlanType.Early_Entry);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            orderNumber = arguments.getString(ARG_ORDER_NUMBER);
            plu = arguments.getString(ARG_PLU);
            changeDate = arguments.getString(ARG_CHANGE_DATE);
            quantity = arguments.getInt(ARG_QUANTITY);
            changeDateType = (ChangeDateType) arguments.getSerializable(ARG_CHANGE_DATE_TYPE);

            // EPEP leaves productTypeId null; only the DCS fetch passes it.
            if (MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType)) {
                productTypeId = arguments.getString(ARG_PRODUCT_TYPE_ID);
            }
        }

        monthViewCalendar = getView().findViewById(R.id.month_view_calendar);
        calendarLegendViewGroup = getView().findViewById(R.id.calendar_legends_view_group);
        layoutLoading = getView().findViewById(R.id.layout_change_date_loading);
        changeDateBtn = getView().findViewById(R.id.button_change_date);
        // Stays disabled until a date is picked, so the button cannot call changeDate while
        // selectedDate is null.
        changeDateBtn.setEnabled(false);
        // Clicks within 1500 ms of the last accepted one are ignored, so quick repeat taps do not
        // send several change requests.
        changeDateBtn.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                changeDate();
            }
        });

        loader = getView().findViewById(R.id.loader_change_date);
        titleBar = getView().findViewById(R.id.titleBar);
        // Tapping the gray area outside the dialog closes it with its own analytics link name.
        LinearLayout grayAreaLayout = getView().findViewById(R.id.grayAreaLayout);
        grayAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCloseChangeDateTrackAction("DismissChangeDate");
                getActivity().finish();
            }
        });
        // The fetch reads changeDateType directly, so setting isDCS after it changes nothing for
        // the request.
        fetchChangeableDates();
        isDCS = MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The tracked page state depends on isDCS, one path for DCS and another for EPEP.
        analyticsHelper.trackStateWithSTEM(isDCS ? "content/myplans/details/dcs/changedate" : "content/myplans/epep/changedate", getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        titleBar.setTitle(R.string.my_plan_change_date_title);
        titleBar.setCloseImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCloseChangeDateTrackAction("CloseChangeDate");
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves networkReachabilityController null, and the failure branches of
        // the event handlers use it.
        if (getActivity() instanceof MyPlanChangeDateActivity) {
            networkReachabilityController = ((MyPlanChangeDateActivity) getActivity()).getNetworkReachabilityHandler();
        }
    }

    private void fetchChangeableDates() {
        showLoading();
        // The DCS request also needs the order number and product type id; the EPEP request uses
        // only the PLU, date and quantity.
        if (MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType)) {
            myplanManager.fetchChangeableDatesForDCS(plu, changeDate, quantity, orderNumber, productTypeId);
        } else {
            myplanManager.fetchChangeableDates(plu, changeDate, quantity);
        }
    }

    private void changeDate() {
        dialog.show();
        sendChangeDateTrackAction();
        // Sends the server-provided timestamp of the chosen day, formatted with its time zone.
        myplanManager.changeDate(orderNumber, DateTimeUtil.INSTANCE.formatDateTimewithTimeZone(selectedDate.getTime()));
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        loader.setMessage(getString(R.string.early_entry_loading));
    }

    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Builds the calendar from today up to the last given date, marking the given dates as available.
     * When no dates are given, only today is shown and nothing is available.
     */
    private void initMonthViewCalendar(List<Date> dates) {
        // True for both a null list and an empty one.
        boolean isBeen = CollectionsUtils.isNullOrEmpty(dates);
        if (isBeen) {
            if (dates == null) {
                dates = new ArrayList<>();
            }
            // Adds today into the given list when it is empty but not null. Today is then the only
            // date and the end of the range, so exactly one day is shown, marked unavailable.
            dates.add(time.getNowTrimed());
        }
        showDates = dates;

        Map<CalendarInfo, DayParams> allDaysParamsForCalendar = new HashMap<>();
        Map<CalendarType, DayParams> allDaysParams = new HashMap<>();

        // One DayParams per type, shared by every day of that type.
        for (CalendarType calendarType : CalendarType.values()) {
            DayParams dayParams = new DayParams(calendarType.getCalendarDrawable(), R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D, calendarType.isClickable());
            allDaysParams.put(calendarType, dayParams);
        }


        Calendar calendar = getCurrentDateAtThePark();
        Calendar endCalendar = getCurrentDateAtThePark();
        // Takes the last element as the end of the range, so this relies on the list's order. For
        // example, with today the 10th and dates [12th 09:00, 15th 09:00], days 10 through 15 get
        // entries: 12 and 15 available, the rest unavailable. If the last date is before today,
        // the loop adds no days.
        endCalendar.setTime(dates.get(dates.size() - 1));
        while (calendar.getTimeInMillis() <= endCalendar.getTimeInMillis()) {
            // Matches by day, so a day is available when any server Date falls on it, whatever its
            // time.
            Date date = getSameDateTime(calendar);
            if (!isBeen && date != null) {
                // The calendar is cloned because the loop keeps moving the same instance forward
                // with add.
                allDaysParamsForCalendar.put(new CalendarInfo((Calendar) calendar.clone()), allDaysParams.get(CalendarType.AVAILABLE));
            } else {
                allDaysParamsForCalendar.put(new CalendarInfo((Calendar) calendar.clone()), allDaysParams.get(CalendarType.UNAVAILABLE));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Passing selectedDate keeps the current choice highlighted when the calendar is built.
        // The time zone comes from the device default, while the day range comes from the injected
        // Time.
        CalendarParams.Builder paramsBuilder = new CalendarParams.Builder().withDayParamsAllDays(allDaysParamsForCalendar)
                .withNumMonths(2)
                .withListener(calendarListener)
                .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                .withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.margin_normal))
                .withMonthYearInfo(true).withTimeZone(Calendar.getInstance().getTimeZone())
                .withLocale(Locale.getDefault()).withSelectedCalendarDate(selectedDate);

        monthViewCalendar.createCalendarView(paramsBuilder.build());
        // Each call adds another set of legend views to the group.
        initCalendarLegend();
    }

    /**
     * Adds one legend entry per calendar type.
     */
    private void initCalendarLegend() {
        for (CalendarType calendarType : CalendarType.values()) {
            CalendarLegend calendarLegend = new CalendarLegend(getActivity(), null);

            int calendarLegendSize = getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
            calendarLegend.setLegendIconSize(calendarLegendSize, calendarLegendSize);
            // The tag is the legend's string resource id.
            calendarLegend.setTag(calendarType.getCalendarString());
            calendarLegend.setLegendName("");
            calendarLegend.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
            calendarLegend.setLegendValueGravity(Gravity.CENTER);

            calendarLegend.setLegendValue(calendarType.getCalendarString());
            calendarLegend.setLegendIcon(ContextCompat.getDrawable(getContext(), calendarType.getCalendarDrawable()));
            calendarLegendViewGroup.addView(calendarLegend);
        }
    }


    /**
     * Gets the current date but with timestamp of 00:00
     *
     * @return the current date with the time trimmed.
     */
    private Calendar getCurrentDateAtThePark() {
        Calendar calendar = time.getCalendar();

        // HOUR is the 12-hour field, so it is set together with AM_PM set to AM. For example,
        // 15:30 becomes HOUR 0 AM, which is 00:00.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        return calendar;
    }

    /**
     * Using the date, return the Date object from the list of all Date's.
     * This is needed because we care about the timestamp associated to the date selected.
     *
     * @param date the date to find the timestamp for
     * @return the date object with the timestamp
     */
    private Date getSameDateTime(final Calendar date) {
        // Returns the first Date in showDates on the same day as the given calendar, or null when
        // no Date falls on that day.
        return FluentIterable.from(showDates).firstMatch(new Predicate<Date>() {
            @Override
            public boolean apply(Date input) {
                return time.isSameDay(input, date.getTime());
            }
        }).orNull();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myplan_fragment_change_date_dialog, container, false);
    }

    @Subscribe
    public void onChangeableDateEvent(ChangeableDateEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            // Uses only the first discount group listed under the standard-guest id.
            EarlyEntryChangeableDateResponse.DiscountGroup discountGroup = event.getPayload().getDiscountGroups()
                    .get(DiscountGroupType.STD_GST.getDiscountGroupId()).get(0);
            List<Date> dates = discountGroup.getAvailableDates();

            initMonthViewCalendar(dates);
        } else {
            // On failure, a connected device gets the change-date error banner and an offline one
            // gets the network banner.
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    @Subscribe
    public void onChangeDateResultEvent(ChangeDateResultEvent event) {
        // The progress dialog is dismissed before either outcome is handled.
        dialog.dismiss();
        if (event.isSuccess()) {
            // Stores true under isForceUpgradeWhenCallMyPlan in shared preferences before the
            // activity finishes.
            SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan", true);
            // Result code 7 for DCS and 2 for EPEP go back to the activity that launched this one.
            getActivity().setResult(MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType) ? 7 : 2);
            getActivity().finish();
        } else {
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    @Subscribe
    public void onChangeableDateForDCSEvent(ChangeableDateForDCSEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            // Same flow as the EPEP event, but reads the DCS response type.
            DisneyConciergeServiceChangeableDateResponse.DiscountGroup discountGroup = event.getPayload().getDiscountGroups()
                    .get(DiscountGroupType.STD_GST.getDiscountGroupId()).get(0);
            List<Date> dates = discountGroup.getAvailableDates();
            initMonthViewCalendar(dates);
        } else {
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    private void showErrorBanner() {
        // Uses a fixed title and message, so every failure shows the same text.
        Banner.from(getString(R.string.early_entry_change_date_error_message), getActivity())
                .withTitle(getString(R.string.early_entry_change_date_error_title))
                .show();
    }

    private void sendCloseChangeDateTrackAction(String linkName) {
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("link.category", "Plans");
        // The link name tells a gray-area dismissal apart from the close button.
        analyticsHelper.trackAction(linkName, data);
    }

    private void sendCalendarSelectionTrackAction() {
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("&&products", MyPlanAnalyticsConstants.getProductStringValue(plu, quantity));
        data.put("link.category", isDCS ? "DCS" : "Plans");
        data.put("cal.date", time.getServiceDateFormatter().format(selectedDate.getTime()));
        // cal.window is the day difference, from DateUtils.subtractDays, between the selected date
        // and the current time in the selected date's time zone.
        data.put("cal.window", String.valueOf(DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone()))));
        analyticsHelper.trackAction("CalChangeADate", data);
    }

    private void sendChangeDateTrackAction() {
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("link.category", isDCS ? "DCS" : "Plans");

        // The action name also depends on the plan type, besides the link category.
        analyticsHelper.trackAction(isDCS ? "ConfirmChangeDate" : "EPEPChangeDateComplete", data);
    }

    @Override
    public String getAnalyticsPageName() {
        // we are using STEM (via: analyticsHelper.trackStateWithSTEM), we don't pass state here.
        return "ignore";
    }
}
