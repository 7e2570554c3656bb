/*
 * Fills a RecyclerView with one row per tab item, each row holding a vertical stack of premium
 * bundle cards and single-offer cards, and ends the list with a section of unavailable items. The
 * data comes in through updatePremiumGroups: a tab list and two maps keyed by tab id, where the
 * keys "others" and "Unavailable" are handled specially. Wait times come in through setWaitTimes.
 * onBindViewHolder picks the row's layout and fills its content container once, and the last row
 * also gets the unavailable section. bindBundleData and bindOfferData first merge items that share
 * a time-based group tag, using the static groupTag read by the static predicates, then let
 * InventoryManagementUtils choose one item per group to show. Tapping a card passes the whole
 * group to the actions callback and records an analytics event.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.PriceModel;
import com.evtetec.pelretia.facilityui.views.PriceView;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.DescriptionId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayName;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRTabItem;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumWaitTimeUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three view types: 0 for the first row (hot layout), 1 for the middle rows, and 2 for the last
 * row when an "others" tab exists (see getItemViewType).
 */
public class SHDRPremiumSelectExperienceListAdapter extends RecyclerView.Adapter<SHDRPremiumSelectExperienceListAdapter.SHDRExperienceViewHolder> {
    private final Context context;
    private final SHDRPremiumSelectExperienceActions actions;
    /**
     * Lists keyed by tab id; besides real tab ids, "others" feeds the type-2 row and "Unavailable"
     * feeds the trailing unavailable section.
     */
    private HashMap<String, List<SHDRPremiumBundle>> bundleMap;
    private HashMap<String, List<SHDRPremiumOffer>> offerMap;
    private List<SHDRTabItem> shdrTabItemList;
    /**
     * Holds the most recently inflated unavailable section, so the last row can take out its
     * earlier copy before it adds a fresh one when rebound.
     */
    private LinearLayout unavailableView;
    /**
     * Stays null until setWaitTimes is called; until then wait-time lookups are skipped and a null
     * WaitTimeInfo is passed on.
     */
    private WaitTimesEvent waitTimesEvent;
    private SHDRFastPassAnalyticsHelper analyticsHelper;
    /**
     * The park's display name, resolved once from its string resource and used only in analytics
     * payloads.
     */
    private String park;
    private PremierAccessSetting setting;
    public SHDRPremiumSelectExperienceListAdapter(final Context context, final FastPassPark park, final SHDRPremiumSelectExperienceActions actions, final SHDRFastPassAnalyticsHelper aAnalyticsHelper, PremierAccessSetting setting) {
        this.actions = actions;
        this.context = context;
        analyticsHelper = aAnalyticsHelper;
        this.park = context.getResources().getString(park.getName());
        this.setting = setting;
    }
    /**
     * Stores the given lists and maps by reference and does not notify the adapter, so the caller
     * has to trigger the refresh itself.
     */
    public void updatePremiumGroups(final List<SHDRTabItem> shdrTabItemList, final HashMap<String, List<SHDRPremiumBundle>> bundleMap, final HashMap<String, List<SHDRPremiumOffer>> offerMap) {
        this.shdrTabItemList = shdrTabItemList;
        this.bundleMap = bundleMap;
        this.offerMap = offerMap;
    }
    @Override
    public SHDRExperienceViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view;
        // Only type 0 gets the hot layout; types 1 and 2 both inflate the normal layout.
        if (viewType == 0) {
            view = this.constructFeatureView(viewGroup, inflater);
        } else {
            view = inflater.inflate(R.layout.shdr_experience_normal_adapter_view, viewGroup, false);
        }
        return new SHDRExperienceViewHolder(view);
    }
    private View constructFeatureView(final ViewGroup viewGroup, final LayoutInflater inflater) {
        return inflater.inflate(R.layout.shdr_experience_hot_adapter_view, viewGroup, false);
    }
    @Override
    public void onBindViewHolder(final SHDRExperienceViewHolder holder, int position) {
        // When only unavailable bundles exist, getItemCount is 1 and the tab list is empty, so the
        // method returns early before any indexing into shdrTabItemList.
        boolean isUnavailable = checkIsAllUnavailable();
        if (isUnavailable) {
            holder.bundle_title.setVisibility(View.GONE);
            buildUnAvailableData(holder);
            return;
        }
        // Header rules: the first of several rows shows both the park description and the tab
        // title, a lone row shows only the description, and every other row shows only the title.
        // For example, with 3 tabs position 0 shows both and positions 1 and 2 show the title;
        // with 1 tab position 0 shows the description.
        if (position == 0 && shdrTabItemList.size() != 1) {
            holder.shdr_park_desc.setVisibility(View.VISIBLE);
            holder.bundle_title.setText(shdrTabItemList.get(position).getName());
            holder.bundle_title.setVisibility(View.VISIBLE);
        } else if (shdrTabItemList.size() == 1) {
            holder.shdr_park_desc.setVisibility(View.VISIBLE);
            holder.bundle_title.setVisibility(View.GONE);
        } else {
            holder.bundle_title.setText(shdrTabItemList.get(position).getName());
            holder.shdr_park_desc.setVisibility(View.GONE);
            holder.bundle_title.setVisibility(View.VISIBLE);
        }
        // The tab colour string goes straight to Color.parseColor; an empty value leaves the
        // layout's own background on feature_bk.
        if (shdrTabItemList.get(position) != null) {
            View feature = holder.itemView.findViewById(R.id.feature_bk);
            String colorValue = shdrTabItemList.get(position).getColor();
            if (!TextUtils.isEmpty(colorValue)) {
                feature.setBackgroundColor(Color.parseColor(colorValue));
            }
        }
        // On the last row the content container is stretched to fill the parent's height; the
        // params are built as wrap-content and their height is then overwritten.
        if (position == shdrTabItemList.size() - 1) {
            LinearLayout.LayoutParams parentParams_h = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parentParams_h.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.bundle_content.setLayoutParams(parentParams_h);
        }
        int itemType = getItemViewType(position);
        String id = shdrTabItemList.get(position).getId();
        switch (itemType) {
            case 0:
            case 1:
                // Cards are added only into an empty container, so a recycled holder that already
                // has children keeps them and is not filled a second time.
                if (holder.bundle_content.getChildCount() == 0) {
                    // Bundles are appended before offers in the same container, and each tab's
                    // name is passed on as the analytics source.
                    List<SHDRPremiumBundle> featurePremiumBundleList = bundleMap.get(id);
                    if (featurePremiumBundleList != null) {
                        bindBundleData(featurePremiumBundleList, holder.bundle_content, R.layout.premium_select_experience_bundle_item, shdrTabItemList.get(position).getName());
                    }
                    List<SHDRPremiumOffer> offerList = offerMap.get(id);
                    if (offerList != null) {
                        bindOfferData(offerList, holder.bundle_content, R.layout.premium_select_experience_single_item, shdrTabItemList.get(position).getName());
                    }
                }
                break;
            case 2:
                // Type 2 ignores the row's own tab id and shows the "others" entries instead.
                if (holder.bundle_content.getChildCount() == 0) {
                    buildAvailableComplexData(holder);
                }
                break;
        }
        // Before the unavailable section is rebuilt on the last row, the previous one is removed
        // from this holder's container, so rebinding the last row does not stack several copies of
        // it.
        if (position == shdrTabItemList.size() - 1) {
            if (unavailableView != null) {
                holder.bundle_content.removeView(unavailableView);
            }
            buildUnAvailableData(holder);
        }
    }
    /**
     * Entries under "others" are labelled with the premium_others string, which becomes their
     * analytics source.
     */
    private void buildAvailableComplexData(final SHDRExperienceViewHolder holder) {
        if (bundleMap != null && bundleMap.containsKey("others")) {
            final String otherSource = context.getString(R.string.premium_others);
            bindBundleData(bundleMap.get("others"), holder.bundle_content, R.layout.premium_select_experience_bundle_item, otherSource);
        }
        if (offerMap != null && offerMap.containsKey("others")) {
            final String otherSource = context.getString(R.string.premium_others);
            bindOfferData(offerMap.get("others"), holder.bundle_content, R.layout.premium_select_experience_single_item, otherSource);
        }
    }
    /**
     * The section is inflated with no parent and then added to the row's content, and the
     * unavailable cards are added inside the section itself. The "Unavailable" source makes
     * bindOfferData swap its two text fields. The header text is shown when either map has the
     * key, even if the list under it is empty, because bind returns early on an empty list while
     * hasContent is still set.
     */
    private void buildUnAvailableData(final SHDRExperienceViewHolder holder) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        unavailableView = (LinearLayout) inflater.inflate(R.layout.shdr_experience_unavaialbe_adapter_view, null);
        holder.bundle_content.addView(unavailableView);
        boolean hasContent = false;
        if (bundleMap != null && bundleMap.containsKey("Unavailable")) {
            bindBundleData(bundleMap.get("Unavailable"), unavailableView, R.layout.premium_unavailable_experience_bundle_item, "Unavailable");
            hasContent = true;
        }
        if (offerMap != null && offerMap.containsKey("Unavailable")) {
            bindOfferData(offerMap.get("Unavailable"), unavailableView, R.layout.premium_unavailable_experience_single_item, "Unavailable");
            hasContent = true;
        }
        final View unavailableText = unavailableView.findViewById(R.id.unavailable_content_text);
        unavailableText.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
    /**
     * Builds one card per group of offers and appends it to parent; a null or empty list adds
     * nothing.
     */
    private void bindOfferData(final List<SHDRPremiumOffer> listOffers, final LinearLayout parent, final int layoutId, final String source) {
        if (CollectionsUtils.isNullOrEmpty(listOffers)) {
            return;
        }
        // Offers sharing a time-based group tag are collected into one group; each group is shown once
        final List<List<SHDRPremiumOffer>> allGroup = Lists.newArrayList();
        // For a tagged offer, groupTag is set to its tag and the predicate checks, trimmed and
        // ignoring case, whether any group built so far already holds that tag; if so the offer is
        // skipped, and if not every offer with that tag is gathered. Example: A(tag "x"),
        // B(untagged), C(tag " X ") gives groups [A, C] and [B], and C is skipped when its turn
        // comes. Groups keep the order in which their first member appears.
        for (final SHDRPremiumOffer premiumOffer : listOffers) {
            final List<SHDRPremiumOffer> itemHasOfferList = Lists.newLinkedList();
            if (premiumOffer.getGroupDescriptions() != null && premiumOffer.getGroupDescriptions().containsKey(DescriptionId.TIME_BASE_GROUP_TAG)) {
                groupTag = premiumOffer.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText();
                if (FluentIterable.from(allGroup).anyMatch(aList -> FluentIterable.from(aList).anyMatch(isHasOffer))) {
                    continue;
                }
                for (SHDRPremiumOffer showPremium : listOffers) {
                    if (showPremium.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG) != null && showPremium.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText().trim().equalsIgnoreCase(groupTag.trim())) {
                        itemHasOfferList.add(showPremium);
                    }
                }
            } else {
                itemHasOfferList.add(premiumOffer);
            }
            allGroup.add(itemHasOfferList);
        }
        for (final List<SHDRPremiumOffer> premiumOffers : allGroup) {
            // getShowOffer picks the offer to display from the group using the access setting; if
            // it returns null, the inflated card is still added, with no data and no click
            // handlers.
            final SHDRPremiumOffer finalPremiumOffer = InventoryManagementUtils.Companion.getShowOffer(setting, premiumOffers);
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(layoutId, null);
            if (finalPremiumOffer != null) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.fp_main_image);
                PicassoUtils.loadImageExperience(context, finalPremiumOffer.getExperienceUri(), imageView);
                final TextView waitTimeView = (TextView) view.findViewById(R.id.premium_experience_wait_time);
                final TextView useDescView = (TextView) view.findViewById(R.id.premium_experience_use_desc);
                // The subtitle decides the text layout. With no subtitle, the wait time and the
                // height text are shown. With a subtitle and the "Unavailable" source, the
                // location goes in the wait-time view and the subtitle in the description view.
                // Otherwise those two are swapped.
                final String subTitle = this.getOfferSubTitle(finalPremiumOffer);
                if (TextUtils.isEmpty(subTitle)) {
                    WaitTimeInfo waitTimeInfo = null;
                    if (waitTimesEvent != null) {
                        waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finalPremiumOffer.getFacilityDbId());
                    }
                    // A null spannable hides the wait-time view, so a missing wait time leaves no
                    // empty line.
                    final Spannable waitTimeSpannable = SHDRPremiumWaitTimeUtils.getWaitTimeSpannable(context, waitTimeInfo);
                    if (waitTimeSpannable != null) {
                        waitTimeView.setText(waitTimeSpannable);
                        waitTimeView.setVisibility(View.VISIBLE);
                    } else {
                        waitTimeView.setVisibility(View.GONE);
                    }
                    if (useDescView != null) {
                        useDescView.setText(finalPremiumOffer.getHeight());
                        useDescView.setVisibility(View.VISIBLE);
                    } else {
                        useDescView.setVisibility(View.GONE);
                    }
                } else if ("Unavailable".equals(source)) {
                    waitTimeView.setText(finalPremiumOffer.getExperienceLocation());
                    useDescView.setText(subTitle);
                } else {
                    useDescView.setText(finalPremiumOffer.getExperienceLocation());
                    waitTimeView.setText(subTitle);
                }
                // The price is shown only when the pricing has a subtotal. A group of exactly one
                // offer is flagged as single, which hides the "start from" prefix.
                if (finalPremiumOffer.getPricing() != null && finalPremiumOffer.getPricing().getSubtotal().isPresent()) {
                    final String priceAmount = String.valueOf(finalPremiumOffer.getPricing().getSubtotal().get().getValue());
                    this.setPrice(view, priceAmount, premiumOffers.size() == 1, SHDRPremiumDetailUtils.Companion.isEntertainmentSingle(finalPremiumOffer));
                }
                ((AvenirTextView) view.findViewById(R.id.premium_experience_bundle_title)).setText(Html.fromHtml(finalPremiumOffer.getExperienceName()));
                final View selectView = view.findViewById(R.id.premium_experience_select_text);
                if (selectView != null) {
                    // Tapping the select text reports "SelectIndividual" (isSingle true), while
                    // tapping anywhere else on the card reports "SelectExperience"; both send the
                    // whole group onward.
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            navigateToDetailPage(premiumOffers, finalPremiumOffer, source, true);
                        }
                    });
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        navigateToDetailPage(premiumOffers, finalPremiumOffer, source, false);
                    }
                });
            }
            parent.addView(view);
        }
    }
    /**
     * Copies the group into a List<FastPassOffer> for the actions callback and looks up the wait
     * time of the displayed offer at tap time, so a setWaitTimes call made after binding is still
     * picked up. It then calls experienceSelected before the analytics tracking.
     */
    private void navigateToDetailPage(final List<SHDRPremiumOffer> premiumOffers, final SHDRPremiumOffer finalPremiumOffer, final String source, final boolean isSingle) {
        final List<FastPassOffer> fastPassOffers = Lists.newArrayList();
        for (final FastPassOffer offer : premiumOffers) {
            fastPassOffers.add(offer);
        }
        WaitTimeInfo waitTimeInfo = null;
        if (waitTimesEvent != null) {
            waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finalPremiumOffer.getFacilityDbId());
        }
        actions.experienceSelected(fastPassOffers, waitTimeInfo);
        String action;
        if (isSingle) {
            action = "SelectIndividual";
        } else {
            action = "SelectExperience";
        }
        analyticsHelper.trackFPPremiumAction(action, analyticsHelper.getSelectIndividualOfferMap(finalPremiumOffer, park, source, isSingle));
    }
    /**
     * The "start from" label is made INVISIBLE, which keeps its space, for single-item groups or
     * entertainment singles, and the last PriceModel flag follows the same rule. Example: a group
     * of 3 non-entertainment items shows the label with the flag true; a group of 1 hides the
     * label, collapses it and sets the flag false.
     */
    private void setPrice(final View view, final String amount, final boolean isShouldAdjustParam, final boolean isEntertainmentSingle) {
        final AvenirTextView startFromView = (AvenirTextView) view.findViewById(R.id.premium_experience_start_from_text);
        startFromView.setVisibility((isShouldAdjustParam || isEntertainmentSingle) ? View.INVISIBLE : View.VISIBLE);
        final PriceView priceView = (PriceView) view.findViewById(R.id.premium_experience_price_text);
        adjustStartFromLayoutParam(!isShouldAdjustParam && !isEntertainmentSingle, startFromView, priceView);
        priceView.setPriceModel(new PriceModel(amount, context.getString(R.string.rmb_symbol), context.getString(R.string.rmb), !isShouldAdjustParam && !isEntertainmentSingle));
    }
    /**
     * Layout changes happen only when isAdjustLayout is false: the label's height becomes 0 and
     * the price loses its top margin, so the price moves up into the label's place. Each card is
     * freshly inflated, so nothing has to be restored.
     */
    private void adjustStartFromLayoutParam(final boolean isAdjustLayout, final AvenirTextView startFromText, final PriceView priceText) {
        final RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) startFromText.getLayoutParams();
        final RelativeLayout.LayoutParams parentPriceTextParam = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
        if (!isAdjustLayout) {
            parentParams.height = 0;
            startFromText.setLayoutParams(parentParams);
            parentPriceTextParam.topMargin = 0;
            priceText.setLayoutParams(parentPriceTextParam);
        }
    }
    /**
     * Returns null when the names map or its FACILITY_SUB_TITLE entry is missing; the caller's
     * TextUtils.isEmpty treats null and "" alike.
     */
    private String getOfferSubTitle(SHDRPremiumOffer premiumOffer) {
        String subTitle = null;
        final PremiumDisplayNameMap premiumDisplayNameMap = premiumOffer.getNames();
        if (premiumDisplayNameMap != null) {
            final PremiumDisplayName premiumDisplayName = premiumDisplayNameMap.get(PremiumDisplayNameId.FACILITY_SUB_TITLE);
            if (premiumDisplayName != null) {
                subTitle = premiumDisplayName.getText();
            }
        }
        return subTitle;
    }
    /**
     * Uses the same tag grouping as bindOfferData, with isHasBundle in place of isHasOffer, and
     * adds one card per bundle group.
     */
    private void bindBundleData(final List<SHDRPremiumBundle> featurePremiumBundleList, final LinearLayout parent, final int layoutId, final String source) {
        // Bundles sharing a time-based group tag are collected into one group; each group is shown once
        List<List<SHDRPremiumBundle>> allGroup = Lists.newArrayList();
        for (final SHDRPremiumBundle bundle : featurePremiumBundleList) {
            final List<SHDRPremiumBundle> sameGroups = Lists.newLinkedList();
            if (bundle.getGroupDescriptions() != null && bundle.getGroupDescriptions().containsKey(DescriptionId.TIME_BASE_GROUP_TAG)) {
                groupTag = bundle.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText();
                if (FluentIterable.from(allGroup).anyMatch(aList -> FluentIterable.from(aList).anyMatch(isHasBundle))) {
                    continue;
                }
                for (SHDRPremiumBundle showBundle : featurePremiumBundleList) {
                    if (showBundle.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG) != null && showBundle.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText().trim().equalsIgnoreCase(groupTag.trim())) {
                        sameGroups.add(showBundle);
                    }
                }
            } else {
                sameGroups.add(bundle);
            }
            allGroup.add(sameGroups);
        }
        for (List<SHDRPremiumBundle> featurePremiumBundles : allGroup) {
            // Card content is filled only when the chosen bundle and its offer list are non-null,
            // but the click listeners below are attached either way.
            SHDRPremiumBundle finalFeaturePremiumBundle = InventoryManagementUtils.Companion.getShowBundle(setting, featurePremiumBundles);
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(layoutId, null);
            if (finalFeaturePremiumBundle != null && finalFeaturePremiumBundle.getOffers() != null) {
                final List<SHDRPremiumOffer> offers = finalFeaturePremiumBundle.getOffers();
                // The description is the header string followed by the bundle's experience names,
                // sorted by SimplifiedChineseSorter on "experienceName" and joined by commas with
                // no spaces. For example, names sorted as X, Y, Z give header + "X,Y,Z".
                final StringBuilder builderDesc = new StringBuilder(context.getString(R.string.premium_bundle_detail_header_title));
                final List<SHDRPremiumOffer> sortedOffers = SimplifiedChineseSorter.sortByFieldName(offers, "experienceName", true);
                for (int i = 0; i < sortedOffers.size(); ++i) {
                    builderDesc.append(sortedOffers.get(i).getExperienceName());
                    if (i != sortedOffers.size() - 1) {
                        builderDesc.append(",");
                    }
                }
                ((AvenirTextView) view.findViewById(R.id.premium_experience_desc)).setText(builderDesc.toString());
                if (finalFeaturePremiumBundle.getPricing() != null && finalFeaturePremiumBundle.getPricing().getSubtotal().isPresent()) {
                    final String priceAmount = String.valueOf(finalFeaturePremiumBundle.getPricing().getSubtotal().get().getValue());
                    this.setPrice(view, priceAmount, featurePremiumBundles.size() == 1, SHDRPremiumDetailUtils.Companion.isEntertainmentSingle(finalFeaturePremiumBundle));
                }
                ((AvenirTextView) view.findViewById(R.id.premium_experience_bundle_title)).setText(Html.fromHtml(finalFeaturePremiumBundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText()));
            }
            // Both listeners pass the whole group and the current waitTimesEvent to selectBundle
            // and add the source as "product.source"; they differ only in the event name,
            // "SeeMoreBundleDetails" or "ViewBundleDetails".
            final View selectView = view.findViewById(R.id.premium_experience_select_text);
            if (selectView != null) {
                selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actions.selectBundle(featurePremiumBundles, waitTimesEvent);
                        final Map<String, String> map = analyticsHelper.getSelectBundleNameMap(finalFeaturePremiumBundle);
                        map.put("product.source", source);
                        analyticsHelper.trackFPPremiumAction("SeeMoreBundleDetails", map);
                    }
                });
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    actions.selectBundle(featurePremiumBundles, waitTimesEvent);
                    final Map<String, String> map = analyticsHelper.getSelectBundleNameMap(finalFeaturePremiumBundle);
                    map.put("product.source", source);
                    analyticsHelper.trackFPPremiumAction("ViewBundleDetails", map);
                }
            });
            parent.addView(view);
        }
    }
    /**
     * The "others" check comes first, so the last position is type 2 even when it is also position
     * 0. Example: tabs [a, b, others] give types 0, 1, 2; tabs [others] give type 2 only.
     */
    @Override
    public int getItemViewType(final int position) {
        if (position == shdrTabItemList.size() - 1 && this.containsOtherTag()) {
            return 2;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }
    /**
     * Returns 1 in the all-unavailable case. Otherwise it returns 0 until updatePremiumGroups has
     * supplied both the bundle map and the tab list.
     */
    @Override
    public int getItemCount() {
        if (checkIsAllUnavailable()) {
            return 1;
        }
        return (bundleMap == null || shdrTabItemList == null) ? 0 : shdrTabItemList.size();

    }
    /**
     * Only stores the event and does not rebind; rows bound later and taps made later read the new
     * value.
     */
    public void setWaitTimes(final WaitTimesEvent waitTimesEvent) {
        this.waitTimesEvent = waitTimesEvent;
    }
    /**
     * A linear scan for a tab whose id is exactly "others", matching case; a null tab list gives
     * false.
     */
    public boolean containsOtherTag() {
        if (shdrTabItemList != null) {
            for (SHDRTabItem premiumTabItem : shdrTabItemList) {
                if ("others".equals(premiumTabItem.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True only when the tab list is empty and the bundle map has exactly one key, which equals
     * "Unavailable" ignoring case; the offer map is not consulted.
     */
    private boolean checkIsAllUnavailable() {
        if (bundleMap != null && bundleMap.size() == 1 && shdrTabItemList != null && shdrTabItemList.size() == 0) {
            for (Map.Entry<String, List<SHDRPremiumBundle>> entry : bundleMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("Unavailable")) {
                    return true;
                }
            }
        }
        return false;
    }
    // Group tag currently being matched by the predicates below
    private static String groupTag;
    /**
     * Both predicates read the static groupTag when apply runs, so each anyMatch call has to come
     * right after groupTag is assigned. Because the field is static, every adapter instance shares
     * it.
     */
    private static Predicate<SHDRPremiumBundle> isHasBundle = new Predicate<SHDRPremiumBundle>() {
        @Override
        public boolean apply(final SHDRPremiumBundle input) {
            return input.getGroupDescriptions().containsKey(DescriptionId.TIME_BASE_GROUP_TAG) && input.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText().trim().equalsIgnoreCase(groupTag.trim());
        }
    };
    private static Predicate<SHDRPremiumOffer> isHasOffer = new Predicate<SHDRPremiumOffer>() {
        @Override
        public boolean apply(final SHDRPremiumOffer input) {
            return input.getGroupDescriptions().containsKey(DescriptionId.TIME_BASE_GROUP_TAG) && input.getGroupDescriptions().get(DescriptionId.TIME_BASE_GROUP_TAG).getText().trim().equalsIgnoreCase(groupTag.trim());
        }
    };
    /**
     * Caches the three views that binding touches; bundle_title, bundle_content and shdr_park_desc
     * are used on every bound row, so both the hot and the normal layouts need those ids.
     */
    public static class SHDRExperienceViewHolder extends RecyclerView.ViewHolder {
        private TextView bundle_title;
        private LinearLayout bundle_content;
        private LinearLayout shdr_park_desc;
        public SHDRExperienceViewHolder(final View itemView) {
            super(itemView);
            bundle_title = (TextView) itemView.findViewById(R.id.bundle_title);
            bundle_content = (LinearLayout) itemView.findViewById(R.id.bundle_content);
            shdr_park_desc = (LinearLayout) itemView.findViewById(R.id.shdr_park_desc);
        }
    }
}
