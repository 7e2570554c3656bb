/*
 * Builds and shows the rows of a premium bundle detail screen. The constructor sorts the bundle
 * list by show times and registers one delegate adapter per row view type. setBundle then rebuilds
 * the rows in a fixed order: the bundle header, the non-entertainment offer list, the offers
 * sorted by experience name, an optional promotion group and an optional policy disclaimer. Each
 * row reports its own view type, and that type selects the delegate that creates and binds its
 * holder. Promotion premiums are filtered by price and inventory and grouped into typed entries
 * before setBundle adds the group row.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.facilityui.util.InventoryManagementUtils;
import com.evtetec.pelretia.facilityui.util.InventoryUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumEntertainmentBundleSelectListener;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumUnEntertainmentBundleSelectListener;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PolicyId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumDescription;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Also takes experience clicks from the experience delegate, which is handed this adapter, and
 * forwards them to the selection actions.
 */
public class SHDRPremiumBundleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SHDRPremiumBundelDetailExperienceAdapter.DetailExperienceAdapterActions {
    private final int DPA_SECURITY_MINIMUM_NUMBER = 10;

    private SHDRPremiumSelectExperienceActions actions;
    /**
     * Rows of mixed kinds, in display order. Each element reports the view type that picks its
     * delegate.
     */
    private List<RecyclerViewType> items;
    /**
     * Keyed by view type. The initial capacity of 4 grows as the six delegates are put.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final Context context;
    private PremierAccessSetting setting;
    private List<SHDRPremiumBundle> shdrPremiumBundleList;
    /**
     * One instance reused as the policy row; each addPolicy call overwrites its text.
     */
    private SHDRPremiumBundleDetailPolicyAdapter.PolicyViewType policyViewType;
    /**
     * Null when the last bundle had no promotion. It is read by addBundleGroupShow and returned by
     * the getter.
     */
    private List<ProcessedData> processedDataList;

    public SHDRPremiumBundleDetailAdapter(Context context, SHDRPremiumSelectExperienceActions actions, SHDRFastPassAnalyticsHelper analyticsHelper, String park, WaitTimesEvent waittimesevent, FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer, BundleDetailClickListener bundleDetailClickListener, PremierAccessSetting setting, List<SHDRPremiumBundle> shdrPremiumBundleList, Time time, PremiumEntertainmentBundleSelectListener listener, PremiumUnEntertainmentBundleSelectListener unEntertainmentBundleSelectListener, SHDRPremiumReviewAndPurcharUtils reviewAndPurcharUtils) {
        super();
        this.actions = actions;
        this.context = context;
        this.setting = setting;
        this.items = Lists.newArrayList();
        // Sorted before the delegates are built, so the header flags and the group delegates below
        // all get the same show-time order.
        this.shdrPremiumBundleList = sortSHDRPremiumBundleList(shdrPremiumBundleList);
        delegateAdapters = new SparseArrayCompat(4);
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_VIEW_TYPE, new SHDRPremiumBundelDetailHeaderAdapter(context, actions, analyticsHelper, park, SHDRPremiumDetailUtils.Companion.isEntertainmentGroup(this.shdrPremiumBundleList), SHDRPremiumDetailUtils.Companion.isVaildShdrPremiumList(this.shdrPremiumBundleList, setting)));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_OFFER_VIEW_TYPE, new SHDRPremiumBundelDetailExperienceAdapter(context, this, waittimesevent, analyticsHelper, park));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_PERFORMANCE, new PremiumBundleAdapter(context,this.shdrPremiumBundleList,facilityDAO,facilityTypeContainer,time,waittimesevent,this,setting,listener,analyticsHelper,reviewAndPurcharUtils,park));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_SHOW, new SHDRPremiumBundleDetailGroupShowAdapter(context, facilityDAO, facilityTypeContainer, bundleDetailClickListener,analyticsHelper,setting));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_UNENTERTAINMENT_LIST, new PremiumOfferListAdapter(context,this.shdrPremiumBundleList,setting,unEntertainmentBundleSelectListener,analyticsHelper,park));
        policyViewType=new SHDRPremiumBundleDetailPolicyAdapter.PolicyViewType();
        // The policy delegate is keyed by the type the policy row itself reports, so the row and
        // its delegate can't disagree.
        delegateAdapters.put(policyViewType.getViewType(), new SHDRPremiumBundleDetailPolicyAdapter());

    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type with no registered delegate makes get return null, and this call then
        // throws.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type=getItemViewType(position);
        RecyclerViewType viewType = items.get(position);
        // The raw DelegateAdapter type lets any row reach any delegate, so each row's view type
        // must match the delegate registered under that type.
        delegateAdapters.get(type).onBindViewHolder(holder, viewType);
    }

    @Override public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds every row from one bundle. The promotion data must be computed here, before
     * addBundleGroupShow reads it further down.
     */
    public void setBundle(SHDRPremiumBundle bundle) {
        items.clear();
        items.add(bundle);
        getProcessedDataList(bundle.getPromotion());
        List<SHDRPremiumOffer> arrawList = new ArrayList<>();
        List<SHDRPremiumOffer> offers = bundle.getOffers();
        List<String> offersDescription = bundle.getOffersDescription();
        HashMap<String, String> bundlearriveComTime = SHDRPremiumDetailUtils.Companion.getBundleShowTimeDescription(bundle, context);
        // Offers and descriptions are paired by index up to the shorter list: with 3 offers and 2
        // descriptions, only the first two offers become rows. If either list is null, no offer
        // rows are added.
        if (offers != null && offersDescription != null) {
            int minSize = Math.min(offers.size(), offersDescription.size());
            for (int i = 0; i < minSize; i++) {
                SHDRPremiumOffer offer = offers.get(i);
                // Only entertainment-time offers get a show-time text, looked up by short facility
                // id; an id missing from the map sets null.
                if(offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT){
                    offer.setEntShowTimeDescription(bundlearriveComTime.get(offer.getShortFacilityId()));
                }
                offer.setFacilityDesc(offersDescription.get(i));
                arrawList.add(offer);
            }
        }
        addUnEntertainmentGroupShow();
        // Offer rows go after the non-entertainment list row and are ordered by their
        // experienceName field.
        items.addAll(SimplifiedChineseSorter.sortByFieldName(arrawList, "experienceName",true));
        addBundleGroupShow();
        addPolicy(bundle);
    }
    /**
     * Adds the disclaimer row only when the bundle has a description under the disclaimer policy
     * id.
     */
    public void addPolicy(SHDRPremiumBundle bundle) {
        if (bundle.getDescriptions().get(PolicyId.FASTPASS_PREMIER_ACCESS_BUNDLE_DISCLAIMER)!=null) {
            String policy= bundle.getDescriptions().get(PolicyId.FASTPASS_PREMIER_ACCESS_BUNDLE_DISCLAIMER).getText();
            policyViewType.setPolicy(policy);
            items.add(policyViewType);
        }
    }
    /**
     * Always adds this row. Its inventory flag is computed over the whole sorted bundle list, not
     * just the bundle being shown.
     */
    private void addUnEntertainmentGroupShow() {

        boolean inventoryEnough = SHDRPremiumDetailUtils.Companion.isVaildShdrPremiumList(shdrPremiumBundleList, setting);
        PremiumOfferListAdapter.PremiumOfferListType viewType = new PremiumOfferListAdapter.PremiumOfferListType();
        viewType.setInventoryEnough(inventoryEnough);
        items.add(viewType);
    }

    /**
     * Skipped when the promotion was null or yielded no qualifying premiums.
     */
    private void addBundleGroupShow() {
        if (processedDataList != null && processedDataList.size() > 0) {
            SHDRPremiumBundleDetailGroupShowAdapter.BundleGroupViewType viewType = new SHDRPremiumBundleDetailGroupShowAdapter.BundleGroupViewType();
            viewType.setProcessedDataList(processedDataList);
            items.add(viewType);
        }
    }


    @Override
    public void experienceSelected(SHDRPremiumOffer offer,WaitTimeInfo waitTimeInfo) {
        // The single offer is wrapped in a list to fit the actions interface.
        actions.experienceSelected( Lists.<FastPassOffer>newArrayList(offer),waitTimeInfo);
    }
    /**
     * Resets the list to null first, so a bundle without a promotion leaves no groups from an
     * earlier bundle. A non-null promotion always produces a list, which may be empty.
     */
    public void getProcessedDataList(Promotion promotion){
        processedDataList = null;
        if (promotion != null) {
            processedDataList = new ArrayList<>();
            List<Premium> fastPassList = promotion.getFastPassList();
            if (fastPassList != null && fastPassList.size() > 0) {
                Map<String, List<Premium>> groupTagPremiumMap = Maps.newHashMap();
                for (Premium premium : fastPassList) {
                    // Skips premiums with no price, a price of zero or less, or an available count
                    // at or below the inventory buffer; for example, count 5 with buffer 5 is
                    // skipped. A price string that Float.valueOf cannot parse throws
                    // NumberFormatException.
                    if (premium.getPrice() == null || Float.valueOf(premium.getPrice()) <= 0.f || premium.getAvailableCount() <= InventoryUtils.Companion.getInventoryBuff(setting, premium)) {
                        continue;
                    }
                    // An untagged premium becomes its own single-item DPAContent entry.
                    if (TextUtils.isEmpty(premium.getGroupTag())) {
                        addEffectDPAContent(ProcessedData.ProcessedDataType.DPAContent, Lists.newArrayList(premium));
                    } else if (groupTagPremiumMap.get(premium.getGroupTag()) == null) {
                        List<Premium> premiums = sortPromotionFastPass(fastPassList, premium);
                        addEffectDPAContent(ProcessedData.ProcessedDataType.DPAContent, premiums);
                    }
                }

            }
            List<Premium> themeParkList = promotion.getThemeParkList();
            if (themeParkList != null && themeParkList.size() > 0) {
                List<Premium> dcsList = new ArrayList<>();
                List<Premium> vipTourList = new ArrayList<>();
                for (Premium premium : themeParkList) {
                    // Product type ids are matched against string resources ignoring case. Only
                    // positive prices qualify, and inventory is not checked for these lists.
                    if (context.getResources().getString(R.string.dpa_up_sell_promotion_list_dcs_id).equalsIgnoreCase(premium.getProductTypeId()) && premium.getPrice() != null && Float.valueOf(premium.getPrice()) > 0.f) {
                        dcsList.add(premium);
                    }
                    if (context.getResources().getString(R.string.dpa_up_sell_promotion_list_theme_park_id).equalsIgnoreCase(premium.getProductTypeId()) && premium.getPrice() != null && Float.valueOf(premium.getPrice()) > 0.f) {
                        vipTourList.add(premium);
                    }
                }
                if (dcsList.size() > 0) {
                    addEffectDPAContent(dcsList, ProcessedData.ProcessedDataType.DCSContent);
                }
                if (vipTourList.size() > 0) {
                    addEffectDPAContent(vipTourList, ProcessedData.ProcessedDataType.VipTourContent);
                }
            }
            // Orders entries by the declaration order of their data type. Collections.sort is
            // stable, so entries of one type keep the order they were added in.
            Collections.sort(processedDataList, new Comparator<ProcessedData>() {
                @Override
                public int compare(ProcessedData data, ProcessedData t1) {
                    return data.getDataType().ordinal() - t1.getDataType().ordinal();
                }
            });
        }
    }

    // Premiums sharing the group tag, available ones first, then by descending price
    private List<Premium> sortPromotionFastPass(List<Premium> fastPassList, final Premium premium) {
        // Only tagged candidates whose tag equals the given one, ignoring case, are kept. Example:
        // A available at 100, B available at 200 and C unavailable at 300 sort as B, A, C.
        return FluentIterable.from(fastPassList).filter(new Predicate<Premium>() {
            @Override
            public boolean apply(Premium candidate) {
                return !TextUtils.isEmpty(candidate.getGroupTag()) && candidate.getGroupTag().equalsIgnoreCase(premium.getGroupTag());
            }
        }).toSortedList(new Comparator<Premium>() {
            @Override
            public int compare(Premium premium1, Premium premium2) {
                float comparePrice1 = InventoryManagementUtils.Companion.getComparePrice(premium1);
                float comparePrice2 = InventoryManagementUtils.Companion.getComparePrice(premium2);
                // The prices are passed in swapped order to get descending order. They are
                // primitive floats, so the nulls-first ordering never meets a null.
                return ComparisonChain.start().
                        compareTrueFirst(isAvailable(premium1), isAvailable(premium2)).
                        compare(comparePrice2, comparePrice1, Ordering.natural().nullsFirst())
                        .result();
            }
        });
    }
    /**
     * Strictly above the buffer, which is the exact complement of the skip test in
     * getProcessedDataList.
     */
    private boolean isAvailable(Premium premium) {
        return premium.getAvailableCount() > InventoryUtils.Companion.getInventoryBuff(setting, premium);
    }

    /**
     * Null or empty lists add nothing, and nothing is added while processedDataList is null.
     * Duplicates are judged by ProcessedData's equals through contains.
     */
    private void addEffectDPAContent(ProcessedData.ProcessedDataType processedDataType, List<Premium> premiumList) {
        if (CollectionsUtils.isNullOrEmpty(premiumList)) {
            return;
        }
        ProcessedData processedData = new ProcessedData(processedDataType, premiumList);
        if (processedDataList != null && !processedDataList.contains(processedData)) {
            processedDataList.add(processedData);
        }
    }

    /**
     * Same as the other overload, with the arguments in the opposite order.
     */
    private void addEffectDPAContent(List<Premium> premiums, ProcessedData.ProcessedDataType processedDataType) {
        addEffectDPAContent(processedDataType, premiums);
    }

    public List<ProcessedData> getProcessedDataList() {
        return processedDataList;
    }
    /**
     * A null list is returned as null; otherwise the result is an immutable sorted copy.
     */
    private List<SHDRPremiumBundle> sortSHDRPremiumBundleList( List<SHDRPremiumBundle> shdrPremiumBundleList){
        if (shdrPremiumBundleList != null) {
            return FluentIterable.from(shdrPremiumBundleList).toSortedList(new Comparator<SHDRPremiumBundle>() {
                @Override
                public int compare(SHDRPremiumBundle bundle1, SHDRPremiumBundle bundle2) {
                    // Bundles compare by their show times as H:mm values, position by position.
                    // For example, 9:30 and 14:00 against 9:30 and 15:00 puts the first bundle
                    // earlier, because 14:00 comes before 15:00. Lists of different lengths and
                    // fully matching times count as equal, and positions with a null on either
                    // side are skipped.
                    List<Long> firstDate =  FluentIterable.from(bundle1.getFacilityShowTimes()).transform(transformShowTimeToLong()).toList();
                    List<Long> secondDate =   FluentIterable.from(bundle2.getFacilityShowTimes()).transform(transformShowTimeToLong())
                            .toList();
                    if (firstDate != null && secondDate != null&&firstDate.size()==secondDate.size()) {
                        for (int i = 0;i<firstDate.size();i++) {
                            if(firstDate.get(i)!=null&&secondDate.get(i)!=null) {
                                if (!Objects.equals(firstDate.get(i), secondDate.get(i))) {
                                    return (firstDate.get(i)).compareTo(secondDate.get(i));
                                }
                            }
                        }
                    }
                    return 0;
                }
            }).asList();
        } else {
            return null;
        }

    }


    /**
     * Gives the bundle comparator its per-string conversion, parsing each show time with the H:mm
     * pattern.
     */
    private Function<? super String, Long> transformShowTimeToLong() {
        return new Function<String, Long>() {
            @Override
            public Long apply(String showTime) {
                return SHDRPremiumDetailUtils.Companion.transTimeToLong(showTime,"H:mm");
            }
        };
    }


}
