/*
 * Shows the premium "select experience" list as one flat list of rows and hands view creation and
 * binding to delegate adapters, keyed by each row's view type. A group of offers is flattened into
 * its group row, then its bundles, then its offers. The loading row, park row, opening header and
 * message row are added or removed around these. Clicks from the delegates come back through the
 * interface methods here, are wrapped in single-item lists, and go on to
 * SHDRPremiumSelectExperienceActions. The experience click also gets the wait time from the last
 * setWaitTimes call.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassParkAdapterBanner;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassEmptyListDelegateAdapter;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassExperienceOfferAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassParkAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Also acts as the callback target for the offer and bundle delegates it creates, so their clicks
 * pass through here.
 */
public class SHDRPremiumSelectExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastPassParkAdapter.FastPassParkAdapterListener,
        FastPassExperienceOfferAdapter.ExperienceOfferAdapterActions,
        SHDRPremiumBundleAdapter.PremiumBundleAdapterActions {

    /**
     * Every view type placed in items must be registered here, or creating a view holder for it
     * fails.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    /**
     * Rows in display order. Positions in the notify calls are indices into this list.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final SHDRPremiumSelectExperienceActions actions;

    private DLRFastPassEmptyListDelegateAdapter.DLRFastPassEmptyListViewType downDelegateViewType;
    private WaitTimesEvent waitTimesEvent;
    /**
     * A single instance, so contains and indexOf can find it again when it is shown or hidden.
     */
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
    private final Resources resources;
    /**
     * The groups from the last addExperiences call, and what removeExperiences takes out.
     */
    private final List<SHDRPremiumOfferByGroup> groups = Lists.newArrayList();
    /**
     * This header adapter is registered as a delegate and is also placed in items as its own row.
     */
    private final SHDRFastPassNoParkHopperHeaderTextAdapter openingAdapter;
    private final SHDRPremiumDownDelegateAdapter downDelegateAdapter;

    public SHDRPremiumSelectExperienceAdapter(Context context,
                                              FastPassPark park,
                                              SHDRPremiumSelectExperienceActions actions,
                                              SHDRFastPassAnalyticsHelper analyticsHelper) {
        this.resources = context.getResources();
        this.delegateAdapters = new SparseArrayCompat<>(8);
        this.actions = actions;
        loadingItem.setLoadingText(
                context.getResources().getString(R.string.premium_fp_checking_availabilities_experiences_loading)
        );

        openingAdapter = new SHDRFastPassNoParkHopperHeaderTextAdapter(
                park, context);

        downDelegateAdapter = new SHDRPremiumDownDelegateAdapter(actions);

        delegateAdapters.put(19999, openingAdapter);
        delegateAdapters.put(10005, new FastPassLoadingAdapter<>());
        delegateAdapters.put(10000, new DLRFastPassParkAdapterBanner(context));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_OFFER_GROUP_VIEW_TYPE, new SHDRPremiumExperienceGroupAdapter());
        delegateAdapters.put(10007, downDelegateAdapter);
        // park.getName() is a string resource id. Its text goes to the offer adapter for
        // analytics.
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_OFFER_VIEW_TYPE,
                new SHDRPremiumExperienceOfferAdapter(context,
                        this,
                        analyticsHelper,
                        resources.getString(park.getName())));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_VIEW_TYPE,
                new SHDRPremiumBundleAdapter(this, analyticsHelper));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseArrayCompat returns null for an unregistered type, which would make the next line
        // throw.
        DelegateAdapter delegateAdapter = delegateAdapters.get(viewType);
        return delegateAdapter.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        RecyclerViewType item = items.get(position);
        DelegateAdapter delegateAdapter = delegateAdapters.get(itemViewType);
        delegateAdapter.onBindViewHolder(holder, item);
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
    public void offerSelected(FastPassOffer offer, FastPassOfferTime time, View parentView) {
        actions.offerSelected(
                Lists.newArrayList(offer),
                time,
                parentView);
    }

    @Override
    public void experienceSelected(FastPassOffer offer) {
        // The wait time stays null until setWaitTimes has been called with an event.
        WaitTimeInfo waitTimeInfo = waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(offer.getFacilityDbId());
        actions.experienceSelected(Lists.<FastPassOffer>newArrayList(offer), waitTimeInfo);
    }

    /**
     * Example: with items [park, loading] and one group holding 2 bundles and 3 offers, loading is
     * removed, the start is 1, items become [park, G, B1, B2, O1, O2, O3], and 6 rows are reported
     * inserted at position 1.
     */
    public void addExperiences(List<SHDRPremiumOfferByGroup> experienceList) {

        // An empty list returns early, so the loading row stays visible.
        if (experienceList.size() == 0) {
            return;
        }

        // The loading row is removed first so that the start position below counts only the rows
        // that remain.
        hideLoading();
        int numElements = 0;
        // The rows are appended, so the insertion starts at the size before adding.
        int startPosition = items.size();
        // The earlier groups are replaced, so removeExperiences takes out only the rows from the
        // latest call. Call it before adding a new list.
        groups.clear();
        groups.addAll(experienceList);

        for (SHDRPremiumOfferByGroup group : groups) {
            if (items.add(group)) {
                numElements++;
            }

            List<SHDRPremiumBundle> shdrPremiumBundleList = group.getPremiumBundles();

            if (!CollectionsUtils.isNullOrEmpty(shdrPremiumBundleList)) {
                items.addAll(shdrPremiumBundleList);
                numElements += shdrPremiumBundleList.size();
            }

            if (group.getOffers() != null) {
                items.addAll(group.getOffers());
                numElements += group.getOffers().size();
            }
        }
        notifyItemRangeInserted(startPosition, numElements);
    }

    public void removeExperiences() {
        // addExperiences put the rows together from the first group's row on.
        int startPosition = groups.isEmpty() ? 0 : items.indexOf(groups.get(0));
        // The count follows the order addExperiences used (group, bundles, offers), so the range
        // ends where those rows ended. With the earlier example, this gives 6 rows removed from
        // position 1.
        int numElements = 0;

        for (SHDRPremiumOfferByGroup group : groups) {
            if (items.remove(group)) {
                numElements++;
            }
            // removeAll drops every equal element, but the count adds the list size once for each
            // group.
            if (!CollectionsUtils.isNullOrEmpty(group.getPremiumBundles()) && items.removeAll(group.getPremiumBundles())) {
                numElements += group.getPremiumBundles().size();
            }
            if (group.getOffers() != null && items.removeAll(group.getOffers())) {
                numElements += group.getOffers().size();
            }
        }

        // Clearing the groups makes a second call remove nothing and report an empty range.
        groups.clear();
        notifyItemRangeRemoved(startPosition, numElements);
    }

    @Override
    public void selectPremierBundle(SHDRPremiumBundle bundle) {
        // A bundle is forwarded with the whole wait-times event, which may be null, instead of one
        // facility's wait time.
        actions.selectBundle(Lists.newArrayList(bundle), waitTimesEvent);
    }

    @Override
    public void selectBundleOffer(SHDRPremiumBundle bundle) {
        // Selecting a bundle's offer passes no time slot and no parent view.
        actions.offerSelected(Lists.<FastPassOffer>newArrayList(bundle), null, null);
    }

    @Override
    public void onParkSelected(FastPassPark park) {
    }

    /**
     * The park row always goes at the top. Adding it twice is skipped.
     */
    public void showPark( FastPassPark park ) {
        if (!items.contains( park )) {
            items.add( 0, park );
            notifyDataSetChanged();
        }
    }

    public void showLoading() {
        // The loading row is appended at the end, and only once.
        if (!items.contains( loadingItem )) {
            items.add( loadingItem );
            notifyDataSetChanged();
        }
    }

    public void hideLoading() {
        // The index is read before removal so the notification names the row's old position.
        int index = items.indexOf( loadingItem );
        if (index != -1) {
            items.remove( loadingItem );
            notifyItemRemoved( index );
        }
    }

    public void addOpending() {
        if (!items.contains(openingAdapter)) {
            // The opening header row goes at the end, once.
            items.add(openingAdapter);
            notifyDataSetChanged();
        }
    }

    public void showDownEmptyView() {
        String message = resources.getString(R.string.premium_fp_empty_experiences_availability);
        showDownDelegateView(message, false);
    }

    public void showDownForForceUpView() {
        String message = resources.getString(R.string.premium_fp_experiences_update_app_tip);
        showDownDelegateView(message, true);
    }

    private void showDownDelegateView(String message, boolean isShowButton) {
        // The button flag is set on the delegate before the row is added, so the row binds with
        // the current choice.
        downDelegateAdapter.setIsShowButton(isShowButton);
        downDelegateViewType = new DLRFastPassEmptyListDelegateAdapter.DLRFastPassEmptyListViewType(message);
        if (!items.contains(downDelegateViewType)) {
            // The header's position is read before it is removed. After removal, indexOf would
            // return -1.
            int openingPosition = items.indexOf(openingAdapter);
            if (items.remove(openingAdapter)) {
                notifyItemRemoved(openingPosition);
            }
            addItemToLastPosition(downDelegateViewType);
        }
    }

    private void addItemToLastPosition(RecyclerViewType item) {
        // The size before adding is the new item's index. Example: with 4 rows, the item is
        // inserted at 4.
        int lastPosition = items.size();
        if (items.add(item)) {
            notifyItemInserted(lastPosition);
        }
    }

    public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
        // Only stored. It is read on the next experience or bundle selection.
        this.waitTimesEvent = waitTimesEvent;
    }
}
