/*
 * Screen where the party picks a date and then a park. When the activity is created, the fragment
 * reads the session and builds the calendar from cached eligible dates, or requests them and waits
 * for the bus reply in onFastPassEligibleDates. The default date is chosen in this order: the
 * session's date, today when the device is inside the property bounds, then the first resort stay
 * if it lies in the window. Picking a date stores it in the session and requests eligible parks,
 * whose reply arrives through onFastPassEligibleParks. Park and park-hours choices pass the date,
 * in server format, to the host activity, which must implement FastPassWhereAndWhenActions.
 */
package com.evtetec.pelretia.fastpassui.where_and_when;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.Constants;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.FastPassWhereAndWhenFragmentAdapter;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FastPassWhereAndWhenFragment extends FastPassTranslucentSecondLevelFragment implements
        FastPassWhereAndWhenFragmentAdapter.FastPassWhereAndWhenFragmentAdapterListener {

    @Inject
    FastPassManager fastPassManager;

    @Inject
    LocationMonitor locationMonitor;

    @Inject
    CommonsMapConfiguration commonsMapConfiguration;

    @Inject
    FastPassWhenWhereAnalyticsHelper fastPassWhenWhereAnalyticsHelper;

    @Inject
    Time time;

    private Location lastKnownLocation;

    private EligibleDates eligibleDates;

    private SimpleDateFormat sdfSeverTime;

    private FastPassWhereAndWhenFragmentAdapter fastPassWhereAndWhenFragmentAdapter;

    private FastPassSession fastPassSession;

    /**
     * Flag from the last date change; it is passed to the adapter when the parks reply arrives.
     */
    private boolean preSelected;

    private RecyclerView recyclerView;

    /**
     * Set from the fragment arguments and cleared after its first use in getDefaultDatePosition.
     */
    private boolean noDatePreSelected;

    private FastPassWhereAndWhenActions whereAndWhenActions;

    private FastPassConflictResolutionManager conflictResolutionManager;

    private Optional<Date> selectedDate = Optional.absent();

    /**
     * The host activity must implement this. Every date is passed as a string in the service date
     * format, or as empty when none is chosen.
     */
    public interface FastPassWhereAndWhenActions{

        void viewItinerary(String selectedDate);

        void dateAndParkSelected(FastPassPark fastPassPark, String selectedDate);

        void goToParkHours(String selectedDate);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // If there are no arguments, or the key is missing, the flag is false.
        noDatePreSelected = (arguments != null && arguments.getBoolean("no_date_pre_selected", false));
        selectedDate = Optional.absent();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fp_where_and_when_fragment, container, false);

        FastPassCustomLayoutManagerSelectDatePark layoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        // 1 is RecyclerView's vertical orientation constant.
        layoutManager.setOrientation(1);

        recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_main);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sdfSeverTime = time.getServiceDateFormatter();

        try {
            // If the host does not implement the actions interface, this fails fast with a message
            // naming the activity.
            whereAndWhenActions = (FastPassWhereAndWhenActions) getActivity();
        } catch (ClassCastException castException) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassWhereAndWhenActions.");
        }

        sdfSeverTime = time.getServiceDateFormatter();

        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(true);
        actionListener.changeRightHeaderTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastPassWhenWhereAnalyticsHelper.trackActionMyPlans();
                // When no date is chosen, the itinerary is opened with an empty date string.
                String selectedDateSeverFormat = selectedDate.isPresent() ? sdfSeverTime.format(selectedDate.get()) : "";
                whereAndWhenActions.viewItinerary(selectedDateSeverFormat);
            }
        });
        getActivity().setTitle(R.string.fastpass_where_and_when_title);

        fastPassSession = actionListener.getSession();

        try {
            // A stored session date is restored. If it cannot be parsed, no date is selected.
            if (fastPassSession.getSelectedDate() != null) {
                selectedDate = Optional.of(sdfSeverTime.parse(fastPassSession.getSelectedDate()));
            }
        } catch (ParseException pex) {
            selectedDate = Optional.absent();
        }
        conflictResolutionManager = fastPassSession.getFastPassConflictResolutionManager();
        lastKnownLocation = locationMonitor.getLastKnownLocation(true);

        // The adapter is built only once, so recreating the view reuses it and does not fetch the
        // dates again.
        if (fastPassWhereAndWhenFragmentAdapter == null) {

            fastPassWhereAndWhenFragmentAdapter = new FastPassWhereAndWhenFragmentAdapter(getActivity(), this, time, locationMonitor.isLastKnownLocationInBounds(commonsMapConfiguration.getDestinationPropertyBounds()));

            List<FastPassPartyMemberModel> partyMembersCopy = fastPassSession
                    .getPartyMembersCopy();
            // Guests removed at conflict level 1 are left out of the party shown by the adapter.
            partyMembersCopy.removeAll(fastPassSession.getFastPassConflictResolutionManager()
                    .getRemovedGuestLevel1());

            fastPassWhereAndWhenFragmentAdapter.setFastPassParty(partyMembersCopy);
            eligibleDates = fastPassSession.getEligibleDates();

            // Cached dates build the calendar at once. Otherwise a request goes out, and the
            // calendar is built when its event arrives.
            if (eligibleDates != null) {
                FastPassDisneyCalendarViewType defaultDatePosition = getDefaultDatePosition();
                fastPassWhereAndWhenFragmentAdapter.setDatePeriodAvailable(defaultDatePosition);

            } else {
                getEligibleDates();
            }
        }

        recyclerView.setAdapter(fastPassWhereAndWhenFragmentAdapter);
        setUpSecondLevelPadding(recyclerView);
        setQuickReturnScrollListener(recyclerView, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name is the key for these updates; onPause removes them with the same key.
        locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME, Constants.LOCATION_REFRESH_DISTANCE,
                getClass().getName(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationMonitor.removeRepeatingLocationUpdates(getClass().getName());
    }

    @Subscribe
    public void onLocationUpdate(Location location) {
        this.lastKnownLocation = location;
    }

    /**
     * Joins the party ids with commas, skipping nulls; for example, ids a, null and b give "a,b".
     * The method also clears level 2 conflict state each time dates are requested.
     */
    private void getEligibleDates() {
        // preparing xid list
        String xids = Joiner.on(",").skipNulls().join(getSelectedPartyMemberXids());
        //request eligible dates
        fastPassWhereAndWhenFragmentAdapter.showLoadingFastPassEligibleDates();
        fastPassManager.getFastPassEligibleDates(xids);
        conflictResolutionManager.cleanConflictResolutionLevel2();

    }

    @Subscribe
    public void onFastPassEligibleDates(FastPassManager.FastPassEligibleDatesEvent event) {
        // Only a successful reply with at least one date is cached in the session. A failed reply,
        // or one with no dates, shows the error banner and stops the loading state.
        if (event.isSuccess()) {
            eligibleDates = event.getPayload();

            if (!CollectionsUtils.isNullOrEmpty(eligibleDates.getDates())) {
                fastPassSession.setEligibleDates(eligibleDates);

                FastPassDisneyCalendarViewType defaultDatePosition = getDefaultDatePosition();

                fastPassWhereAndWhenFragmentAdapter.setDatePeriodAvailable(defaultDatePosition);
                final FastPassSession session = actionListener.getSession();
                final List<FastPassPartyMemberModel> partyMembersCopy = session.getPartyMembersCopy();
                partyMembersCopy.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel1());
                fastPassWhenWhereAnalyticsHelper.trackStateScreenLoad(partyMembersCopy.size(), this.getClass().getSimpleName());
            } else {
                showGenericErrorBanner();
                fastPassWhereAndWhenFragmentAdapter.hideLadingFastPassEligibleDates();
            }

        } else {
            showGenericErrorBanner();
            fastPassWhereAndWhenFragmentAdapter.hideLadingFastPassEligibleDates();
        }
    }

    /**
     * Builds the calendar row. The position comes from Time.daysBetween, counted from the first
     * eligible date to the chosen date, and -1 means no target. eligibleDates must hold at least
     * one date, because both this method and addDatesToCompleteTheMonth read entries from the
     * list.
     */
    private FastPassDisneyCalendarViewType getDefaultDatePosition() {
        List<FastPassDisneyCalendarDateInfo> dateInfoList = transformEligibleDatesToDateInfo(eligibleDates);

        addDatesToCompleteTheMonth(dateInfoList);
        FastPassDisneyCalendarViewType viewType;

        if (noDatePreSelected && !selectedDate.isPresent()) {
            int defaultDatePosition = fastPassSession.getSelectedDatePosition();
            viewType = new FastPassDisneyCalendarViewType(dateInfoList, defaultDatePosition);
            // Cleared so that later rebuilds follow the normal date rules.
            noDatePreSelected = false;
        } else {
            if (selectedDate.isPresent()) {
                int defaultDatePosition = time.daysBetween(eligibleDates.getDates().get(0), selectedDate.get());
                viewType = new FastPassDisneyCalendarViewType(selectedDate.get(), dateInfoList, defaultDatePosition);
            } else {

                if (lastKnownLocation != null && locationMonitor.isLastKnownLocationInBounds(commonsMapConfiguration.getDestinationPropertyBounds())) {
                    // Inside the property bounds, today is preselected with no target position.
                    viewType = new FastPassDisneyCalendarViewType(Time.getNow(), dateInfoList, -1);

                } else {
                    if (eligibleDates.getResortStays() != null && eligibleDates.getResortStays().size() > 0 && isResortDateInEligibleWindow(eligibleDates)) {
                        // The resort date is also stored as the fragment's selected date.
                        selectedDate = Optional.of(eligibleDates.getResortStays().get(0));
                        int defaultDatePosition = time.daysBetween(eligibleDates.getDates().get(0), eligibleDates.getResortStays().get(0));
                        viewType = new FastPassDisneyCalendarViewType(selectedDate.get(), dateInfoList, defaultDatePosition);
                    } else {
                        viewType = new FastPassDisneyCalendarViewType(dateInfoList);
                    }
                }
            }
        }
        return viewType;
    }

    /**
     * Both bounds are strict, so a resort stay starting on the first or last eligible date does
     * not count.
     */
    private boolean isResortDateInEligibleWindow(EligibleDates eligibleDates) {
        Date lastDate = eligibleDates.getDates().get(eligibleDates.getDates().size() - 1);
        Date firstDate = eligibleDates.getDates().get(0);

        Date resortFirstDate = eligibleDates.getResortStays().get(0);

        return resortFirstDate.after(firstDate) && resortFirstDate.before(lastDate);
    }

    /**
     * Every eligible date becomes an enabled day.
     */
    private List<FastPassDisneyCalendarDateInfo> transformEligibleDatesToDateInfo(EligibleDates eligibleDates) {
        return Lists.newArrayList(FluentIterable.from(eligibleDates.getDates())
                .transform(eligibleDatesToDateInfoFunction()).toList());
    }

    private void addDatesToCompleteTheMonth(List<FastPassDisneyCalendarDateInfo> dateInfoList) {

        // add days til the end of the month
        Date lastDate = eligibleDates.getDates().get(eligibleDates.getDates().size() - 1);
        Calendar calendar = time.getCalendar();
        calendar.setTime(lastDate);
        int maxDate = calendar.getActualMaximum(Calendar.DATE);

        // Pads the month with disabled days after the last eligible date. For example, if the last
        // date is the 28th of a 30-day month, i runs 29 and 30 and adds two days; a last date on
        // the month's final day adds none.
        for (int i = calendar.get(Calendar.DATE) + 1; i <= maxDate; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateInfoList.add(new FastPassDisneyCalendarDateInfo(calendar.getTime(), false, time));
        }
    }

    private ArrayList<String> getSelectedPartyMemberXids() {
        // Also refreshes the fragment's session field before reading the party.
        fastPassSession = actionListener.getSession();

        List<FastPassPartyMemberModel> partyMembersCopy = fastPassSession
                .getPartyMembersCopy();
        partyMembersCopy.removeAll(fastPassSession.getFastPassConflictResolutionManager()
                .getRemovedGuestLevel1());

        return Lists.newArrayList(FluentIterable.from(partyMembersCopy)
                .transform(partyMembersToSelectedPartyMembersXidsFunction())
                .toList());
    }

    private Function<FastPassPartyMemberModel, String> partyMembersToSelectedPartyMembersXidsFunction() {
        return new Function<FastPassPartyMemberModel, String>() {

            @Override
            public String apply(FastPassPartyMemberModel fastPassPartyMemberModel) {
                return fastPassPartyMemberModel.getId();
            }
        };
    }

    private Function<Date, FastPassDisneyCalendarDateInfo> eligibleDatesToDateInfoFunction() {
        return new Function<Date, FastPassDisneyCalendarDateInfo>() {

            @Override
            public FastPassDisneyCalendarDateInfo apply(Date date) {
                return new FastPassDisneyCalendarDateInfo(date, true, time);
            }
        };
    }

    @Override
    public void onDateSelectionChanged(Date newDateSelected, boolean preSelected) {
        if (newDateSelected != null) {
            // The check uses Date.equals, so an exact instant must match. Only a change to a
            // different date clears level 2 conflicts and the session's park and date selection.
            if (selectedDate.isPresent() && !newDateSelected.equals(selectedDate.get())) {
                conflictResolutionManager.cleanConflictResolutionLevel2();
                fastPassSession.cleanParkAndDateSelection();
            }

            // The session stores both the formatted date and its day offset from the first
            // eligible date.
            int daysBetween = time.daysBetween(eligibleDates.getDates().get(0), newDateSelected);
            selectedDate = Optional.of(newDateSelected);
            fastPassSession.setSelectedDate(sdfSeverTime.format(newDateSelected), daysBetween);
            fastPassWhereAndWhenFragmentAdapter.showLoadingFastPassEligibleParks(newDateSelected);
            this.preSelected = preSelected;
            fastPassManager.getFastPassEligibleParks(getSelectedPartyMemberXids(),
                    sdfSeverTime.format(newDateSelected));
            fastPassWhenWhereAnalyticsHelper.trackActionDateSelected(newDateSelected, fastPassSession.getSelectedDatePosition());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    @Subscribe
    public void onFastPassEligibleParks(FastPassManager.FastPassEligibleParksEvent event) {
        // Replies are ignored while the fragment is detached or while the session has no selected
        // date.
        if(isAdded()) {
            String sessionSelectedDate = actionListener.getSession().getSelectedDate();
            if (sessionSelectedDate != null) {
                if (event.isSuccess()) {
                    List<FastPassPark> fastPassParks = event.getPayload();
                    fastPassWhereAndWhenFragmentAdapter.setAvailableParks(fastPassParks, preSelected);
                    fastPassWhenWhereAnalyticsHelper.trackStateParksLoaded(actionListener.getSession(), this.getClass().getSimpleName());
                } else {
                    fastPassWhereAndWhenFragmentAdapter.setAvailableParksError();
                    showGenericErrorBanner();
                }
            }
        }
    }

    @Override
    public void onParkSelected(FastPassPark park) {
        // A selected date is required here, since get on an absent Optional throws.
        whereAndWhenActions.dateAndParkSelected(park, sdfSeverTime.format(selectedDate.get()));
        fastPassWhenWhereAnalyticsHelper.trackActionParkSelected(getResources().getString(park.getName()));
    }

    @Override
    public void goToParkHoursScreen() {
        fastPassWhenWhereAnalyticsHelper.trackParkHourSelected();
        // Like onParkSelected, this requires a selected date.
        whereAndWhenActions.goToParkHours(sdfSeverTime.format(selectedDate.get()));
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_where_and_when_fragment_title);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public boolean onBackPressed() {
        // Clears the session's park and date selection before returning false.
        fastPassSession.cleanParkAndDateSelection();
        return false;
    }
}
