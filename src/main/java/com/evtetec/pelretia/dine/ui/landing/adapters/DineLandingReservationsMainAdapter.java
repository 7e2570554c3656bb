/*
 * Flattens a list of per-day reservation groups into one flat row list and sends each row to one
 * of three delegate adapters by view type. mItems holds date headers, each followed by that day's
 * card presenters, or else one shared placeholder item for the loading or empty state. Each item's
 * own getViewType is both the RecyclerView view type and the key into the delegate array.
 * removeDineReservationItem keeps the flat list and the day group's own card list in step, and
 * shows the empty view once nothing is left. Count helpers convert between adapter positions and
 * card positions.
 */
package com.evtetec.pelretia.dine.ui.landing.adapters;

import android.content.Context;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.adapter.DineRecyclerViewType;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.pelretia.dine.ui.landing.model.NoReservationsViewDataItem;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

public class DineLandingReservationsMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys are view types. If an item returns a type with no key here, get returns null and
     * creating or binding that row fails.
     */
    private SparseArrayCompat<DelegateAdapter> mDelegateAdapters;
    private List<DineRecyclerViewType> mItems = Lists.newArrayList();
    private Context mContext;
    private DineLandingListener mDineLandingListener;
    /**
     * One instance serves both the loading and the no-reservations state. Its loader flag and
     * message are overwritten before each display.
     */
    private NoReservationsViewDataItem mNoReservationsViewDataItem = new NoReservationsViewDataItem();

    public DineLandingReservationsMainAdapter(Context context, DineLandingListener dineLandingListener) {
        this.mContext = context;
        this.mDineLandingListener = dineLandingListener;

        DineLandingDateAdapter reservationDateAdapter = new DineLandingDateAdapter(mContext);
        DineLandingCardAdapter reservationCardAdapter = new DineLandingCardAdapter(mContext, mDineLandingListener);
        DineLandingNoReservationsAdapter noReservationsAdapter = new DineLandingNoReservationsAdapter();

        mDelegateAdapters = new SparseArrayCompat<>(3);
        mDelegateAdapters.put(0, reservationDateAdapter);
        mDelegateAdapters.put(1, reservationCardAdapter);
        mDelegateAdapters.put(2, noReservationsAdapter);
    }


    public void setReservationItems(List<DineReservationListItem> listItems) {
        showDineReservationsView(listItems);
    }

    public void showFetchingReservationsView() {
        mNoReservationsViewDataItem.setLoaderVisible(true);
        mNoReservationsViewDataItem.setMessage(mContext.getString(R.string.landing_screen_message_loading));
        // Clearing first makes the placeholder the only row.
        mItems.clear();
        mItems.add(mNoReservationsViewDataItem);
        notifyDataSetChanged();
    }

    public void showNoReservationsView() {
        mNoReservationsViewDataItem.setLoaderVisible(false);
        mNoReservationsViewDataItem.setMessage(mContext.getString(R.string.landing_screen_message_no_reservations));
        mItems.clear();
        mItems.add(mNoReservationsViewDataItem);
        notifyDataSetChanged();
    }

    /**
     * Example: two days with 2 and 1 reservations give [day1, card, card, day2, card], five rows.
     * Each header must come right before its cards, because removeDineReservationItem works out
     * card offsets from the header position.
     */
    private void showDineReservationsView(List<DineReservationListItem> listItems) {
        mItems.clear();
        for (DineReservationListItem dayReservationsItem : listItems) {
            mItems.add(dayReservationsItem);
            mItems.addAll(dayReservationsItem.getDiningReservationsWithFacilities());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is always a value returned by an item in
        // mItems.
        return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DineRecyclerViewType item = mItems.get(position);
        // The delegate is a raw type, so the holder and item are passed without type checks. The
        // pairing holds because the same view type chose the delegate that created this holder.
        mDelegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    public boolean removeDineReservationItem(DiningItem reservationItemToRemove) {
        boolean removed = false;
        // Returns false when there are no rows or the confirmation number is empty. The argument
        // itself must not be null.
        if (CollectionsUtils.isNullOrEmpty(mItems) || TextUtils.isEmpty(reservationItemToRemove.getConfirmationNumber())) {
            return removed;
        }

        // Uses the same pattern as the header dates, so a plain string compare can find the
        // reservation's day header.
        String reservationDate = TimeUtility.formatDate(reservationItemToRemove.getStartDateTime(),
                "MMM dd, yyyy");
        String reservationConfirmationNumber = reservationItemToRemove.getConfirmationNumber();

        int dateViewIndex = -1;
        int cardViewIndex = -1;
        int numberOfItemsUnderReservationDate = 0;
        // A card only counts after a matching header has been seen (dateViewIndex above -1). The
        // scan stops at the first card after that header whose confirmation number matches.
        for (int mItemsCurrentIndex = 0; mItemsCurrentIndex < mItems.size(); mItemsCurrentIndex++) {

            DineRecyclerViewType adapterItem = mItems.get(mItemsCurrentIndex);

            //date header item
            if (adapterItem instanceof DineReservationListItem) {
                DineReservationListItem listItem = (DineReservationListItem) adapterItem;
                String listItemDate = listItem.getDate();
                if (reservationDate.equals(listItemDate)) {
                    dateViewIndex = mItemsCurrentIndex;
                    numberOfItemsUnderReservationDate = listItem.getDiningReservationsWithFacilities().size();
                    continue;
                }
            }

            //dine card item
            if (dateViewIndex > -1 && adapterItem instanceof DineReservationItemPresenter) {
                DineReservationItemPresenter itemPresenter = (DineReservationItemPresenter) adapterItem;
                DiningItem dineReservationItem = itemPresenter.getDiningItem();
                if (dineReservationItem.getConfirmationNumber().equals(reservationConfirmationNumber)) {
                    cardViewIndex = mItemsCurrentIndex;
                    break;
                }
            }
        }

        // Example: header at 3 and card at 5 give offset 5 - 3 - 1 = 1, the second card in that
        // day's list. That card is also removed from the group list, so the group stays consistent
        // if it is passed in again.
        if (dateViewIndex > -1 && cardViewIndex > -1) {

            //removal data from landing item
            //-1, to skip the date header item in front of its cards
            int dineReservationItemPresenterIndex = cardViewIndex - dateViewIndex - 1;
            ((DineReservationListItem) mItems.get(dateViewIndex)).getDiningReservationsWithFacilities()
                    .remove(dineReservationItemPresenterIndex);

            //removal animation for adapter data
            if (numberOfItemsUnderReservationDate == 1) {
                // The count was read before the group list removal, so 1 means this was the day's
                // last card. The card is removed before its header because removing the header
                // first would shift the card's index down by one. Example: header 3, card 4 →
                // remove 4, then 3.
                mItems.remove(cardViewIndex);
                notifyItemRemoved(cardViewIndex);
                mItems.remove(dateViewIndex);
                notifyItemRemoved(dateViewIndex);
                // Rebinds from the old header position onward, since every later row moved up.
                notifyItemRangeChanged(dateViewIndex, mItems.size());
            } else {
                mItems.remove(cardViewIndex);
                notifyItemRemoved(cardViewIndex);
                notifyItemRangeChanged(cardViewIndex, mItems.size());
            }

            removed = true;
            // An empty list means the last day is gone. The placeholder replaces it and notifies a
            // full data change.
            if (mItems.size() == 0) {
                showNoReservationsView();
            }
        }
        return removed;
    }

    /**
     * Counts card presenters only, so headers and the placeholder are excluded.
     */
    public int getCardItemCount() {
        return CollectionsUtils.isNullOrEmpty(mItems) ? 0 :
                FluentIterable.from(mItems).filter(DineReservationItemPresenter.class).size();
    }

    public int getDayItemCount() {
        return CollectionsUtils.isNullOrEmpty(mItems) ? 0 :
                FluentIterable.from(mItems).filter(DineReservationListItem.class).size();
    }

    /**
     * Counts headers at or before adapterIndex and subtracts them. Example [day, card, card, day,
     * card]: index 4 has 2 headers, giving card 2. Index 0, a header, gives -1, which is clamped
     * to 0. adapterIndex must be below the row count.
     */
    public int getCardIndex(int adapterIndex) {
        int days = 0;
        for (int i = 0; i <= adapterIndex; i++) {
            if (mItems.get(i) instanceof DineReservationListItem) {
                days++;
            }
        }
        int cardIndex = adapterIndex - days;
        return cardIndex >= 0 ? cardIndex : 0;
    }

    /**
     * Returns the first header whose date string equals the given date formatted as "MMM dd,
     * yyyy", or null when none matches. Placeholder and card rows never match.
     */
    public DineReservationListItem getReservationsForDate(final Date date) {
        return (DineReservationListItem) FluentIterable.from(mItems).firstMatch(new Predicate<DineRecyclerViewType>() {
            @Override
            public boolean apply(DineRecyclerViewType input) {
                boolean equals = false;
                if (input instanceof DineReservationListItem) {
                    DineReservationListItem listItem = (DineReservationListItem) input;
                    String sameDateAs = listItem.getDate();
                    String formattedDateFromService = TimeUtility.formatDate(date, "MMM dd, yyyy");
                    equals = sameDateAs.equals(formattedDateFromService);
                }
                return equals;
            }
        }).orNull();
    }

}
