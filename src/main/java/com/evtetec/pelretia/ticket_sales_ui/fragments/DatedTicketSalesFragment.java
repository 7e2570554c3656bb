/*
 * Shows a ticket-selection header above the ticket list, with a Today / Pick a date choice, a
 * two-month calendar coloured by display price, price legends and a party-mix child fragment. When
 * a date is set and the party has at least one ticket, the list is refilled with the dated ticket
 * products for that date. updateUI reads the discount-group calendar map from the service
 * response, and if it is non-empty posts updateDatedTicketsUI. That method checks selectedDate
 * against the fresh map, decides whether the radio group or the calendar is shown, and refills the
 * list. Calendar taps and radio changes set selectedDate and then call updateUI; party-mix text
 * changes only refill the list. The selection is written to shared preferences by
 * saveGuestSelection and read back by restoreGuestSelection, and setupDateOptionsSelection applies
 * the restored flags to the radio buttons.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.DatedCalendarResourceBundle;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.ticket_sales_ui.utils.AnimationControls;
import com.evtetec.pelretia.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.ticket_sales_ui.views.CalendarLegend;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

/**
 * This fragment displays the dated tickets calendars and legends.
 */
public class DatedTicketSalesFragment extends BaseSelectionFragment {

    /**
     * Header widgets below are bound in getTicketOptionListHeaderView and stay null until that
     * runs, so any method touching them needs the header view built first.
     */
    private RadioButton btnToday;
    private RadioButton btnPickDate;
    private RadioGroup dateOptionsRadioGroup;
    private RelativeLayout dateOptionsLayout;
    private LinearLayout calendarContainerLayout;
    private ViewGroup calendarLegendViewGroup;
    private Button aboutTieredDayTicketButton;
    /**
     * The party-mix child fragment seen through its action interface, set in onCreate;
     * getParties().getTotalNumberOfTickets() from it gates the ticket list and feeds every
     * analytics product string.
     */
    private PartyMixActions partyMixActions;
    private AnimationControls animationControls;
    private LinearLayout selectTicketSelectionHeaderLayout;
    private View selectYourTicketTitle;
    private MonthViewCalendar monthViewCalendar;
    /**
     * Display price ID of the discount group at selectedDate. Every data refresh and every restore
     * sets it to null first; updateCalendarLegendsForDatedTickets compares it with legend tags to
     * mark one legend as selected.
     */
    private String selectedPriceId;
    private View dividerAfterCalendar;
    /**
     * Set by the calendar listener so the next displayCalendarForDatedTicket call skips rebuilding
     * the calendar; that call resets it to false.
     */
    private boolean isOnlyDateChanged;
    /**
     * Chosen day set to midnight in the calendar data's time zone, so map lookups by Calendar
     * equality can match a key. Null means no day is chosen, and then the ticket list stays empty.
     */
    private Calendar selectedDate;
    /**
     * Radio states read by restoreGuestSelection and applied to the buttons by
     * setupDateOptionsSelection.
     */
    private boolean isTodayChecked;
    private boolean isPickDateChecked;

    /**
     * The hosting activity, assigned in onAttach; onCreate and later callbacks dereference it to
     * get the party-mix fragment, strings, products and the about screen.
     */
    private TicketSalesActions actionListener;



    /**
     * Factory constructor for DatedTicketSalesFragment
     *
     * @param productCategoryType   - The ProductCategoryType used by this Fragment instance
     * @param webStoreId            - The WebStoreId used by this Fragment instance
     * @param destinationId         - The Destination ID
     * @param affiliationType       - The Affiliation Type ID to be used for retrieving Data.
     * @param sessionId             - Session ID for analytics purposes
     * @param sellableOnDate        - The selected date used by this Fragment instance.
     * @return new instance of DatedTicketSalesFragment
     */
    public static DatedTicketSalesFragment newInstance(final ProductCategoryType productCategoryType, final WebStoreId webStoreId,
                                                       final String destinationId, final AffiliationType affiliationType,
                                                       final String sessionId, final Calendar sellableOnDate) {
        // Only these four arguments are checked; sessionId and sellableOnDate may be null and are
        // put into the bundle as they are.
        Preconditions.checkNotNull(productCategoryType, "categoryType == null");
        Preconditions.checkNotNull(webStoreId, "webStoreId == null");
        Preconditions.checkNotNull(destinationId, "destinationId == null");
        Preconditions.checkNotNull(affiliationType, "affiliationType == null");

        DatedTicketSalesFragment fragment = new DatedTicketSalesFragment();

        // Enums go into the arguments as their name() strings and the date as a Serializable, so
        // the arguments survive fragment re-creation.
        Bundle args = new Bundle();
        args.putString("key_product_category_type", productCategoryType.name());
        args.putString("key_web_store_id", webStoreId.name());
        args.putSerializable("key_sellable_on_date", sellableOnDate);
        args.putString("key_destination_id", destinationId);
        args.putString("key_affiliation_type", affiliationType.name());
        args.putString("key_session_id", sessionId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The header view is inflated before this point; the radio buttons bound there must exist
        // here.
        super.onActivityCreated(savedInstanceState);

        // Runs after restoreGuestSelection has filled isTodayChecked and isPickDateChecked, so the
        // buttons show the saved state.
        setupDateOptionsSelection();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host returns the party-mix fragment for this web store; it is cast to
        // TicketSalesPartyMixFragment, so any other type throws ClassCastException here.
        TicketSalesPartyMixFragment partyMixFragment = (TicketSalesPartyMixFragment) actionListener.getPartyMixFragment(getWebStoreId());

        partyMixActions = partyMixFragment;

        // The child fragment is placed into the party-mix placeholder inside this fragment's own
        // layout.
        getChildFragmentManager().beginTransaction().add(R.id.ticket_sales_party_mix_placeholder, partyMixFragment, null).commit();
    }



    /**
     * Binds the host as TicketSalesActions; onAttach runs before onCreate, which already needs the
     * listener.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            actionListener = (TicketSalesActions) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity and the interface it lacks.
            throw new ClassCastException(activity.toString() + " must implement " + TicketSalesActions.class.getSimpleName());
        }
    }

    /**
     * Only delegates to the base handler; the annotation here marks the method as an Otto bus
     * subscriber on this class.
     */
    @Subscribe
    @Override
    public void onFragmentDataCompletedEvent(final TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {
        super.onFragmentDataCompletedEvent(ticketSalesFragmentDataEvent);
    }

    @Override
    protected boolean isSalesEnabled(final RemoteConfig.Values remoteConfigValues) {
        // A missing remote value counts as enabled: null gives true, and an explicit false
        // disables sales.
        Boolean ticketSalesEnabled = remoteConfigValues.isTicketSalesEnabled();
        return ticketSalesEnabled != null ? ticketSalesEnabled: true;
    }

    @Override
    protected String getMinRequiredAppVersionCode(final RemoteConfig.Values remoteValues) {
        return remoteValues.getMinAppVersionCodeForTicketSalesAndroid();
    }

    @Override
    protected TicketOptionListAdapter getNewAdapter(final Context context, final int layoutResource,
                                         final TicketSalesConfigManager ticketSalesConfigManager,
                                         final TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
                                         final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
                                            TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener) {

        // The context and layoutResource arguments are not used; the adapter uses the activity and
        // the layout provider's list item layout instead.
        return new TicketOptionListAdapter(getActivity(),
                ticketSalesLayoutProvider.getBrickListItemLayoutID(),
                ticketSalesConfigManager,
                ticketSalesAnalyticsHelper, flippedViewVisibilityNotifier, checkoutButtonListener);
    }

    @Override
    protected TicketSalesLayoutProvider getLayoutProvider(final WebStoreId webStoreId) {
        return new TicketSalesLayoutProvider(webStoreId);
    }

    @Override
    protected View getTicketOptionListHeaderView(final LayoutInflater inflater, final ListView ticketOptionListView) {
        // Inflated against the list for layout params but not attached (false), so the caller
        // decides where the header goes.
        View ticketsHeader = inflater.inflate(R.layout.dated_ticket_sales_fragment_ticket_selection_header,
                ticketOptionListView, false);

        // A new AnimationControls per header; its isAnimationInProgress state is later read by the
        // radio group listener.
        animationControls = new AnimationControls();
        selectTicketSelectionHeaderLayout = (LinearLayout) ticketsHeader.findViewById(R.id.dated_ticket_sales_fragment_ticket_selection_header);
        calendarContainerLayout = (LinearLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.calendar_container);
        dateOptionsLayout = (RelativeLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.today_pick_date);
        btnToday = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_today);
        btnPickDate = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_pick_date);
        dateOptionsRadioGroup = (RadioGroup) dateOptionsLayout.findViewById(R.id.group_day_pick_date);
        monthViewCalendar = (MonthViewCalendar) selectTicketSelectionHeaderLayout.findViewById(R.id.month_view_calendar);
        calendarLegendViewGroup = (LinearLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.ticket_selection_calendar_legends_view_group);
        aboutTieredDayTicketButton = (Button) selectTicketSelectionHeaderLayout.findViewById(R.id.btn_about_tiered_day_ticket);
        selectYourTicketTitle = selectTicketSelectionHeaderLayout.findViewById(R.id.select_your_ticket_title);
        dividerAfterCalendar = selectTicketSelectionHeaderLayout.findViewById(R.id.divider_after_calendar);

        // We need to initially hide the Date Options Layout, because depending on the data will be shown and
        // enabled or not.
        dateOptionsLayout.setVisibility(View.GONE);

        return ticketsHeader;
    }

    @Override
    protected View getTicketOptionListFooterView(final LayoutInflater inflater) {
        // This screen has no list footer.
        return null;
    }

    @Override
    protected void updateUI() {
        // Calls made while the fragment is not visible do nothing; the calendar listener and the
        // radio listener both land here.
        if (isVisible()) {

            Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOptional =
                    getFragmentDataManager().getCalendarForDatedTickets(getServiceResponse());

            // A present but empty calendar map is treated like a missing one and shows the
            // no-tickets message.
            if (discountGroupCalendarMapOptional.isPresent() && !discountGroupCalendarMapOptional.get().isEmpty()) {

                // Registers the party-mix text watcher on each successful pass, so later party
                // changes refill the ticket list.
                setPartyMixListener();
                selectTicketSelectionHeaderLayout.setVisibility(View.VISIBLE);
                // The update is posted to the main thread's message queue, so updateDatedTicketsUI
                // runs after the current layout pass and reads the map again itself.
                partyMixActions.getView().setVisibility(View.VISIBLE);

                // Update the dated tickets UI on a later pass of the message loop
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateDatedTicketsUI();
                    }
                });

            } else {

                // Empty state message if no tickets available after the calendar request
                displayErrorLoadingMessage(getString(R.string.shdr_ticket_sales_no_tickets_available));
            }
        }
    }

    /**
     * Needs a non-empty map, because iterator().next() throws NoSuchElementException on an empty
     * one. Today is built as midnight in the first key's time zone, and containsKey relies on
     * Calendar.equals, which compares the instant and the zone, so keys must also be at midnight
     * in that zone to match.
     */
    private boolean isTodayAvailable(DiscountGroupForCalendarsMap.DiscountGroupCalendarMap discountGroupCalendar) {
        Calendar firstDateChecker = discountGroupCalendar.keySet().iterator().next();
        final TimeZone timeZoneForCalendar = firstDateChecker.getTimeZone();
        Calendar dateToCompare = getCurrentDateAtThePark(timeZoneForCalendar);

        return discountGroupCalendar.containsKey(dateToCompare);
    }

    private void updateDatedTicketsUI() {
        // Reads the map again because this runs in a later message; it only checks that the map is
        // present.
        Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOptional = getFragmentDataManager().getCalendarForDatedTickets(getServiceResponse());

        if (discountGroupCalendarMapOptional.isPresent()) {

            // If the selected date is no longer available in the fresh calendar map, clear it;
            // otherwise refresh its price ID.
            selectedPriceId = null;
            // Calendar.equals lookup: the listener and restore set selectedDate to midnight, so it
            // matches a key for the same day and zone. A day that is gone from the map drops the
            // selection and leaves the price ID null.
            if (selectedDate != null) {

                // Try to obtain the selected date on the fresh discount group map
                DiscountGroup discountGroup = discountGroupCalendarMapOptional.get().get(selectedDate);
                if (discountGroup == null) {

                    selectedDate = null;
                } else {

                    // update the selected ID
                    selectedPriceId = discountGroup.getDisplayPriceId();
                }
            }

            // Hidden initially in the header view
            dateOptionsLayout.setVisibility(View.VISIBLE);

            // With today in the map, the radio group is shown: Today fades the calendar out and
            // Pick a date shows it; with neither checked the calendar is left as it is.
            if (isTodayAvailable(discountGroupCalendarMapOptional.get())) {
                dateOptionsRadioGroup.setVisibility(View.VISIBLE);

                if (btnToday.isChecked()) {

                    // Animate out if the user is checking Today button
                    animationControls.hideViewWithObjectAnimator(calendarContainerLayout,
                            AnimationControls.Direction.FADE_OUT, getActivity(), null);
                } else if (btnPickDate.isChecked()){

                    showCalendar();
                }
            } else {
                // Today cannot be offered, so its check is cleared and the radio group hidden, and
                // the calendar is shown directly.
                btnToday.setChecked(false);
                dateOptionsRadioGroup.setVisibility(View.GONE);

                showCalendar();
            }

            dividerAfterCalendar.setVisibility(View.VISIBLE);
            // Refilled on every pass, whichever branch ran, so the list always follows the
            // reconciled selectedDate.
            updateListWithDatedTicketSelection();
        }
    }

    private void showCalendar() {
        // If the user has selected a date previously then it will be set on the Calendar View,
        // otherwise scroll to the date options once the calendar is shown
        if (selectedDate != null) {

            // A null listener means nothing runs when the fade-in ends.
            displayCalendarForDatedTicketWithLegend(null);
        } else {

            displayCalendarForDatedTicketWithLegend(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);

                    // Scrolls so the date options sit at the top once the calendar has finished
                    // fading in.
                    smoothScroll(dateOptionsLayout.getTop());
                }
            });
        }
    }

    /**
     * Order: build or reuse the calendar, then the legends (which need selectedPriceId from
     * updateDatedTicketsUI), then the about button.
     */
    private void displayCalendarForDatedTicketWithLegend(AnimatorListenerAdapter animationListener) {
        displayCalendarForDatedTicket(animationListener);
        updateCalendarLegendsForDatedTickets();
        updateAboutTieredDayTicketsButton();
    }

    private void updateAboutTieredDayTicketsButton() {
        TextView startingPriceTextView = (TextView) selectTicketSelectionHeaderLayout.findViewById(R.id.starting_price_per_ticket_note);
        // The host supplies the format string ID; the child height upper bound from the config
        // manager fills its argument.
        startingPriceTextView.setText(getString(actionListener.getLegendPricePerDayStringId(),
                ticketSalesConfigManager.getUpperBoundForChildHeightMeters()));

        aboutTieredDayTicketButton.setText(getString(R.string.ticket_sales_dated_tickets_about_button_title));
        aboutTieredDayTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the about screen with host-supplied content, then sends the about
                // analytics action.
                actionListener.showAboutTierTicketsFragment(actionListener.getAboutTierTicketsContent());

                sendAnalyticsAboutTieredDay();
            }
        });
        aboutTieredDayTicketButton.setVisibility(View.VISIBLE);
    }

    private void updateCalendarLegendsForDatedTickets() {
        // Legend views are created only while the group is empty; later calls only update which
        // one is selected.
        int legendViews = calendarLegendViewGroup.getChildCount();

        if (legendViews == 0) { // If there are no legends populated yet, this is the first time it's rendered, or the
            // user is coming back FROM another screen

            TicketSalesFragmentDataManager ticketSalesFragmentDataManager = getFragmentDataManager();
            DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap = ticketSalesFragmentDataManager.getDisplayPriceMap(getServiceResponse());
            // The LinkedHashMap keeps the data manager's order, so the legends appear in that
            // order.
            LinkedHashMap<String, TicketSelectionCalendarLegend> displayPriceInfo =
                    ticketSalesFragmentDataManager.getAvailableDatedCalendarLegend(displayPriceMap);

            for (Map.Entry<String, TicketSelectionCalendarLegend> displayPriceId : displayPriceInfo.entrySet()) {
                CalendarLegend calendarLegendItem = new CalendarLegend(getActivity(), null);
                TicketSelectionCalendarLegend legendData = displayPriceId.getValue();

                // Resize the icon to make it equal as defined in the XML file
                int squareIconSize = getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
                calendarLegendItem.setLegendIconSize(squareIconSize, squareIconSize);
                // The tag holds the display price ID; the selection loop below compares it with
                // selectedPriceId.
                calendarLegendItem.setTag(displayPriceId.getKey());
                // The legend name is left empty, so only the icon and the value text are shown.
                calendarLegendItem.setLegendName("");
                calendarLegendItem.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
                calendarLegendItem.setLegendValueGravity(Gravity.CENTER);

                // Prefer the information given by the service
                if (legendData.getStartingFromPrice().isPresent()) {
                    // The starting price is formatted with the dagger string appended as extra
                    // text.
                    calendarLegendItem.setLegendValue(DisplayPriceFormatter.
                            formatDisplayPriceAndExtraText(legendData.getStartingFromPrice().get(),
                                    getString(R.string.ticket_sales_dagger)));
                } else {
                    // With no starting price the legend shows the unavailable-day title instead.
                    calendarLegendItem.setLegendValue(R.string.ticket_sales_for_unavailable_day_title);
                }

                calendarLegendItem.setLegendIcon(ContextCompat.getDrawable(getActivity(),
                            legendData.getDrawableResourceId()));

                calendarLegendViewGroup.addView(calendarLegendItem);
            }
        }

        // Mark the legend matching the selected price ID as selected
        for (int i = 0; i < (calendarLegendViewGroup.getChildCount()); i++) {
            // Objects.equal is null-safe; while selectedPriceId is null, every legend with a
            // non-null tag is deselected.
            calendarLegendViewGroup.getChildAt(i).setSelected(
                    Objects.equal(calendarLegendViewGroup.getChildAt(i).getTag(), selectedPriceId));
        }

    }

    private void displayCalendarForDatedTicket(AnimatorListenerAdapter animationListener) {
        // Set only by the calendar listener: the month view already shows the tapped day, so it is
        // not rebuilt and no fade-in or animation listener runs.
        if (isOnlyDateChanged) {
            // We should only update the UI, but don't need to create the calendar again
            isOnlyDateChanged = false;
        } else {
            TicketSalesFragmentDataManager ticketSalesFragmentDataManager = getFragmentDataManager();
            Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> calendarForDatedTicketsOptional =
                    ticketSalesFragmentDataManager.getCalendarForDatedTickets(getServiceResponse());

            if (calendarForDatedTicketsOptional.isPresent()) {

                DiscountGroupForCalendarsMap.DiscountGroupCalendarMap calendarForDatedTickets = calendarForDatedTicketsOptional.get();

                // The calendar map has to be sorted, as the days are walked in date order below
                if (!(calendarForDatedTickets instanceof SortedMap)) {
                    // Thrown before any view work; firstKey and lastEntry below need the sorted
                    // map.
                    throw new ClassCastException(calendarForDatedTickets.getClass().getSimpleName() +
                            " should be instance of SortedMap");
                }

                // Obtain the timeZone to be used for building the calendar view
                Calendar firstDateChecker = calendarForDatedTickets.keySet().iterator().next();
                // The first key's zone is used for the calendar view, and the data is taken to
                // share one zone.
                final TimeZone timeZoneForCalendar = firstDateChecker.getTimeZone();

                // Filled with one entry per day, from today to the last day of the month holding
                // the last map key.
                Map<CalendarInfo, DayParams> allDaysMap = new HashMap<>();

                DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap = ticketSalesFragmentDataManager.getDisplayPriceMap(getServiceResponse());
                Map<String, DatedCalendarResourceBundle> datedCalendarLegendResources =
                        ticketSalesFragmentDataManager.getAvailableDatedCalendarResources(displayPriceMap);

                // Set the first date as the current date so the calendar will show the entire number
                // of months without any missing month in the middle
                Calendar currentDate = getCurrentDateAtThePark(calendarForDatedTickets.firstKey().getTimeZone());

                // Cloned so that moving it to the month's end does not change the map's own key.
                Calendar lastDate = (Calendar) calendarForDatedTickets.lastEntry().getKey().clone();

                // For example, a last key on day 12 of a 30-day month becomes day 30, so the last
                // month is drawn in full.
                lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));

                // This resource must be present under that exact key; a null bundle throws
                // NullPointerException on the next line.
                DatedCalendarResourceBundle unavailableResource =
                        datedCalendarLegendResources.get("UNAVAILABE");

                // One shared DayParams instance is reused for every unavailable day.
                DayParams unavailableDay = new DayParams(unavailableResource.getDrawableResourceId(),
                        unavailableResource.getNonSelectedFontStyle(),
                        unavailableResource.getSelectedFontStyle(),
                        false);

                // A single forward iterator over the sorted entries, moved forward together with
                // currentDate, so the map is walked once.
                final Iterator<Map.Entry<Calendar, DiscountGroup>> discountGroupIterator =
                        calendarForDatedTickets.entrySet().iterator();

                DayParams dayParam;
                Calendar auxiliaryCal;
                DatedCalendarResourceBundle dayResourceBundle;
                Map.Entry<Calendar, DiscountGroup> auxiliaryEntry;
                // Example: today is day 5 and keys are days 3, 5 and 7. Day 5 skips the day 3
                // entry and uses day 5; day 6 is not a key and becomes unavailable; day 7 takes
                // the next entry; the loop then runs on to the end of the month.
                CalendarInfo calendarInfo;

                // The loop should keep requesting all the months and days between the current date
                // and the end of the month of the last date at the dated calendar map
                while (currentDate.getTimeInMillis() <= lastDate.getTimeInMillis()) {

                    // Do an optimum check before iterating
                    if (calendarForDatedTickets.containsKey(currentDate)) {

                        // Get the element from the iterator and set it at the same time
                        auxiliaryEntry = discountGroupIterator.next();

                        // Move on the iterator until we reach the date we are looking for,
                        // discarding those which are below the current date.
                        while (auxiliaryEntry.getKey().getTimeInMillis() < currentDate.getTimeInMillis()) {

                            // The inner loop stops at the entry equal to currentDate, which
                            // containsKey has shown exists, so next() does not run past the end
                            // here.
                            auxiliaryEntry = discountGroupIterator.next();
                        }

                        // The map's own key Calendar is stored, not the moving currentDate.
                        auxiliaryCal = auxiliaryEntry.getKey();

                        dayResourceBundle = datedCalendarLegendResources.get(auxiliaryEntry.getValue().getDisplayPriceId());
                        // A price ID without resources is drawn as unavailable, not skipped.
                        if (dayResourceBundle == null) {

                            // No resources for this price ID, show the day as unavailable
                            dayParam = unavailableDay;
                        } else {
                            dayParam = new DayParams(dayResourceBundle.getDrawableResourceId(),
                                    dayResourceBundle.getNonSelectedFontStyle(),
                                    dayResourceBundle.getSelectedFontStyle());
                        }
                    }
                    else {

                        // Cloned because currentDate is changed on every step; storing it directly
                        // would leave every unavailable entry pointing to one object.
                        auxiliaryCal = (Calendar) currentDate.clone();
                        dayParam = unavailableDay;
                    }

                    calendarInfo = new CalendarInfo(auxiliaryCal);
                    allDaysMap.put(calendarInfo, dayParam);

                    // Get the next date!
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                }

                // Two months are shown, in the data's time zone with the device locale, and the
                // current selectedDate (possibly null) is pre-selected.
                CalendarParams.Builder builder = new CalendarParams.Builder()
                        .withDayParamsAllDays(allDaysMap)
                        .withNumMonths(2)
                        .withListener(calendarListener)
                        .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                        .withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin))
                        .withMonthYearInfo(true)
                        .withTimeZone(timeZoneForCalendar)
                        .withLocale(Locale.getDefault())
                        .withSelectedCalendarDate(this.selectedDate);

                monthViewCalendar.createCalendarView(builder.build());

                // The listener passed in, if any, runs when this fade-in ends.
                animationControls.showViewWithObjectAnimator(calendarContainerLayout, AnimationControls.Direction.FADE_IN,
                        getActivity(), animationListener);
            }
        }
    }

    /**
     * Handles a tapped day: makes a midnight copy of it, ignores a tap on the same day, otherwise
     * stores it and refreshes the screen.
     */
    private final MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {
        @Override
        public void onDateSelected(Calendar date) {

            // Cloned so the calendar's own object is not changed.
            Calendar dateToSave = (Calendar) date.clone();

            // To protect against millisecond mismatch within calendars, we only will consider comparing the year, month and date
            SimpleDateFormat dateFormat = getDateFormat(date.getTimeZone());

            try {
                // Formatting and then parsing with the service's date-only pattern drops the time
                // of day; for example 14:05:30.250 becomes 00:00 of the same day in the date's
                // zone. If parsing fails, the time is kept and later map lookups may not match.
                Date parsedDate = dateFormat.parse(dateFormat.format(dateToSave.getTime()));
                dateToSave.setTime(parsedDate);
            } catch (ParseException e) {
                // Keep the date unchanged
            }

            // Only updates when there is a different date!
            if (dateToSave.equals(selectedDate)) {
                // A repeated tap only logs, so no refresh or analytics runs.
                DLog.i("Same date selected. No need to update the UI");
            } else {
                selectedDate = dateToSave;

                // Must be set before updateUI so the posted refresh does not rebuild the calendar
                // the user just tapped.
                isOnlyDateChanged = true;

                // updateUI posts updateDatedTicketsUI, which resolves the price ID, the legend
                // highlight and the ticket list for the new day.
                updateUI();

                // Post the smooth scroll in order to do it over the updated UI
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroll(calendarContainerLayout.getTop());
                    }
                });

                // Runs after selectedDate is set, because this analytics call dereferences it.
                sendAnalyticsDateSelectedOnCalendar();
            }
        }
    };

    private void setPartyMixListener() {
        partyMixActions.setTextChangeListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only the final text matters: after each edit the ticket list is rebuilt for the new
            // party counts.
            public void afterTextChanged(Editable s) {
                updateListWithDatedTicketSelection();
            }
        });
    }

    /**
     * Empties the list and hides the title, then fills it only when a service response exists, the
     * party has at least one ticket and a day is chosen; otherwise the list stays empty.
     */
    private void updateListWithDatedTicketSelection() {

        if (isVisible()) {

            // Clear the adapter and fill it again.
            clearTickets();
            selectYourTicketTitle.setVisibility(View.GONE);

            if (getServiceResponse() != null && partyMixActions.getParties().getTotalNumberOfTickets() >= 1 && selectedDate != null) {

                // The host turns the parties and the chosen day into product parameters; each one
                // is passed to addDatedTicketProductsIfPresent with the same day.
                ImmutableList<TicketProductParameters> parametersList = actionListener.getDatedTicketProducts(partyMixActions.getParties(), selectedDate);

                for (TicketProductParameters ticketParameters : parametersList) {
                    addDatedTicketProductsIfPresent(ticketParameters, selectedDate);
                }

                // Only if not empty, shows the title!
                if (!getAdapter().isEmpty()) {
                    selectYourTicketTitle.setVisibility(View.VISIBLE);
                }

                // Called only after adding, so the adapter redraws once per refill.
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void clearTickets() {
        if (isVisible()) {
            // The adapter is cleared only while the fragment is visible, which matches the guard
            // in its caller.
            getAdapter().clear();
        }
    }

    /**
     * The first child's top is zero or negative, so its negation is how far the header has
     * scrolled. Example: scrolled 100 px with target 400 gives 100 <= 400, so the list scrolls to
     * position 0 at offset -400 over 300 ms; if it had already scrolled 500 px, nothing happens.
     */
    private void smoothScroll(int top) {
        // Once the header view is scrolled further than the given position, no more smooth scroll!
        if (-getListView().getChildAt(0).getTop() <= top) {

            // Set the top to negative for moving it upwards
            getListView().smoothScrollToPositionFromTop(0, -top, 300);
        }
    }

    /**
     * Service errors are not tracked at this level; the method is empty.
     */
    @Override
    protected void trackReportServiceError(final String title, final String message, final TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event) {
        //ignore Ticket Sales fragment does not handle on this level
    }

    /**
     * Needs a non-null selectedDate, which both cal fields dereference. cal.window is the value
     * DateUtils.subtractDays gives for the chosen day against now in the same zone. The same map
     * then starts the TimeToPurchase timed action.
     */
    @Override
    protected void sendAnalyticCardCheckout(String cardType, SelectedTicketProducts selectedTicketProducts) {

        Map<String, Object> actionMap = ticketSalesAnalyticsHelper.getDefaultContext();

        String analyticsProductString = TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts);

        actionMap.put("&&products", analyticsProductString);

        actionMap.put("link.category", "TktSales");

        actionMap.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());

        actionMap.put("store", "Consumer");

        actionMap.put("cardtype", cardType);

        actionMap.put("cartopen", 1);
        actionMap.put("cartadd", 1);
        actionMap.put("checkout", 1);

        actionMap.put("cal.date",
                getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
        actionMap.put("cal.window",
                DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone())));

        ticketSalesAnalyticsHelper.trackAction("ticketsales.checkout", actionMap);

        // start a timed action for the time to purchase
        ticketSalesAnalyticsHelper.trackTimedActionStart("TimeToPurchase", actionMap);

    }

    @Override
    protected void sendAnalyticsTrackState() {

        // Example: with 3 tickets the product string becomes "Tix;:::MYW;3;0.00"; the state is
        // tracked with this class's simple name.
        int quantityOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        String analyticsProductStringArgumentStandardTicket = "Tix;:::%1$s;%2$s;%3$s";
        String zero = "0.00";
        String productIdDestination = "MYW";
        String analyticsProductStringStandardTicket = String.format(analyticsProductStringArgumentStandardTicket,
                productIdDestination, quantityOfTickets, zero);

        Map<String, Object> actionMap = ticketSalesAnalyticsHelper.getDefaultContext();
        actionMap.put("&&products", analyticsProductStringStandardTicket);
        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/choosetkts",
                                                        getClass().getSimpleName(), actionMap);
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_title);
    }

    /**
     * Called right after selectedDate is set to today, which cal.date needs for its zone; the date
     * is formatted in US locale and cal.window is fixed at 0. Uses analyticsHelper, not
     * ticketSalesAnalyticsHelper.
     */
    private void sendAnalyticsToday() {
        int quantityOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        String analyticsProductStringArgumentStandardTicket = "Tix;:::%1$s;%2$s;%3$s";
        String zero = "0.00";
        String productIdDestination = "MYW";
        String analyticsProductStringStandardTicket = String.format(analyticsProductStringArgumentStandardTicket,
                productIdDestination,
                quantityOfTickets,
                zero);

        Map<String, Object> actionMap = analyticsHelper.getDefaultContext();

        actionMap.put("&&products", analyticsProductStringStandardTicket);

        actionMap.put("link.category",
                "TktSales");

        actionMap.put("store",
                "Consumer");

        actionMap.put("cal.date",
                getDateFormat(selectedDate.getTimeZone(), Locale.US).format(new Date()));

        actionMap.put("cal.window", 0);
        analyticsHelper.trackAction("ticketsales.Today", actionMap);

    }

    /**
     * Sends no calendar fields, because selectedDate has just been cleared.
     */
    private void sendAnalyticsPickADate() {
        int quantityOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        String analyticsProductStringArgumentStandardTicket = "Tix;:::%1$s;%2$s;%3$s";
        String zero = "0.00";
        String productIdDestination = "MYW";
        String analyticsProductStringStandardTicket = String.format(analyticsProductStringArgumentStandardTicket,
                productIdDestination,
                quantityOfTickets,
                zero);

        Map<String, Object> actionMap = analyticsHelper.getDefaultContext();

        actionMap.put("&&products", analyticsProductStringStandardTicket);

        actionMap.put("link.category",
                "TktSales");

        actionMap.put("store",
                "Consumer");
        analyticsHelper.trackAction("ticketsales.PickADate", actionMap);

    }

    /**
     * Runs after the listener stores the new day; cal.date and cal.window describe that day in its
     * own zone.
     */
    private void sendAnalyticsDateSelectedOnCalendar() {
        int quantityOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        String analyticsProductStringArgumentStandardTicket = "Tix;:::%1$s;%2$s;%3$s";
        String zero = "0.00";
        String productIdDestination = "MYW";
        String analyticsProductStringStandardTicket = String.format(analyticsProductStringArgumentStandardTicket,
                productIdDestination, quantityOfTickets, zero);

        Map<String, Object> actionMap = analyticsHelper.getDefaultContext();

        actionMap.put("&&products", analyticsProductStringStandardTicket);

        actionMap.put("link.category",
                "TktSales");

        actionMap.put("store",
                "Consumer");

        actionMap.put("cal.date",
                getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
        actionMap.put("cal.window",
                DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone())));
        analyticsHelper.trackAction("ticketsales.CalPickADate", actionMap);

    }

    /**
     * Same product string as the other actions, plus a prodview count of 1.
     */
    private void sendAnalyticsAboutTieredDay() {
        int quantityOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        String analyticsProductStringArgumentStandardTicket = "Tix;:::%1$s;%2$s;%3$s";
        String zero = "0.00";
        String productIdDestination = "MYW";
        String analyticsProductStringStandardTicket = String.format(analyticsProductStringArgumentStandardTicket,
                productIdDestination,
                quantityOfTickets,
                zero);

        Map<String, Object> actionMap = analyticsHelper.getDefaultContext();

        actionMap.put("&&products", analyticsProductStringStandardTicket);

        actionMap.put("link.category",
                "TktSales");

        actionMap.put("prodview",
                1);
        actionMap.put("store",
                "Consumer");
        analyticsHelper.trackAction("ticketsales.about", actionMap);

    }

    @Override
    protected void saveGuestSelection() {
        // Save the state of the radio buttons together with the selected date.
        SharedPreferenceUtility.putBoolean(getActivity(), "key_checked_state_today_button", btnToday.isChecked());
        // Both radio flags are written each time, whatever the date state.
        SharedPreferenceUtility.putBoolean(getActivity(), "key_checked_state_pick_date_button", btnPickDate.isChecked());

        // The value kept in the shared preference should be the selected value
        if (selectedDate != null) {

            // Only when a date was picked, save the value in the preferences
            if (!btnToday.isChecked()) {

                // The date is saved following the format from the service
                SimpleDateFormat dateFormat = getDateFormat(selectedDate.getTimeZone());

                // A Today selection writes no date string; restore builds today again from the
                // Today flag.
                SharedPreferenceUtility.putString(getActivity(), "key_selected_date", dateFormat.format(selectedDate.getTime()));
            }

            // Keep a reference to the time zone for restoring the date
            SharedPreferenceUtility.putString(getActivity(), "key_selected_date_timezone", selectedDate.getTimeZone().getID());

            // If either button is hidden, let's make Pick a date checked by default
            if (!(btnPickDate.getVisibility() == View.VISIBLE && btnToday.getVisibility() == View.VISIBLE)) {

                // Stored as checked when either button was hidden.
                SharedPreferenceUtility.putBoolean(getActivity(), "key_checked_state_pick_date_button", true);
            }
        } else {

            // Saving a null value to the date so the Calendar view would be displayed initially
            SharedPreferenceUtility.putString(getActivity(), "key_selected_date", null);
            // Both keys are cleared, so restore finds no date and the calendar starts with nothing
            // selected.
            SharedPreferenceUtility.putString(getActivity(), "key_selected_date_timezone", null);
        }
    }

    @Override
    protected void restoreGuestSelection() {
        // Missing flags default to false, so on first use neither button is checked.
        isTodayChecked = SharedPreferenceUtility.getBoolean(getActivity(),
                                                            "key_checked_state_today_button",
                                                            false);
        isPickDateChecked = SharedPreferenceUtility.getBoolean(getActivity(),
                                                                "key_checked_state_pick_date_button",
                                                                false);

        // At this point the selected date could be previously saved
        String savedDateString = SharedPreferenceUtility.getString(getActivity(), "key_selected_date", null);
        String savedTimeZoneID = SharedPreferenceUtility.getString(getActivity(), "key_selected_date_timezone", null);

        TimeZone savedTimeZone;

        // Use the saved time zone if there is one
        if (!Strings.isNullOrEmpty(savedTimeZoneID)) {
            // A saved zone ID is used; otherwise the device zone is used.
            savedTimeZone = TimeZone.getTimeZone(savedTimeZoneID);
        } else {

            // Get the default timezone from the device
            savedTimeZone = TimeZone.getDefault();
        }

        // Cleared first, so a bad or missing saved value leaves no date chosen.
        selectedDate = null;

        if (isTodayChecked) {
            // The Today flag wins over any saved date string, and gives midnight today in the
            // saved zone.
            selectedDate = getCurrentDateAtThePark(savedTimeZone);
        } else if (!Strings.isNullOrEmpty(savedDateString)) {
            try {
                SimpleDateFormat formatter = getDateFormat(savedTimeZone);
                Date savedDate = formatter.parse(savedDateString);

                // The parsed instant is put into a Calendar in the saved zone, and Calendar.equals
                // compares zones when the date is later looked up in the map.
                Calendar dateToBeConverted = Calendar.getInstance(savedTimeZone);
                dateToBeConverted.setTime(savedDate);
                selectedDate = (Calendar) dateToBeConverted.clone();
            } catch (ParseException exception) {
                // Leave the selected date empty
            }
        }

        // The price ID is resolved again once the calendar data is available
        selectedPriceId = null;
    }

    private void setupDateOptionsSelection() {

        // The buttons are checked before the listener is set, so restoring does not fire it or its
        // analytics.
        btnToday.setChecked(isTodayChecked);
        btnPickDate.setChecked(isPickDateChecked);

        dateOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Today applies only when its button is visible and no animation is running.
                // selectedDate becomes midnight today in the map's first-key zone.
                if (btnToday.isChecked() && btnToday.getVisibility() == View.VISIBLE && !animationControls.isAnimationInProgress()) {
                    selectedDate = null;

                    Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOptional =
                            getFragmentDataManager().getCalendarForDatedTickets(getServiceResponse());

                    if (!discountGroupCalendarMapOptional.isPresent()) {
                        // Without calendar data this returns before updateUI, with selectedDate
                        // left null.
                        return;
                    }

                    DiscountGroupForCalendarsMap.DiscountGroupCalendarMap discountGroupCalendarMap = discountGroupCalendarMapOptional.get();
                    Calendar firstDateChecker = discountGroupCalendarMap.keySet().iterator().next();
                    final TimeZone timeZoneForCalendar = firstDateChecker.getTimeZone();
                    selectedDate = getCurrentDateAtThePark(timeZoneForCalendar);

                    sendAnalyticsToday();
                } else if (btnPickDate.isChecked() && !animationControls.isAnimationInProgress()) {
                    // Pick a date clears the day so the calendar opens with no selection.
                    selectedDate = null;
                    sendAnalyticsPickADate();
                }

                // Also reached when an animation blocked both branches; then selectedDate keeps
                // its value and the screen is only refreshed.
                updateUI();
            }
        });
    }

    private Calendar getCurrentDateAtThePark(final TimeZone timeZoneForCalendar) {
        // A null zone fails here at once, before any Calendar is built.
        Preconditions.checkNotNull(timeZoneForCalendar, "timeZoneForCalendar can not be null");

        Calendar currentDateAtPark = Calendar.getInstance(timeZoneForCalendar);

        // Notice: Always set the time to zero, otherwise it will be wrong by a bit of milliseconds
        currentDateAtPark.set(Calendar.HOUR, 0);
        currentDateAtPark.set(Calendar.MINUTE, 0);
        currentDateAtPark.set(Calendar.SECOND, 0);
        currentDateAtPark.set(Calendar.MILLISECOND, 0);
        // HOUR is the 12-hour field, so AM_PM must be 0 as well to reach hour 0 of the day.
        // Example: 15:42 with only HOUR set to 0 would give 12:00; with AM_PM 0 it gives 00:00.
        currentDateAtPark.set(Calendar.AM_PM, 0);

        return currentDateAtPark;
    }

    private SimpleDateFormat getDateFormat(TimeZone iso8601TimeZone) {
        // Uses the device locale; analytics calls pass Locale.US through the overload below.
        return getDateFormat(iso8601TimeZone, Locale.getDefault());
    }

    // Date format used by the service
    private SimpleDateFormat getDateFormat(TimeZone iso8601TimeZone, Locale locale) {
        // The service's date pattern comes from Time, built for the given zone and locale; a new
        // Time is created on every call.
        Time time = new Time(iso8601TimeZone, locale);
        return time.getServiceDateFormatter();
    }

}
