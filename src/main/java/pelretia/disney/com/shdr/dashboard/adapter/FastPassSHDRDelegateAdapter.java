/*
 * Binds FastPassSHDRCardItem data into a FastPass dashboard card and builds the card's analytics
 * models. onCreateViewHolder makes an inner holder; onBindViewHolder fills text, image and
 * attribute rows, stores the item on the holder, then wires click listeners whose navigation
 * entries and analytics context are computed from that stored item. Because the holder is an inner
 * class, it reads the adapter's injected navigation source, analytics helper and link category
 * provider. setFastPassItem has to run before the listeners are wired, since the getters they use
 * read the stored item.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsDisplayStatusCardItem;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

import pelretia.disney.com.shdr.dashboard.models.FastPassSHDRCardItem;

public class FastPassSHDRDelegateAdapter
        implements DelegateAdapter<FastPassSHDRDelegateAdapter.FastPassSHDRStdCardViewHolder, FastPassSHDRCardItem>,
        AnalyticsDisplayStatusCardItem {

    /**
     * Supplies navigation targets for tapping the card, pressing redeem and swiping; only the
     * swipe target is independent of the item.
     */
    public interface SHDRFastPassCardNavigationEntry {
        NavigationEntry getNavigationEntry(FastPassSHDRCardItem fastPassSHDRCardItem);

        NavigationEntry getRedeemNavigationEntry(FastPassSHDRCardItem fastPassSHDRCardItem);

        NavigationEntry getSwipeNavigationEntry();
    }

    /**
     * Clock handed to DateTimeUtil whenever the arrival window or show time is formatted.
     */
    private final Time time;
    private final SHDRFastPassCardNavigationEntry shdrFastPassCardNavigationEntry;
    private final MyPlansAnalyticsHelper myPlansAnalyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    /**
     * Dependencies arrive through injection; FastPassSHDRDelegateAdapter_Factory passes them in
     * this order.
     */
    @Inject
    public FastPassSHDRDelegateAdapter(final Time time,
                                   SHDRFastPassCardNavigationEntry shdrFastPassCardNavigationEntry,
                                   MyPlansAnalyticsHelper myPlansAnalyticsHelper,
                                   DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.time = time;
        this.shdrFastPassCardNavigationEntry = shdrFastPassCardNavigationEntry;
        this.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public FastPassSHDRStdCardViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FastPassSHDRStdCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FastPassSHDRStdCardViewHolder holder, final FastPassSHDRCardItem fastPassItem) {

        // Set on every bind, in both directions, so a recycled holder never keeps a previous
        // item's loader state.
        holder.loader.setVisibility(fastPassItem.isDisplayingLoader() ? View.VISIBLE : View.GONE);

        holder.headerName.setText(R.string.dashboard_card_header_fastpass);
        holder.title.setText(fastPassItem.getFacilityName());
        // The park name is hidden in this card whatever the item holds.
        holder.parkName.setVisibility(View.GONE);

        DashboardViewHolderUtils.setRoundedImage(holder.imageView, fastPassItem.getFacilityAvatarUrl(), holder.itemView.getContext());

        // The land row shows only for non-null, non-empty text; null or empty hides it, and
        // VISIBLE is reset explicitly because a recycled holder may have had it hidden.
        if (Strings.isNullOrEmpty(fastPassItem.getLand())) {
            holder.landName.setVisibility(View.GONE);
        } else {
            holder.landName.setVisibility(View.VISIBLE);
            holder.landName.setText(fastPassItem.getLand());
        }

        final Resources resources = holder.itemView.getResources();

        // add the attributes
        holder.attributesContainer.removeAllViews();

        // Rows are added below in a fixed order (arrival window, show time, party size) into the
        // container emptied just above.
        Context context = holder.itemView.getContext();

        // add arrival card
        if (fastPassItem.getStartDate() != null && fastPassItem.getEndDate() != null) {

            // The arrival row needs both ends: if either date is null the whole row is skipped.
            // Both formatted times fill the format string's arguments in order, start first.
            String startDate = DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getStartDate());
            String endDate = DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getEndDate());

            holder.addAttribute(resources.getString(R.string.fp_review_and_confirm_arrival_time_label),
                    String.format(resources.getString(R.string.fastpass_detail_arrive_between),
                            startDate, endDate));
        }

        // add the start card if we have a show time
        if (fastPassItem.getShowTime() != null) {
            // The show-time row is optional and appears only when the item has a show time.
            final String showTime = DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getShowTime());
            holder.addAttribute(holder.itemView.getResources().getString(R.string.fp_view_itinerary_starts_at),
                    showTime);
        }

        // The party size both selects the plural form and fills its format argument; in English,
        // size 1 picks the singular form and size 4 the plural. Unlike the time rows, this row is
        // added on every bind.
        final String partyMessage = resources.getQuantityString(com.evtetec.shanghaidisneyland_goo.R.plurals.dine_ui_conflict_reservation_for_plurals, fastPassItem.getPartySize(),
                fastPassItem.getPartySize());

        holder.addAttribute(resources.getString(R.string.fp_review_and_confirm_guest_label), partyMessage);

        // Must come before the click wiring below, because getRedeemNavigationEntry,
        // getNavigationEntry and getAnalyticsTrackModel all read this stored item.
        holder.setFastPassItem(fastPassItem);

        // The redeem button shows only when a party model exists and reports redeemable; a null
        // party model hides it.
        if (fastPassItem.getPartyModel() != null && fastPassItem.getPartyModel().isRedeemable()) {
            holder.redeemButton.setVisibility(View.VISIBLE);
            DashboardViewHolderUtils.handleClickListener(holder.redeemButton, holder.getRedeemNavigationEntry(),
                    holder.getRedeemClickListener());
        } else {

            holder.redeemButton.setVisibility(View.GONE);
        }

        // The card body's navigation entry and analytics model are both computed now, at bind
        // time, from the item stored above.
        DashboardViewHolderUtils.handleClickListener(holder.getContentView(), holder.getNavigationEntry(), holder
                .getAnalyticsTrackModel());
    }

    /**
     * displayStatus true maps to "1" and false to "0" for both fp.res and fp.days, while
     * fp.standard and fp.premium are fixed at "1" and "0"; analyticsCardItem is not read.
     */
    @Override
    public DashboardAnalyticsModel getAnalyticsDisplayStatusCardModel(boolean displayStatus, AnalyticsCardItem analyticsCardItem) {

        String status = displayStatus ? "1" : "0";

        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                .withAction("FastPassPlans")
                .withContextEntries(Maps.<String, Object>immutableEntry("fp.res", status),
                        Maps.<String, Object>immutableEntry("fp.days", status),
                        Maps.<String, Object>immutableEntry("fp.standard", "1"),
						Maps.<String, Object>immutableEntry("fp.premium", "0")
                ).build();
    }

    /**
     * An inner class, so it can reach the adapter's navigation source, analytics helper and link
     * category provider. fastPassItem is null until setFastPassItem runs, and the analytics
     * getters dereference it.
     */
    class FastPassSHDRStdCardViewHolder extends FastPassSHDRCardViewHolder {
        private FastPassSHDRCardItem fastPassItem;

        FastPassSHDRStdCardViewHolder(final ViewGroup itemView) {
            super(itemView);
        }

        protected void setFastPassItem(FastPassSHDRCardItem fastPassItem) {
            this.fastPassItem = fastPassItem;
        }

        public NavigationEntry getNavigationEntry() {
            return shdrFastPassCardNavigationEntry.getNavigationEntry(fastPassItem);
        }

        @Override
        public NavigationEntry getSwipeNavigationEntry() {
            return shdrFastPassCardNavigationEntry.getSwipeNavigationEntry();
        }

        private NavigationEntry getRedeemNavigationEntry() {
            return shdrFastPassCardNavigationEntry.getRedeemNavigationEntry(fastPassItem);
        }

        /**
         * The redeem analytics model is built when the button is clicked, not when it is bound, so
         * it reflects whichever item is stored on the holder at click time.
         */
        private DashboardViewHolderUtils.ViewHolderItemsClickListener getRedeemClickListener() {
            return new DashboardViewHolderUtils.ViewHolderItemsClickListener() {
                @Override
                public void onItemClicked(DashboardItemsListener dashboardItemsListener) {
                    DashboardAnalyticsModel redeemAnalyticsTrackModel = getRedeemAnalyticsTrackModel();
                    dashboardItemsListener.fireAnalyticsTrack(redeemAnalyticsTrackModel);
                }
            };
        }

        /**
         * Asks the helper for redeem context from the party model, facility and current link
         * category value, then copies the map entries into an array for withContextEntries; the
         * array is sized to the map, so toArray fills it in place.
         */
        private DashboardAnalyticsModel getRedeemAnalyticsTrackModel() {
            Map<String, Object> analyticsContext = myPlansAnalyticsHelper
                    .getFastPassCardRedeemAnalyticsContext(fastPassItem.getPartyModel(), fastPassItem
                            .getFacility(), dashboardLinkCategoryProvider.getLinkCategory().getValue());

            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                    .withAction("RedeemFP")
                    .withContextEntries(analyticsContext.entrySet().toArray((Map.Entry<String, Object>[])
                            new Map.Entry[analyticsContext.size()]))
                    .build();
        }

        /**
         * Built like the redeem model but with the card-tap context and action FastPassDetail;
         * onBindViewHolder calls it during binding.
         */
        @Override
        public DashboardAnalyticsModel getAnalyticsTrackModel() {

            Map<String, Object> analyticsContext = myPlansAnalyticsHelper
                    .getFastPassCardAnalyticsContext(fastPassItem.getPartyModel(), fastPassItem
                            .getFacility(), dashboardLinkCategoryProvider.getLinkCategory().getValue());

            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                    .withAction("FastPassDetail")
                    .withContextEntries(analyticsContext.entrySet().toArray((Map.Entry<String, Object>[])
                            new Map.Entry[analyticsContext.size()]))
                    .build();
        }
    }
}
