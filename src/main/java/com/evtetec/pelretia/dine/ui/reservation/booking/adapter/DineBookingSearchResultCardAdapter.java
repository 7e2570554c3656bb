/*
 * Feeds a RecyclerView with a header row at adapter position 0, followed by one card per search
 * result, so adapter positions run one ahead of list indices. Each card shows the facility's
 * image, name, park and location, plus a row of time buttons filled from the result's sorted
 * available times. Clicks go from the card holder to a wrapper listener built in the constructor.
 * Picking a time records the selected result and rebinds every row, so the chosen card shows a
 * loader and the others are dimmed, then forwards to the caller. Detail taps are forwarded only
 * while nothing is selected, and setSearchResults clears the selection.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.support.widget.ProgressWheel;

import java.util.List;

/**
 * DineBookingSearchResultCardAdapter helps manage the search result card's views.
 */
public class DineBookingSearchResultCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null or empty list makes getItemCount return 0, so even the header row is not shown.
     */
    private List<DineBookingSearchResult> mSearchResults;
    private final Context mContext;
    /**
     * Result whose time was picked. While non-null, every other card is dimmed and detail taps are
     * dropped; only setSearchResults sets it back to null.
     */
    private DineBookingSearchResult mSelectedSearchResult;
    /**
     * Card holders get this wrapper rather than the caller's listener, so the adapter can update
     * its selection state before the event is passed on.
     */
    private final OnSearchResultSelectedListener mOnSearchResultSelectedListenerWrapper;

    public DineBookingSearchResultCardAdapter(final Context context, final OnSearchResultSelectedListener
            onSearchResultSelectedListener) {
        this.mContext = context;
        this.mOnSearchResultSelectedListenerWrapper = new OnSearchResultSelectedListener() {

            @Override
            public void onTimeSelected(final DineBookingSearchResult selectedSearchResult, final
            DiningFacility diningFacility, final DineTime selectedTime, final String offerCode) {
                // The selection is stored before notifyDataSetChanged so that the rebind triggered
                // next already sees it when it styles each card.
                mSelectedSearchResult = selectedSearchResult;
                DineBookingSearchResultCardAdapter.this.notifyDataSetChanged();
                onSearchResultSelectedListener.onTimeSelected(selectedSearchResult, diningFacility, selectedTime,
                        offerCode);

            }

            @Override
            public void onDetailSelected(final DineBookingSearchResult selectedSearchResult) {
                // After a time has been chosen, card taps no longer reach the caller until a new
                // result list is set.
                if (mSelectedSearchResult == null) {
                    onSearchResultSelectedListener.onDetailSelected(selectedSearchResult);
                }
            }
        };
    }

    public interface OnSearchResultSelectedListener {
        void onTimeSelected(DineBookingSearchResult selectedSearchResult, DiningFacility diningFacility,
                            DineTime selectedTime, String offerCode);

        void onDetailSelected(DineBookingSearchResult selectedSearchResult);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types match getItemViewType: 0 is the header and 1 is a result card.
        switch (viewType) {
            case 0:
                final View headerView = LayoutInflater.from(mContext).inflate(R.layout
                        .header_dine_booking_search_view, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 1:
                final View row_item = LayoutInflater.from(mContext).inflate(R.layout
                        .row_dine_booking_search_card_child_view,
                        parent, false);
                viewHolder = new DineBookingSearchResultViewHolder(row_item, mOnSearchResultSelectedListenerWrapper);
                break;
            default:
                // getItemViewType only yields 0 or 1, so any other value means the types are out
                // of step.
                throw new RuntimeException("Invalid view type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!isPositionHeader(position)) {
            // Removes the header offset; for example, adapter position 3 maps to mSearchResults
            // index 2.
            final int itemPosition = position - 1;
            final DineBookingSearchResultViewHolder searchResultViewHolder = (DineBookingSearchResultViewHolder)
                    holder;
            final DineBookingSearchResult searchResult = mSearchResults.get(itemPosition);
            // bindItem first resets the dim layer and the loader, so a recycled holder loses the
            // previous card's state before the selection styling below is applied.
            searchResultViewHolder.bindItem(mContext, searchResult);
            if (mSelectedSearchResult != null) {
                // The selected card is found with equals on the result. With no selection, every
                // card keeps the default look set by bindItem.
                if (searchResult.equals(mSelectedSearchResult)) {
                    searchResultViewHolder.showAvailableTimesLoader();
                } else {
                    searchResultViewHolder.disableCard();
                }
            }
        }
    }

    /**
     * This method gives the number of search result cards plus the header.
     */
    @Override
    public int getItemCount() {
        // For example, 4 results give 5 rows, while an empty list gives 0 rows rather than a lone
        // header.
        return CollectionsUtils.isNullOrEmpty(mSearchResults) ? 0 : mSearchResults.size() + 1; //one added for header
    }

    /*
   * This method checks for the view type of each position ,
   * whether it is a header or a search result
   * Position 0 is always the header
   */
    @Override
    public int getItemViewType(int position) {
        return (isPositionHeader(position)) ? 0 : 1;
    }

    private boolean isPositionHeader(final int position) {
        return position == 0; // First item is always the header.
    }

    /**
     * New results also drop the selection, which re-enables every card and detail taps.
     */
    public void setSearchResults(final List<DineBookingSearchResult> searchResults) {
        this.mSearchResults = searchResults;
        this.mSelectedSearchResult = null;
        this.notifyDataSetChanged();
    }

    /**
     * Returns a delegate to install on the RecyclerView so that accessibility events report result
     * indices and a result count without the header.
     */
    public RecyclerViewAccessibilityDelegate getAccessibilityDelegate(RecyclerView recyclerView) {

        return new RecyclerViewAccessibilityDelegate(recyclerView) {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Visible positions are read only from a LinearLayoutManager; other managers leave
                // the event as the base delegate filled it.
                if (layoutManager instanceof LinearLayoutManager) {

                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = mLayoutManager.findLastVisibleItemPosition();
                    // Adapter positions are shifted down by one, and the header at 0 maps to 0;
                    // for example, visible positions 0 to 3 are reported as indices 0 to 2.
                    event.setFromIndex(firstPos == 0 ? 0 : (firstPos - 1));
                    event.setToIndex(lastPos - 1);
                    // The count is the number of results alone, excluding the header row.
                    event.setItemCount(DineBookingSearchResultCardAdapter.this.mSearchResults == null ? 0
                            : DineBookingSearchResultCardAdapter.this.mSearchResults.size());
                }
            }
        };
    }

    /**
     * Holds one result card and remembers the result it was last bound to, so click listeners
     * report the current item after recycling.
     */
    static class DineBookingSearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind; click handlers read this field when clicked instead of capturing
         * the result.
         */
        private DineBookingSearchResult mCurrentSearchResult;
        private final View mCardView;
        private final OnSearchResultSelectedListener mOnSearchResultSelectedListener;
        // Card Views
        private final ImageView mIvReservation;
        private final TextView mTvRestaurantName;
        private final TextView mTvPark;
        private final TextView mTvLocation;
        /**
         * Overlay made visible by disableCard to dim cards that were not selected.
         */
        private final View mCardOpaqueView;
        private final ProgressWheel mProgressWheel;
        /**
         * Every child is cast to Button, and the child count caps how many times a card can show.
         */
        private final LinearLayout mSearchTimeViewContainer;

        public DineBookingSearchResultViewHolder(final View itemView,
                final OnSearchResultSelectedListener onSearchResultSelectedListener) {
            super(itemView);
            this.mCardView = itemView;
            this.mOnSearchResultSelectedListener = onSearchResultSelectedListener;

            this.mIvReservation = (ImageView) itemView.findViewById(R.id.iv_dine_search_result_reservation_image);
            this.mTvRestaurantName = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_name);
            this.mTvPark = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_park);
            this.mTvLocation = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_location);
            this.mCardOpaqueView = itemView.findViewById(R.id.v_dine_search_result_card_opaque_layer);
            this.mProgressWheel = (ProgressWheel) itemView.findViewById(R.id.pw_dine_search_result_available_times_loader);
            this.mSearchTimeViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_available_times);
        }

        public void bindItem(final Context context, final DineBookingSearchResult searchResult) {
            // Holders are reused, so loader and overlay visibility are reset before new data is
            // bound.
            resetOpaqueAndLoaderViews();

            mCurrentSearchResult = searchResult;

            final DiningFacility facility = searchResult.getDineFacility();
            // Picture, name, park and location come from the facility; without one they are cleared.
            if (null != facility) {
                if (!TextUtils.isEmpty(facility.getDetailImageUrl())) {
                    DineViewUtils.loadRoundedImageFromUrl(facility.getDetailImageUrl(), context, this.mIvReservation);
                } else {
                    DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, context, this
                            .mIvReservation);
                }
                this.mTvRestaurantName.setText(facility.getName());
                this.mTvPark.setText(DineUtils.either(new String[]{facility.getAncestorEntertainmentVenue(), facility
                        .getAncestorThemePark(), facility.getAncestorResortArea()}));
                this.mTvLocation.setText(DineUtils.either(new String[]{facility.getAncestorLand(),
                        facility.getAncestorResort(), facility.getAncestorResortArea()}));
            } else {
                // Without a facility, the default image is used and the texts are cleared so old
                // values from a recycled card do not remain.
                DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, context, this
                        .mIvReservation);
                this.mTvRestaurantName.setText(null);
                this.mTvPark.setText(null);
                this.mTvLocation.setText(null);
            }
            bindTimeSliderItems(context, searchResult);
            // The listener reads mCurrentSearchResult at click time and goes through the adapter's
            // wrapper, which drops it once a selection exists.
            this.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSearchResultSelectedListener.onDetailSelected(mCurrentSearchResult);
                }
            });
        }

        private void bindTimeSliderItems(final Context context, final DineBookingSearchResult searchResult) {
            // The i-th child button shows the i-th time of the sorted list.
            final List<DineTime> items = DineUtils.createSortedDineTimeList(searchResult.getAvailableTimes());
            final int childCount = mSearchTimeViewContainer.getChildCount();
            // For example, with 5 buttons and 3 times, buttons 0 to 2 show times and 3 to 4 are
            // hidden; times beyond the button count are never shown.
            for (int i = 0; i < childCount; i++) {
                final Button itemCheckBox = (Button) mSearchTimeViewContainer.getChildAt(i);
                if (i < items.size()) {
                    final DineTime dineTime = items.get(i);
                    final String formattedTime = dineTime.getFormattedTime(context);
                    itemCheckBox.setText(formattedTime);
                    itemCheckBox.setContentDescription(formattedTime);
                    itemCheckBox.setVisibility(View.VISIBLE);
                    itemCheckBox.setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Each button's listener captures its own dineTime, so a click reports
                            // the time that button displays.
                            onTimeSliderClick((Button) view, dineTime);
                        }
                    });
                } else {
                    itemCheckBox.setVisibility(View.GONE);
                }
            }
        }

        private void onTimeSliderClick(final Button button, final DineTime selectedTime) {
            // The offer code is obtained by using the selected DineTime as the key into
            // getAvailableTimes, and the facility comes from the current result.
            mOnSearchResultSelectedListener.onTimeSelected(mCurrentSearchResult, mCurrentSearchResult
                    .getDineFacility(), selectedTime, mCurrentSearchResult.getAvailableTimes().get(selectedTime));
        }

        /**
         * Used on the selected card: the time buttons are hidden and the progress wheel is shown
         * in their place.
         */
        public void showAvailableTimesLoader() {
            this.mProgressWheel.setVisibility(View.VISIBLE);
            this.mSearchTimeViewContainer.setVisibility(View.GONE);
        }

        public void disableCard() {
            this.mCardOpaqueView.setVisibility(View.VISIBLE);
        }

        private void resetOpaqueAndLoaderViews() {
            this.mProgressWheel.setVisibility(View.GONE);
            this.mCardOpaqueView.setVisibility(View.GONE);
            this.mSearchTimeViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header rows carry no data; onBindViewHolder skips position 0.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View itemView) {
            super(itemView);
        }
    }

}
