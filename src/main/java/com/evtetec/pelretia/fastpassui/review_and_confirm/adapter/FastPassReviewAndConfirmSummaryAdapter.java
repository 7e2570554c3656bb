/*
 * Builds the flat item list for the review-and-confirm summary screen and routes each RecyclerView
 * callback to a delegate chosen by view-type number. The constructor fills the inherited items
 * list in a fixed order: for each date group, a date header and then that day's booked cards, then
 * one information window item, then a trailing white-space item. Delegates sit in a sparse array
 * keyed by view-type number. getItemViewType reads that number from the item, and create and bind
 * use it to find the matching delegate, so each item's getViewType() must equal a registered key.
 * Card taps reach this class through the booking delegate and are passed on to the screen
 * listener.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.adapter.BackgroundColorAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.BaseStackAdapter;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassBookingAdapter;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassInformationWindowsAdapter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the booking delegate's action target, so card taps from every booked card arrive at
 * onCardClicked below.
 */
public class FastPassReviewAndConfirmSummaryAdapter extends BaseStackAdapter implements FastPassBookingAdapter.FastPassBookingAdapterActions{

    /**
     * Booked sessions taken from the session, then grouped by date and ordered latest-first before
     * they are added to items.
     */
    private List<FastPassPartyModel> fastPassPartyBookedSessions;
    private SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private FastPassReviewAndConfirmSummaryListener listener;
    private final Time time;


    /**
     * Marker item added after everything else so the list ends with blank space; it holds no data,
     * so onBindViewHolder hands this object itself to whichever delegate is registered under its
     * number.
     */
    private StackViewType whiteSpaceViewType = new StackViewType() {

        @Override
        public int getViewType() {

            return 10043;
        }

        @Override
        public boolean isStackViewHolder() {

            return false;
        }
    };

    public interface FastPassReviewAndConfirmSummaryListener {

        void onCardClicked();

        void onSameDayPressed();

        void onOtherDayPressed();

    }

    public FastPassReviewAndConfirmSummaryAdapter(final Context context, FastPassSession fastPassSession,
            FastPassReviewAndConfirmSummaryListener listener, boolean uncappedGuests, final Time time) {

        this.time = time;
        this.listener = listener;

        fastPassPartyBookedSessions = fastPassSession.getFastPassPartyModelBooked();

        fastPassSession.getPartyMembersCopy().removeAll(fastPassSession.getFastPassConflictResolutionManager()
                .getRemovedGuestLevel3());

        // Keys are the view-type numbers the items report; 10042 matches
        // FastPassInformationWindowsViewModel.getViewType(). SparseArrayCompat.get returns null
        // for an unknown key, so the create or bind call for an unregistered type would fail.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(10012, new DateHeaderAdapter<Object>(context,time,
                R.layout.fp_summary_date_header));
        delegateAdapters.put(10020, new FastPassBookingAdapter(context, this,time));
        delegateAdapters.put(10042, new FastPassInformationWindowsAdapter(context, listener));
        delegateAdapters.put(BackgroundColorAdapter.getViewType().getViewType(),
                new BackgroundColorAdapter(context.getResources().getColor(R.color.white), R.layout.fp_confirmation_white_space));


        //Now the List of Cards
        addFastGroupByDate(FastPassPartyModelGroupByDate
                .transformFastPassPartyModelToFastPassPartyModelOrderByLatest(fastPassPartyBookedSessions));

        //Show the 2 possibles views
        int dateOfMonth = getDateOfMonth(fastPassSession);
        // hasRemainingFPSelections becomes the flag that enables the same-day option on the
        // information card. This item must be added after all cards and before the white space,
        // because items are shown in insertion order.
        showInformationView(fastPassSession.hasRemainingFPSelections(), dateOfMonth, uncappedGuests);

        //Add white space at the end of the list
        items.add(whiteSpaceViewType);
    }

    /**
     * Parses the session's selected date with the service formatter and returns its day of month,
     * 1 to 31. If parsing fails, the current time is used, so the screen still shows a day.
     * Example: a selected date on the 14th returns 14, which the information card prints as the
     * same-day icon text.
     */
    private int getDateOfMonth(FastPassSession fastPassSession) {

        String dateString = fastPassSession.getSelectedDate();
        Date date;
        try {
            date = time.getServiceDateFormatter().parse(dateString);
        } catch (ParseException e) {
            date = Time.getNow();
        }

        Calendar calendar = time.getCalendar();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void addFastGroupByDate(List<FastPassPartyModelGroupByDate> fastPartyBookedGroupByDate) {

        // Each group adds one header and then its cards, giving header, cards, header, cards; an
        // empty group list adds nothing, and the information item then comes first.
        for (FastPassPartyModelGroupByDate partyModelGroupByDate : fastPartyBookedGroupByDate) {

            addDateHeaderView(partyModelGroupByDate.getDate());
            addAllFastPartyBookedView(partyModelGroupByDate.getFastPassPartyModelList());
        }

    }

    private void addAllFastPartyBookedView(List<FastPassPartyModel> fastPassPartyBookedSessions) {

        items.addAll(fastPassPartyBookedSessions);
    }

    private void showInformationView(boolean hasPossibleFastPass, int whatDay, boolean uncappedGuests) {

        items.add(new FastPassInformationWindowsAdapter.FastPassInformationWindowsViewModel(hasPossibleFastPass, whatDay, uncappedGuests));
    }

    private void addDateHeaderView(String date) {
        items.add(new DateHeaderViewType(date));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value getItemViewType returned for that position, so it picks the
        // delegate that matches the item.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerViewType recyclerViewType = items.get(position);
        // The item object itself goes to the delegate as its model, so the item at a position must
        // be the type that delegate expects, for example a FastPassPartyModel for the booking
        // delegate.
        delegateAdapters.get(recyclerViewType.getViewType()).onBindViewHolder(holder, recyclerViewType);
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).getViewType();
    }

    @Override
    public void onCardClicked() {

        // Relays a card tap from FastPassBookingAdapter to the screen listener.
        listener.onCardClicked();

    }
}
