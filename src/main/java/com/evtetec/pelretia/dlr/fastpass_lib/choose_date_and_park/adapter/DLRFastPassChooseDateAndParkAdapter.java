/*
 * Drives a single RecyclerView list for picking a visit date and then a park. Every row is a
 * RecyclerViewType in items, and its view type picks the delegate adapter in delegateAdapters that
 * creates and binds the row's holder. The constructor registers the delegates and seeds the party
 * row. The host then calls showTodayTomorrow or showCalendar, which appends a date selector and a
 * loading row and reports the starting date through listener. When inventory arrives, addParks
 * swaps the loader for a header, an optional no-inventory message and one row per configured park.
 * A new date choice tears those rows down and puts the loader back. Each change to items is
 * followed by the matching notifyItem call, with removal indexes read before removing.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.adapter.DLRFastPassIconAndMessageAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.adapter.DLRFastPassPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPark;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarDateInfo;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarViewType;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.FastPassWhereAndWhenFragmentAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassDisneyCalendarAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassParkAdapter;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for its own delegates (date selector, header, calendar, icon message, park
 * rows), so their callbacks come back here and are forwarded to the host listeners.
 */
public class DLRFastPassChooseDateAndParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DLRFastPassTodayTomorrowDateSelectedAdapterListener, HeaderAdapter.FastPassHeaderAdapterListener,
        FastPassDisneyCalendarAdapter.FastPassDisneyCalendarAdapterListener, FastPassParkAdapter.FastPassParkAdapterListener {

    /**
     * Rows in display order; a row's index here is its adapter position. Rows are found again by
     * indexOf, so the positions reported to RecyclerView depend on each row object appearing only
     * once.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * Delegates keyed by the integer view type their rows return. Both onCreateViewHolder and
     * onBindViewHolder look up by that key, so a row whose type has no entry gets a null delegate.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final DLRFastPassTodayTomorrowAdapterListener todayTomorrowAdapterListener;
    private final FastPassWhereAndWhenFragmentAdapter.FastPassWhereAndWhenFragmentAdapterListener listener;
    private final DLRFastPassFeatureToggle dlrFastPassFeatureToggle;
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem;
    /**
     * Park rows added by the latest addParks that had a parks list; removeParks uses them to find
     * rows to take out. The list is cleared only at the start of the next such addParks.
     */
    private final List<FastPassPark> parks;
    private final DLRFastPassPartyAdapter.MemberViewViewType partyView;
    private final HeaderAdapter.HeaderViewType parkSelectionHeader;
    /**
     * Single shared instance: its presence in items is what getInventoryMessage reports and what
     * onDateSelected removes.
     */
    private final DLRFastPassIconAndMessageAdapter.DLRIconAndMessageViewType noInventoryMessage;
    private final Time time;
    private final DLRFastPassDisneyCalendarAdapter disneyCalendarAdapter;
    private final DLRFastPassHeaderAdapter dlrFastPassHeaderAdapter;
    /**
     * Null until showCalendar runs; enableDisneyCalendar does nothing while it is null.
     */
    private FastPassDisneyCalendarViewType disneyCalendarViewType;

    public DLRFastPassChooseDateAndParkAdapter(final Context context, final Time time, final
    DLRFastPassWhereAndWhenFragmentAdapterListener listener, final DLRFastPassTodayTomorrowAdapterListener
            todayTomorrowAdapterListener, final DLRFastPassNetworkReachabilityManager networkReachabilityManager,
                                               final DLRFastPassInteractionEnforcementManager singleActionManager,
                                               final DLRFastPassFeatureToggle dlrFastPassFeatureToggle, final boolean
                                                       isBusyForMax12PartyMode) {
        this.dlrFastPassFeatureToggle = dlrFastPassFeatureToggle;
        delegateAdapters = new SparseArrayCompat<>(4);
        parks = Lists.newArrayList();
        this.time = time;
        String checkingParksLoadingText = context.getResources().getString(R.string.fp_tv_checking_parks_available_loading);
        loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
        loadingItem.setLoadingText(checkingParksLoadingText);
        // Each integer key here must equal the view type returned by the matching row objects. The
        // party delegate gets the caller's busy flag, while the calendar delegate is built with
        // true.
        delegateAdapters.put(10003, new DLRFastPassPartyAdapter(true, false, isBusyForMax12PartyMode));
        dlrFastPassHeaderAdapter = new DLRFastPassHeaderAdapter(this);
        delegateAdapters.put(10006, dlrFastPassHeaderAdapter);
        delegateAdapters.put(DLRFastPassViewTypeConstants.ICON_MESSAGE_TYPE, new DLRFastPassIconAndMessageAdapter(context, this));
        disneyCalendarAdapter = new DLRFastPassDisneyCalendarAdapter(context, this, time, true);
        delegateAdapters.put(10004, disneyCalendarAdapter);
        delegateAdapters.put(10000, new DLRFastPassParkAdapter(context, this, singleActionManager,
                dlrFastPassFeatureToggle));
        delegateAdapters.put(10005, new FastPassLoadingAdapter<>());
        delegateAdapters.put(DLRFastPassViewTypeConstants.TODAY_TOMORROW, new DLRFastPassTodayTomorrowAdapter
                (time, todayTomorrowAdapterListener, this, networkReachabilityManager));
        // The constructor only accepts the DLR listener subtype, which is why the cast back to it
        // in onBindViewHolder holds.
        this.listener = listener;
        this.todayTomorrowAdapterListener = todayTomorrowAdapterListener;
        parkSelectionHeader = new HeaderAdapter.HeaderViewType(context.getString(R.string.fp_tv_eligible_park_select_park), "",
                context.getString(R.string.fp_accessibility_select_theme_park));
        this.noInventoryMessage = new DLRFastPassIconAndMessageAdapter.DLRIconAndMessageViewType(context.getString(R.string
                .dlr_fp_no_park_inventory), "", R.drawable.fp_warning_yellow, "");
        partyView = new DLRFastPassPartyAdapter.MemberViewViewType(R.string.dlr_fp_review_and_confirm_party_title);
        // The party row is the first row and nothing removes it, so later appends and removals
        // never move it from index 0.
        items.add(partyView);
        notifyItemInserted(items.indexOf(partyView));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onParkSelected(FastPassPark park) {
        listener.onParkSelected(park);
    }

    /**
     * Returns the no-inventory text only while that row is shown, otherwise null.
     */
    public String getInventoryMessage() {
        if (items.contains(noInventoryMessage)) {
            return noInventoryMessage.getText();
        }
        return null;
    }

    @Override
    public void onDateSelected(Date date, boolean takeAction) {
        // The today/tomorrow listener always receives true here, whatever takeAction is;
        // takeAction reaches only the host, through onDateSelectionChanged.
        todayTomorrowAdapterListener.setSelectedDate(date, true);
        // The index is read before removal because notifyItemRemoved needs the old position.
        int indexOfNoInventoryMessage = items.indexOf(noInventoryMessage);
        if (indexOfNoInventoryMessage >= 0) {
            items.remove(noInventoryMessage);
            notifyItemRemoved(indexOfNoInventoryMessage);
        }
        this.onDateSelectedActions(date, takeAction);
    }

    /**
     * Clears the previous date's park rows and header and shows a loader, then tells the host
     * last, so the list already shows the pending state.
     */
    private void onDateSelectedActions(Date date, boolean takeAction) {
        removeParks();
        removeParkSelectionHeader();
        // removeLoader runs before addLoader so that an existing loader is not followed by a
        // second copy.
        removeLoader();
        addLoader();
        DLRFastPassChooseDateAndParkAdapter.this.listener.onDateSelectionChanged(date, takeAction);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // A NullPointerException thrown while looking up the delegate or binding, including one
        // from a missing delegate, is reported to the host through handleNoDateInCalendarView
        // instead of propagating.
        try {
            RecyclerViewType recyclerViewType = items.get(position);
            this.delegateAdapters.get(viewType).onBindViewHolder(holder, recyclerViewType);
        } catch (NullPointerException ex) {
            ((DLRFastPassWhereAndWhenFragmentAdapterListener) listener).handleNoDateInCalendarView();
        }
    }

    /**
     * Header link presses are ignored in this list.
     */
    @Override
    public void onLinkPressed() {

    }

    public void showTodayTomorrow(String dateSelectedStr) {
        // Any earlier loader is removed first, so the one added at the end sits after the new
        // date-selector row.
        removeLoader();
        Date dateSelected;
        if (dateSelectedStr != null && !dateSelectedStr.isEmpty()) {
            try {
                SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();
                SimpleDateFormat zuluFormatter = time.getZuluFormatter();
                // The service-format string is parsed, printed with the zulu pattern and parsed
                // back with it. The resulting Date is whatever the zulu pattern and its time zone
                // keep of the original.
                dateSelected = zuluFormatter.parse(zuluFormatter.format(serviceDateFormatter.parse(dateSelectedStr)));
            } catch (ParseException ex) {
                dateSelected = time.getNowTrimed();
                ExceptionHandler.parse(ex).handleException();
            }
        } else {
            dateSelected = time.getNowTrimed();
        }
        // Unlike showCalendar, this tells the host the date before the selector and loader rows
        // are added.
        listener.onDateSelectionChanged(dateSelected, true);
        DLRFastPassTodayTomorrowAdapter.TodayTomorrowViewType todayTomorrowViewType =
                new DLRFastPassTodayTomorrowAdapter.TodayTomorrowViewType();
        items.add(todayTomorrowViewType);
        notifyItemInserted(items.indexOf(todayTomorrowViewType));
        addLoader();
    }

    /**
     * Called from addParks once parks arrive; dismisses the calendar's loading state and rebinds
     * its row.
     */
    public void enableDisneyCalendar() {
        if (disneyCalendarViewType != null) {
            disneyCalendarViewType.dismissLoading();
            notifyItemChanged(items.indexOf(disneyCalendarViewType));
        }
    }

    public void showCalendar(DLRFastPassEligibleDates eligibleDates, String dateSelectedStr) {
        // Eligible dates become enabled cells, and the rest of the last date's month is padded
        // with disabled cells. eligibleDates must hold at least one date, because the padding
        // reads its last element.
        List<FastPassDisneyCalendarDateInfo> fastPassDisneyCalendarDateInfos = transformEligibleDatesToDateInfo(eligibleDates);
        addDatesToCompleteTheMonth(fastPassDisneyCalendarDateInfos, eligibleDates);
        disneyCalendarViewType = new FastPassDisneyCalendarViewType(fastPassDisneyCalendarDateInfos);
        Date dateSelected;
        if (dateSelectedStr != null && !dateSelectedStr.isEmpty()) {
            try {
                SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();
                // Only the service formatter is used here, with no zulu round trip as in
                // showTodayTomorrow.
                dateSelected = serviceDateFormatter.parse(dateSelectedStr);
            } catch (ParseException ex) {
                dateSelected = time.getNowTrimed();
                ExceptionHandler.parse(ex).handleException();
            }
        } else {
            dateSelected = time.getNowTrimed();
        }
        disneyCalendarViewType.setSelectedDate(dateSelected);
        items.add(disneyCalendarViewType);
        notifyItemInserted(items.indexOf(disneyCalendarViewType));
        // The calendar row and a loader are appended before the host is told the selected date.
        addLoader();
        listener.onDateSelectionChanged(dateSelected, true);
    }

    /**
     * Removes only the first occurrence of the loader, reading its index before removal for
     * notifyItemRemoved.
     */
    public void removeLoader() {
        int indexOfLastLoader = items.indexOf(loadingItem);
        if (indexOfLastLoader >= 0) {
            items.remove(loadingItem);
            notifyItemRemoved(indexOfLastLoader);
        }
    }

    /**
     * inventoryPerPark must be non-null; it maps a facility id to that park's inventory.
     */
    public void addParks(Map<String, DLRFastPassPark> inventoryPerPark) {
        // Rebuilds the park section from scratch: the loader, previous park rows and header go,
        // and the calendar leaves its loading state.
        removeLoader();
        enableDisneyCalendar();
        removeParks();
        removeParkSelectionHeader();
        // Without a feature toggle or its parks list, nothing is added, leaving no loader and no
        // park rows.
        if (dlrFastPassFeatureToggle != null && dlrFastPassFeatureToggle.getParksList() != null) {
            parks.clear();
            items.add(parkSelectionHeader);
            notifyItemInserted(items.indexOf(parkSelectionHeader));
            // Rows follow the toggle's list and its order, not inventoryPerPark: a toggle park
            // missing from the map is still shown, but as unavailable, and map entries not in the
            // toggle are ignored. Example: the toggle lists A and B, and the map holds only A with
            // one conflict. The rows are then the header, A (available, conflicted), the
            // no-inventory message, then B (unavailable).
            for (FastPassParks fastPassParkFromXml : dlrFastPassFeatureToggle.getParksList()) {
                boolean isAvailableInventory = true;
                boolean parkConflict = false;
                if (inventoryPerPark.containsKey(fastPassParkFromXml.getFacilityId())) {
                    DLRFastPassPark dlrFastPassParkFromInventory = inventoryPerPark.get(fastPassParkFromXml.getFacilityId());
                    // A null or empty conflict list means no conflict.
                    if (dlrFastPassParkFromInventory.getConflicts() != null && dlrFastPassParkFromInventory.getConflicts().size() >
                            0) {
                        parkConflict = true;
                    }
                } else {
                    isAvailableInventory = false;
                    // The contains check keeps the message to one row across several missing
                    // parks, and across calls too, since addParks never removes it.
                    if (!items.contains(noInventoryMessage)) {
                        items.add(noInventoryMessage);
                        notifyItemInserted(items.indexOf(noInventoryMessage));
                    }
                }
                FastPassPark parkItem = new FastPassPark(fastPassParkFromXml.getFacilityId(), fastPassParkFromXml
                        .getFacilityDbId(), fastPassParkFromXml.getNameResourceId(), fastPassParkFromXml.getParkResourceId(),
                        isAvailableInventory, parkConflict, 0);
                items.add(parkItem);
                notifyItemInserted(items.indexOf(parkItem));
                // Recorded so that removeParks can find this row later.
                parks.add(parkItem);
            }
        }
    }

    public void setFastPassParty(List<FastPassPartyMemberModel> partyMembers) {
        // Replaces the members inside the shared party row object, then rebinds that row.
        partyView.clearAndAddAllParty(partyMembers);
        notifyItemChanged(items.indexOf(partyView));
    }

    /**
     * Only reaches the header holder the header delegate created most recently; does nothing
     * before one exists.
     */
    public void giveParkSectionTitleFocus(int delay) {
        dlrFastPassHeaderAdapter.giveTitleFocus(delay);
    }

    private void addLoader() {
        // Appended after whatever rows are already there.
        items.add(loadingItem);
        notifyItemInserted(items.indexOf(loadingItem));
    }

    private void removeParks() {
        // Only the first two recorded parks are looked up and removed. parks itself is not cleared
        // here, so a repeat call finds index -1 and changes nothing.
        if (parks.size() > 0) {
            int firstPark = items.indexOf(parks.get(0));
            if (firstPark >= 0) {
                items.remove(firstPark);
                notifyItemRemoved(firstPark);
            }
            if (parks.size() > 1) {
                // The second index is looked up after the first removal, since removing shifts
                // later positions.
                int secondPark = items.indexOf(parks.get(1));
                if (secondPark >= 0) {
                    items.remove(secondPark);
                    notifyItemRemoved(secondPark);
                }
            }
        }
    }

    private void removeParkSelectionHeader() {
        int indexOfParkSelectionHeader = items.indexOf(parkSelectionHeader);
        if (indexOfParkSelectionHeader >= 0) {
            items.remove(indexOfParkSelectionHeader);
            notifyItemRemoved(indexOfParkSelectionHeader);
        }
    }

    private List<FastPassDisneyCalendarDateInfo> transformEligibleDatesToDateInfo(DLRFastPassEligibleDates eligibleDates) {
        // Maps each eligible date to an enabled cell and copies the result into a mutable
        // ArrayList, because FluentIterable.toList returns an immutable list and
        // addDatesToCompleteTheMonth appends to it.
        return Lists.newArrayList(FluentIterable.from(eligibleDates.getDates()).transform(eligibleDatesToDateInfoFunction()).toList());
    }

    private Function<Date, FastPassDisneyCalendarDateInfo> eligibleDatesToDateInfoFunction() {
        return new Function<Date, FastPassDisneyCalendarDateInfo>() {
            @Override
            public FastPassDisneyCalendarDateInfo apply(Date date) {
                return new FastPassDisneyCalendarDateInfo(date, true, time);
            }
        };
    }

    /**
     * Pads with disabled cells from the day after the last element of getDates (last in list
     * order, not latest by value) to the end of that month, one calendar day at a time. Example: a
     * last date on day 28 of a 31-day month adds days 29, 30 and 31. A last date on the month's
     * final day adds nothing.
     */
    private void addDatesToCompleteTheMonth(List<FastPassDisneyCalendarDateInfo> fastPassDisneyCalendarDateInfos, DLRFastPassEligibleDates eligibleDates) {
        Date lastDate = eligibleDates.getDates().get(eligibleDates.getDates().size() - 1);
        Calendar calendar = time.getCalendar();
        calendar.setTime(lastDate);
        int totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDayInCalendar = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = currentDayInCalendar + 1; i <= totalDaysInMonth; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            fastPassDisneyCalendarDateInfos.add(new FastPassDisneyCalendarDateInfo(calendar.getTime(), false, time));
        }
    }
}
