/*
 * Shows a two-month calendar of the dates to which an early-entry plan can be moved, and submits
 * the date the user picks. onActivityCreated injects the manager and clock, reads the order
 * number, PLU, current date and quantity from the arguments, then asks the manager for changeable
 * dates. The answer comes back through the Otto @Subscribe handler onChangeableDateEvent, which
 * builds the calendar and marks each day up to the last returned date as available or unavailable.
 * Picking a day stores it at the park-opening hour and enables the button; pressing the button
 * shows a progress dialog and calls changeDate, and ChangeDateResultEvent either finishes the
 * activity with result 2 or shows a banner.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.utils.FPDateTimeUtil;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmProgressDialog;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.model.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class ChangeDateFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the values, and onActivityCreated, which
     * reads them back into the fields below.
     */
    private static final String ARG_ORDER_NUMBER = "arg_order_number";
    private static final String ARG_PLU = "arg_plu";
    private static final String ARG_CHANGE_DATE = "arg_change_date";
    private static final String ARG_QUANTITY = "arg_quantity";

    /**
     * Set by inject(this) in onActivityCreated, so it is null until then and must not be used
     * earlier.
     */
    @Inject
    DLRFastPassManager fastPassManager;

    @Inject
    Time time;

    private MonthViewCalendar monthViewCalendar;
    private LinearLayout calendarLegendViewGroup;
    private Button changeDateBtn;
    private RelativeLayout layoutLoading;
    private DLRFastPassReviewAndConfirmProgressDialog dialog;
    private Loader loader;
    /**
     * Null until the user taps a day; changeDate can only run once it is set, because the button
     * stays disabled until calendarListener assigns it.
     */
    private Calendar selectedDate;
    /**
     * Hour of the last available date, set in initMonthViewCalendar; tapped days are moved to this
     * hour so that comparison and submission use the same time of day.
     */
    private int parkOpenHour;
    /**
     * Assigned only when the host is a ChangeDateActivity and stays null otherwise; both result
     * handlers use it to choose between the error banner and the network banner.
     */
    private DLRFastPassNetworkReachabilityManager networkReachabilityController;

    private String orderNumber;
    private String plu;
    private String changeDate;
    private int quantity;

    /**
     * Styling for each kind of calendar day: the cell and legend drawable, the legend label, and
     * whether the day can be tapped.
     */
    public enum CalendarType {

        AVAILABLE(R.drawable.ts_regular_day_selector, R.string.early_entry_legend_available, true),
        UNAVAILABLE(R.drawable.ts_unavailable_day, R.string.early_entry_legend_unavailable, false);

        private int calendarDrawable;
        private int calendarString;
        private boolean clickable;

        CalendarType(int calendarDrawable, int calendarString, boolean clickable) {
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

    private MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {
        @Override
        public void onDateSelected(Calendar selectedCalendarDate) {
            // Clones the calendar's own instance so it is not changed, then sets the 12-hour HOUR
            // field together with AM; for example, parkOpenHour 8 gives 8:00 AM on the tapped day.
            Calendar selectedDate = (Calendar) selectedCalendarDate.clone();
            selectedDate.set(Calendar.HOUR, parkOpenHour);
            selectedDate.set(Calendar.AM_PM, Calendar.AM);
            // Tapping the day that is already selected does nothing, so no second analytics action
            // is sent.
            if (selectedDate.equals(ChangeDateFragment.this.selectedDate)) {
                DLog.i("Same date selected. No need to update the UI");
            } else {
                ChangeDateFragment.this.selectedDate = selectedDate;
                ChangeDateFragment.this.changeDateBtn.setEnabled(true);
                sendCalendarSelectionTrackAction();
            }
        }
    };

    /**
     * Packs the four values into the arguments Bundle so they survive fragment recreation.
     */
    public static ChangeDateFragment newInstance(String plu,
                                                 String changeDate,
                                                 int quantity,
                                                 final String orderNumber) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ORDER_NUMBER, orderNumber);
        arguments.putString(ARG_PLU, plu);
        arguments.putString(ARG_CHANGE_DATE, changeDate);
        arguments.putInt(ARG_QUANTITY, quantity);
        ChangeDateFragment fragment = new ChangeDateFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Subscribe
    public void onChangeableDateEvent(ChangeableDateEvent event) {
        // Hides the overlay whether the request succeeded or failed.
        hideLoading();
        if (event.isSuccess()) {
            EarlyEntryChangeableDateResponse response = event.getPayload();
            // Uses only the first discount group listed under the standard guest id; its available
            // dates drive the whole calendar.
            EarlyEntryChangeableDateResponse.DiscountGroup standardDiscountGroup = response.getDiscountGroups()
                    .get(DiscountGroupType.STD_GST.getDiscountGroupId()).get(0);
            initMonthViewCalendar(standardDiscountGroup.getAvailableDates());
        } else {
            // On failure, the connectivity check decides whether a generic error or a no-network
            // banner is shown.
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner();
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    @Subscribe
    public void onChangeDateResultEvent(ChangeDateResultEvent event) {
        // Closes the dialog that changeDate opened, whatever the outcome.
        dialog.dismiss();
        if (event.isSuccess()) {
            // Ends the host activity with result code 2 once the change succeeds.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.early_enty_fragment_change_date, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds the dialog only once, so it is reused when the activity is created again.
        if (dialog == null) {
            dialog = new DLRFastPassReviewAndConfirmProgressDialog(getContext(), R.style.StyledDialog_ReviewAndConfirm);
        }

        // The application must implement DLRFastPassUIComponentProvider, or this cast throws;
        // injection has to come before the fastPassManager call on the next lines.
        DLRFastPassUIComponent dlrFastPassUIComponent = ((DLRFastPassUIComponentProvider) getActivity()
                .getApplication()).getDLRFastPassUIComponent();
        dlrFastPassUIComponent.inject(this);
        fastPassManager.cleanEarlyEntryPlanCache();

        // Without arguments the fields keep their defaults: null strings and a quantity of 0.
        if (getArguments() != null) {
            Bundle args = getArguments();
            orderNumber = args.getString(ARG_ORDER_NUMBER);
            plu = args.getString(ARG_PLU);
            changeDate = args.getString(ARG_CHANGE_DATE);
            quantity = args.getInt(ARG_QUANTITY);
        }

        getActivity().setTitle(getString(R.string.early_entry_change_date_title));
        monthViewCalendar = (MonthViewCalendar) getView().findViewById(R.id.month_view_calendar);
        calendarLegendViewGroup = (LinearLayout) getView().findViewById(R.id.calendar_legends_view_group);
        layoutLoading = (RelativeLayout) getView().findViewById(R.id.layout_change_date_loading);
        changeDateBtn = (Button) getView().findViewById(R.id.button_change_date);
        // Kept disabled until calendarListener records a selection.
        changeDateBtn.setEnabled(false);
        changeDateBtn.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                changeDate();
            }
        });
        loader = (Loader) getView().findViewById(R.id.loader_change_date);

        // Shows the loading overlay and starts the request; the result arrives in
        // onChangeableDateEvent.
        fetchChangeableDates();
        analyticsHelper.trackStateWithSTEM("content/myplans/epep/changedate",
                this.getClass().getSimpleName(),
                analyticsHelper.getDefaultContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ChangeDateActivity) {
            networkReachabilityController = ((ChangeDateActivity) getActivity()).getNetworkReachabilityHandler();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    private void fetchChangeableDates() {
        showLoading();
        fastPassManager.fetchChangeableDates(plu, changeDate, quantity);
    }

    /**
     * Shows the dialog and sends analytics before the request, so the tracking action fires even
     * when the change later fails.
     */
    private void changeDate() {
        dialog.show();
        sendChangeDateTrackAction();
        // selectedDate already carries the park-opening hour that calendarListener applied, and it
        // is formatted with its time zone.
        fastPassManager.changeDate(orderNumber, FPDateTimeUtil.formatDateTimewithTimeZone(selectedDate.getTime()));
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        loader.setMessage(getString(R.string.early_entry_loading));
    }

    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
    }

    private void initMonthViewCalendar(List<Date> availableDates) {
        // A null or empty list is given today's trimmed date so that the reads of the last element
        // below succeed; the flag still makes every day unavailable. A non-null list from the
        // response is changed in place.
        boolean emptyAvailableDates = CollectionsUtils.isNullOrEmpty(availableDates);
        if (emptyAvailableDates) {
            if (availableDates == null) {
                availableDates = new ArrayList<>();
            }
            availableDates.add(time.getNowTrimed());
        }
        Map<CalendarInfo, DayParams> dayParamsMap = new HashMap<>();

        // Builds one shared DayParams for each type and reuses it for every day of that type.
        Map<CalendarType, DayParams> typeToDayParams = new HashMap<>();
        for (CalendarType type : CalendarType.values()) {
            DayParams dayParams = new DayParams(type.getCalendarDrawable(),
                    R.style.Avenir_Roman_B2_D,
                    R.style.Avenir_Heavy_B1_D,
                    type.isClickable());
            typeToDayParams.put(type, dayParams);
        }

        final Calendar currentDateAtThePark = getCurrentDateAtThePark();
        // The last date fixes both the opening hour and the end of the range; a last date at 08:00
        // gives parkOpenHour 8, and the walk starts today at 8:00 AM.
        parkOpenHour = availableDates.get(availableDates.size() - 1).getHours();
        currentDateAtThePark.set(Calendar.HOUR, parkOpenHour);

        // The Calendar comes from getCurrentDateAtThePark only to get an instance; setTime then
        // replaces its time with the last available date.
        Calendar availableEndRangeDate = getCurrentDateAtThePark();
        availableEndRangeDate.setTime(availableDates.get(availableDates.size() - 1));

        // Walks one day at a time, including the end date. contains relies on Date.equals, which
        // needs an exact millisecond match. With the walk starting today at 8:00 and available
        // dates of [tomorrow 8:00], today is marked unavailable and tomorrow available. If the
        // last date is before today, no day is entered.
        while (currentDateAtThePark.getTimeInMillis() <= availableEndRangeDate.getTimeInMillis()) {
            if (emptyAvailableDates || !availableDates.contains(currentDateAtThePark.getTime())) {
                dayParamsMap.put(new CalendarInfo((Calendar) currentDateAtThePark.clone()),
                        typeToDayParams.get(CalendarType.UNAVAILABLE));
            } else {
                dayParamsMap.put(new CalendarInfo((Calendar) currentDateAtThePark.clone()),
                        typeToDayParams.get(CalendarType.AVAILABLE));
            }
            currentDateAtThePark.add(Calendar.DATE, 1);
        }

        // Shows two months and restores any previous selection; the time zone and locale come from
        // the device defaults.
        CalendarParams.Builder params = new CalendarParams.Builder()
                .withDayParamsAllDays(dayParamsMap)
                .withNumMonths(2)
                .withListener(calendarListener)
                .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                .withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.margin_normal))
                .withMonthYearInfo(true)
                .withTimeZone(Calendar.getInstance().getTimeZone())
                .withLocale(Locale.getDefault())
                .withSelectedCalendarDate(selectedDate);

        monthViewCalendar.createCalendarView(params.build());

        initCalendarLegend();
    }

    private void initCalendarLegend() {
        // Adds one legend item for each CalendarType to the group, using the same drawable as the
        // matching calendar cells.
        for (CalendarType type: CalendarType.values()) {
            final CalendarLegend calendarLegendItem = new CalendarLegend(getActivity(), null);
            final int legendSquareSize = getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
            calendarLegendItem.setLegendIconSize(legendSquareSize, legendSquareSize);
            // The tag is the string resource id of the label, not the text itself.
            calendarLegendItem.setTag(type.getCalendarString());
            // The name is left empty; the label is shown through setLegendValue instead.
            calendarLegendItem.setLegendName("");
            calendarLegendItem.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
            calendarLegendItem.setLegendValueGravity(Gravity.CENTER);
            calendarLegendItem.setLegendValue(type.getCalendarString());
            calendarLegendItem.setLegendIcon(ContextCompat.getDrawable(getContext(), type.getCalendarDrawable()));
            calendarLegendViewGroup.addView(calendarLegendItem);
        }
    }

    /**
     * It will return a date set with HOURS, MINUTES, SECONDS and MILLISECONDS equal to ZERO.
     */
    private Calendar getCurrentDateAtThePark() {
        // Uses a new Time rather than the injected one. Setting the 12-hour HOUR to 0 with AM,
        // plus zero minutes, seconds and milliseconds, gives midnight today.
        Calendar currentDateAtThePark = new Time().getCalendar();
        currentDateAtThePark.set(Calendar.HOUR, 0);
        currentDateAtThePark.set(Calendar.MINUTE, 0);
        currentDateAtThePark.set(Calendar.SECOND, 0);
        currentDateAtThePark.set(Calendar.MILLISECOND, 0);
        currentDateAtThePark.set(Calendar.AM_PM, Calendar.AM);
        return  currentDateAtThePark;
    }

    private void sendCalendarSelectionTrackAction() {
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        // Adds the product string built from the PLU and quantity, the selected day in the service
        // date format, and a cal.window value from DateUtils.subtractDays on the selection and the
        // current time in the same zone.
        context.put("&&products",
                DLRFastPassAnalyticsConstants.getProductStringValue(plu, quantity));
        context.put("link.category",
                "Plans");
        context.put("cal.date",
                time.getServiceDateFormatter().format(selectedDate.getTime()));
        context.put("cal.window",
                DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone())));
        analyticsHelper.trackAction("CalChangeADate",
                context);
    }

    private void sendChangeDateTrackAction() {
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category",
                "Plans");
        analyticsHelper.trackAction("EPEPChangeDateComplete",
                context);
    }

    /**
     * Shows one fixed error message for both failed loading and failed submission.
     */
    private void showErrorBanner() {
        Banner.from(getString(R.string.early_entry_change_date_error_message), getActivity())
                .withTitle(getString(R.string.early_entry_change_date_error_title)).show();
    }
}
