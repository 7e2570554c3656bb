/*
 * Builds a sectioned list of purchasable promotions whose rows come in three families, DPA, DCS
 * and VipTour, each with a header and content rows, and DPA with an optional footer. setData turns
 * a Promotion into a flat list of ProcessedData rows, and getView inflates a layout for each row
 * according to its data type. Each content row holds a list of Premium objects, and only the first
 * is shown: its image comes from a FacilityDAO lookup, and its price, sold-out state and click
 * behaviour are set from it. Grouped DPA entries are sorted so that available items come first
 * and, after that, the lowest comparison price comes first. The constructor used decides whether
 * taps go to a BundleDetailClickListener or to the navigation listener, and which analytics link
 * category is reported.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.PremiumFacility;
import com.evtetec.pelretia.facilityui.model.PriceModel;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt;
import com.evtetec.pelretia.facilityui.util.InventoryManagementUtils;
import com.evtetec.pelretia.facilityui.util.InventoryUtils;
import com.evtetec.pelretia.facilityui.views.PriceView;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PromotionListAdapter extends BaseAdapter {

    private final Context context;
    private final FacilityDAO facilityDAO;
    /**
     * Rows in display order. setData fills this only while it is empty, and getView, the click
     * handlers and the three count/item methods all index into it by position.
     */
    private List<ProcessedData> processedDataList = new ArrayList<>();
    private final FacilityTypeContainer facilityTypeContainer;
    /**
     * Used by navigator for the non-bundle click path and the footer. Only the first constructor
     * assigns this, entry and environment.
     */
    private PromotionDelegateAdapter.PromotionClickListener listener;
    private PromotionDelegateAdapter.PromotionNavigationEntry entry;
    private FacilityEnvironment environment;
    /**
     * Passed to InventoryUtils to get the inventory buffer that decides whether a DPA item counts
     * as sold out.
     */
    private PremierAccessSetting setting;
    private final AnalyticsHelper analyticsHelper;

    /**
     * True only when the first constructor is used. It switches the analytics link.category
     * between FinderDetail and DPADetail.
     */
    private boolean isFinderDetailPromotion;
    /**
     * When non-null, content taps hand the whole ProcessedData row to this listener instead of
     * going through navigator. Only the second constructor sets it.
     */
    private BundleDetailClickListener bundleDetailClickListener;

    /**
     * Constructor for the finder-detail context. Taps are routed through the listener and entry,
     * DCS and VIP tour links are built from environment, and the analytics category is
     * FinderDetail.
     */
    public PromotionListAdapter(Context context,
                                FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer,
                                PromotionDelegateAdapter.PromotionClickListener listener, PromotionDelegateAdapter.PromotionNavigationEntry entry,
                                FacilityEnvironment environment, PremierAccessSetting setting,
                                AnalyticsHelper analyticsHelper) {

        this.context = context;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
        this.listener = listener;
        this.entry = entry;
        this.environment = environment;
        this.setting = setting;
        this.analyticsHelper = analyticsHelper;
        isFinderDetailPromotion = true;
    }

    /**
     * Constructor for the bundle-detail context. Content taps go to bundleDetailClickListener, and
     * listener, entry and environment stay null, so isFinderDetailPromotion stays false.
     */
    public PromotionListAdapter(Context context,
                                FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer,
                                BundleDetailClickListener bundleDetailClickListener, PremierAccessSetting setting,
                                AnalyticsHelper analyticsHelper) {

        this.context = context;
        this.facilityDAO = facilityDAO;
        this.bundleDetailClickListener = bundleDetailClickListener;
        this.facilityTypeContainer = facilityTypeContainer;
        this.setting = setting;
        this.analyticsHelper = analyticsHelper;

    }

    @Override
    public int getCount() {
        return this.processedDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return processedDataList.get(position);
    }

    /**
     * The row position is used as the id, so ids are only stable until setData or a data change
     * reorders rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The recycled view argument is not reused. Each call inflates a fresh layout for the row's
     * data type and binds a new holder, so no state carries over between rows.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContentViewHolder contentViewHolder;
        HeaderViewHolder headerViewHolder;
        FooterViewHolder footerViewHolder;
        View viewResult;
        final List<Premium> premiumList;
        final Premium showPremium;
        switch (processedDataList.get(position).getDataType()) {
            // The DPA header keeps the text baked into promotion_list_header. DCS and VIP tour
            // headers reuse the same layout but replace its icon and title.
            case DPAHeader:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_header, parent, false);
                break;
            case DCSHeader:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_header, parent, false);
                headerViewHolder = new HeaderViewHolder(viewResult);
                headerViewHolder.iconTextView.setText(context.getResources().getString(R.string.icon_disney_signature_services));
                headerViewHolder.titleViewTextView.setText(context.getResources().getString(R.string.buy_disney_concierge_service));
                break;
            case VipTourHeader:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_header, parent, false);
                headerViewHolder = new HeaderViewHolder(viewResult);
                headerViewHolder.iconTextView.setText(context.getResources().getString(R.string.icon_vip_service_private_floor));
                headerViewHolder.titleViewTextView.setText(context.getResources().getString(R.string.buy_disney_premier_tour));
                break;
            case DPAContent:
            case DCSContent:
            case VipTourContent:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_item, parent, false);
                contentViewHolder = new ContentViewHolder(viewResult);
                premiumList = (List<Premium>) processedDataList.get(position).getData();

                // The list is never empty here, because addEffectDPAContent drops empty lists. For
                // a grouped DPA row this is the head of the sorted group, meaning the first
                // available item at the lowest comparison price.
                showPremium = premiumList.get(0);
                if (showPremium != null) {
                    if (processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.DCSContent) {
                        // A DCS premium without its own facility id falls back to a fixed id from
                        // resources, so the DCS image lookup always has a key.
                        String facilityId = showPremium.getFacilityId() == null ?
                                context.getResources().getString(R.string.dpa_up_sell_promotion_list_dcs_finderitem_id)
                                : showPremium.getFacilityId();
                        setDCSCircleImage(facilityId, contentViewHolder.iconCircleImageView);
                    } else {
                        List<PremiumFacility> premiumFacilities = showPremium.getFacilities();
                        setCircleImage(premiumFacilities, contentViewHolder.iconCircleImageView);
                    }
                    String message;
                    // A DPA item is sold out when its available count is at or below the inventory
                    // buffer. For example, with a count of 5 and a buffer of 5 the sold-out panel
                    // shows, and with a count of 6 the available panel shows. isAvailable uses the
                    // same threshold in the opposite direction.
                    if (processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.DPAContent &&
                            (showPremium.getAvailableCount() <= (InventoryUtils.Companion.getInventoryBuff(setting, showPremium)))) {

                        contentViewHolder.unavailableShortageRelativeLayout.setVisibility(View.VISIBLE);

                        // The sold-out message wording depends on whether the premium covers
                        // several facilities (bundle) or at most one.
                        if ((showPremium.getFacilities() != null && showPremium.getFacilities().size() > 1)) {
                            message = context.getString(R.string.dpa_bundle_detail_out_of_inventory);
                        } else {
                            message = context.getString(R.string.dpa_single_detail_out_of_inventory);
                        }

                        contentViewHolder.unavailablePromptContentTextView.setText(message);

                        contentViewHolder.availableShortageRelativeLayout.setVisibility(View.GONE);
                    } else if (processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.DPAContent) {

                        contentViewHolder.unavailableShortageRelativeLayout.setVisibility(View.GONE);

                        contentViewHolder.availableShortageRelativeLayout.setVisibility(View.VISIBLE);

                        // The available panel shows the nested description text only when every
                        // level is non-null. Otherwise the panel's icon is hidden and the
                        // description view keeps its layout default.
                        if (showPremium.getDescription() != null &&
                                showPremium.getDescription().getDescription() != null &&
                                showPremium.getDescription().getDescription().getText() != null) {
                            contentViewHolder.availableDescription.setText(showPremium.getDescription().getDescription().getText());
                        } else {
                            contentViewHolder.availableIconTextView.setVisibility(View.GONE);
                        }

                    } else {
                        contentViewHolder.unavailableShortageRelativeLayout.setVisibility(View.GONE);

                        contentViewHolder.availableShortageRelativeLayout.setVisibility(View.GONE);

                    }

                    // Decides whether the price is prefixed as a starting price. DCS and VIP tour
                    // rows always get it, because their lists are non-empty. A DPA group gets it
                    // only when it has more than one item and its first item is not an
                    // entertainment premium. For example, a group of three non-entertainment
                    // passes shows the prefix, the same group headed by an entertainment premium
                    // does not, and a single pass never does.
                    boolean hasStartFromString = (premiumList.size() > 0
                            && processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.DCSContent);
                    boolean isVipTour = (premiumList.size() > 0
                            && processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.VipTourContent);
                    boolean isDpa = (processedDataList.get(position).getDataType() == ProcessedData.ProcessedDataType.DPAContent);
                    isDpa = isDpa && InventoryUtils.Companion.isEntertainmentPremium(showPremium);

                    hasStartFromString = (premiumList.size() > 1 && !isDpa) || hasStartFromString || isVipTour;

                    contentViewHolder.startFromAvenirTextView.setVisibility(hasStartFromString ? View.VISIBLE : View.GONE);

                    // The price is always that of the displayed first premium. The last argument
                    // tells PriceView whether to render it as a starting price.
                    contentViewHolder.priceView.setPriceModel(new PriceModel(showPremium.getPrice(),
                            context.getString(R.string.rmb_symbol),
                            context.getString(R.string.rmb),
                            hasStartFromString));



                    if (showPremium.getDescription() != null &&
                            showPremium.getDescription().getTitle() != null) {
                        contentViewHolder.contentTextView.setText(showPremium.getDescription().getTitle().getText());
                    }

                    // VIP tours are labelled as a bundle package, and every other content row is
                    // labelled per person.
                    contentViewHolder.limitTextView.setText(isVipTour ? R.string.premium_bundle_package : R.string.finder_detail_per_person);

                    // Debounced so that repeated taps within MIN_INTERVAL_VALUE_CLICK fire only
                    // once. The handler re-reads the row at the captured position when it runs.
                    contentViewHolder.containerLinearLayout.setOnClickListener(new DebouncedOnClickListener(FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK) {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (processedDataList != null
                                    && processedDataList.get(position) != null
                                    && processedDataList.get(position).getDataType() != null) {
                                // The bundle listener takes precedence whenever it is set. Only
                                // when it is null does the type switch below decide the navigation
                                // target.
                                if (bundleDetailClickListener != null) {
                                    bundleDetailClickListener.BundleDetailNavigator(processedDataList.get(position));
                                    trackPromotionListItemClickAction(premiumList);
                                } else if (processedDataList.get(position) != null
                                        && processedDataList.get(position).getDataType() != null) {
                                    switch (processedDataList.get(position).getDataType()) {
                                        case DPAContent:
                                            // DPA taps pass the whole premium list and no product
                                            // id, so the navigation entry is built from the group.
                                            navigator(premiumList, null);
                                            trackPromotionListItemClickAction(premiumList);
                                            break;
                                        case DCSContent:
                                        case VipTourContent:
                                            // A non-null ticket text in the description overrides
                                            // the premium's product type id as the last segment of
                                            // the link.
                                            String productTypeId = showPremium.getProductTypeId();
                                            boolean hasTicket = showPremium.getDescription() != null
                                                    && showPremium.getDescription().getTicket() != null
                                                    && showPremium.getDescription().getTicket().getText() != null;
                                            if (hasTicket) {
                                                productTypeId = showPremium.getDescription().getTicket().getText();
                                            }
                                            // The target is a link made from the environment
                                            // domain, a fixed middle segment from resources and
                                            // the chosen product id. No premium list is passed.
                                            navigator(null, environment.getDomain() + context.getResources().getString(R.string.dcs_and_vip_tour_middle_string) + productTypeId);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case DPAFooter:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_footer, parent, false);
                footerViewHolder = new FooterViewHolder(viewResult);
                // The footer's see-all area opens the DPA list with no list or id and records a
                // SeeAllDPA action.
                footerViewHolder.seeAllDpaLinearLayout.setOnClickListener(new DebouncedOnClickListener(FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK) {
                    @Override
                    public void onDebouncedClick(View v) {
                        navigatorDPAList();
                        analyticsHelper.trackAction("SeeAllDPA", Maps.immutableEntry("link.category", "FinderDetail"), Maps.immutableEntry("view.type", "Detail"));
                    }
                });
                break;
            default:
                viewResult = LayoutInflater.from(context).inflate(R.layout.promotion_list_header, parent, false);
                break;
        }

        return viewResult;
    }

    /**
     * Fills the rows only when the list is empty and a Promotion is given. Later calls leave the
     * rows unchanged, still notify observers, and return the current list. The returned list is
     * the adapter's own, not a copy.
     */
    public List<ProcessedData> setData(Promotion promotionFacility, boolean hasFooter) {
        if (promotionFacility != null && processedDataList.size() == 0) {
            List<Premium> fastPassList = promotionFacility.getFastPassList();
            if (fastPassList != null && fastPassList.size() > 0) {

                // Premiums sharing a group tag are added once, as one sorted group
                HashMap<String, Object> premiumMap = Maps.newHashMap();
                for (Premium premium : fastPassList) {
                    // A premium with a null or non-positive price is skipped, so a price of 0
                    // never produces a row.
                    if (premium.getPrice() == null || Float.valueOf(premium.getPrice()) <= 0) {
                        continue;
                    }
                    if (TextUtils.isEmpty(premium.getGroupTag())) {
                        addEffectDPAContent(ProcessedData.ProcessedDataType.DPAContent, Lists.newArrayList(premium));
                    } else {
                        // Only the first premium seen with a given tag triggers building its
                        // group. Later members find the tag already in the map and are not added
                        // again.
                        if (premiumMap.get(premium.getGroupTag()) == null) {
                            premiumMap.put(premium.getGroupTag(), premium);
                            List<Premium> tagList = sortPromotionFastPass(fastPassList, premium);
                            addEffectDPAContent(ProcessedData.ProcessedDataType.DPAContent, tagList);
                        }
                    }
                }
                // The DPA header and the optional footer are added only if at least one DPA row
                // survived the filters, so an all-free or empty list adds neither.
                if (processedDataList.size() > 0) {
                    processedDataList.add(0, new ProcessedData(ProcessedData.ProcessedDataType.DPAHeader, null));
                    if (hasFooter) {
                        processedDataList.add(new ProcessedData(ProcessedData.ProcessedDataType.DPAFooter, null));
                    }
                }
            }

            List<Premium> themeParkList = promotionFacility.getThemeParkList();
            if (themeParkList != null && themeParkList.size() > 0) {
                List<Premium> dcsList = new ArrayList<>();
                List<Premium> vipTourList = new ArrayList<>();
                // The product type id is matched case-insensitively against two resource ids. A
                // priced premium goes to the DCS list, the VIP tour list, or neither.
                for (Premium premium : themeParkList) {
                    if (context.getResources().getString(R.string.dpa_up_sell_promotion_list_dcs_id).equalsIgnoreCase(premium.getProductTypeId())
                            && (premium.getPrice() != null && Float.valueOf(premium.getPrice()) > 0)) {
                        dcsList.add(premium);
                    }
                    if (context.getResources().getString(R.string.dpa_up_sell_promotion_list_theme_park_id).equalsIgnoreCase(premium.getProductTypeId())
                            && (premium.getPrice() != null && Float.valueOf(premium.getPrice()) > 0)) {
                        vipTourList.add(premium);
                    }
                }
                // Each DCS or VIP tour premium is added as its own single-item row, because the
                // list overload adds one row holding the whole list. That is why each of these
                // sections has one content row.
                if (dcsList.size() > 0) {
                    processedDataList.add(new ProcessedData(ProcessedData.ProcessedDataType.DCSHeader, null));
                    addEffectDPAContent(dcsList, ProcessedData.ProcessedDataType.DCSContent);
                }
                if (vipTourList.size() > 0) {
                    processedDataList.add(new ProcessedData(ProcessedData.ProcessedDataType.VipTourHeader, null));
                    addEffectDPAContent(vipTourList, ProcessedData.ProcessedDataType.VipTourContent);
                }
            }

            // Orders rows by the ordinal of their data type. The final layout therefore follows
            // the declaration order of ProcessedDataType. Collections.sort is stable, so rows of
            // the same type keep their insertion order, for example the order of DPA groups.
            Collections.sort(processedDataList, new Comparator<ProcessedData>() {
                @Override
                public int compare(ProcessedData lhs, ProcessedData rhs) {
                    return lhs.getDataType().ordinal() - rhs.getDataType().ordinal();
                }
            });
        }
        notifyDataSetChanged();
        return processedDataList;
    }

    /**
     * Caches the views of promotion_list_item that getView binds for DPA, DCS and VIP tour content
     * rows.
     */
    private class ContentViewHolder {
        final CircleImageView iconCircleImageView;
        final TextView contentTextView;
        final PriceView priceView;
        final TextView limitTextView;


        final RelativeLayout unavailableShortageRelativeLayout;
        final TextView unavailablePromptContentTextView;

        final RelativeLayout availableShortageRelativeLayout;
        final TextView availableIconTextView;
        final TextView availableDescription;
        final AvenirTextView startFromAvenirTextView;
        final LinearLayout containerLinearLayout;

        private ContentViewHolder(View view) {

            iconCircleImageView = view.findViewById(R.id.icon_circle_imageview);
            contentTextView = view.findViewById(R.id.content_textview);
            priceView = view.findViewById(R.id.price_view);
            limitTextView = view.findViewById(R.id.limit_textview);
            unavailableShortageRelativeLayout = view.findViewById(R.id.unavailable_surplus_shortage_linearlayout);
            unavailablePromptContentTextView = view.findViewById(R.id.unavailable_prompt_content_textview);
            availableShortageRelativeLayout = view.findViewById(R.id.available_surplus_shortage_linearlayout);
            containerLinearLayout = view.findViewById(R.id.container_linearlayout);
            availableIconTextView = view.findViewById(R.id.available_icon_textview);
            availableDescription = view.findViewById(R.id.available_descrition_textview);
            startFromAvenirTextView = view.findViewById(R.id.start_from_avenir_textview);
        }

    }

    /**
     * Holds the icon and title text views of promotion_list_header, which getView overwrites for
     * DCS and VIP tour headers.
     */
    private class HeaderViewHolder {
        final TextView iconTextView;
        final TextView titleViewTextView;

        private HeaderViewHolder(View view) {
            iconTextView = view.findViewById(R.id.icon_textview);
            titleViewTextView = view.findViewById(R.id.title_textview);
        }
    }


    /**
     * Holds the views of promotion_list_footer. getView only attaches a click handler to the
     * see-all area.
     */
    private class FooterViewHolder {
        final TextView iconTextView;
        final TextView contentViewTextView;
        private LinearLayout seeAllDpaLinearLayout;

        private FooterViewHolder(View view) {

            iconTextView = view.findViewById(R.id.icon_textview);
            contentViewTextView = view.findViewById(R.id.content_text_view);
            seeAllDpaLinearLayout = view.findViewById(R.id.see_all_dpa_linearlayout);
        }
    }


    /**
     * True when the available count is strictly above the inventory buffer. For example, a count
     * of 3 with a buffer of 2 is available, and a count of 2 is not.
     */
    private boolean isAvailable(Premium premium) {
        return premium.getAvailableCount() > InventoryUtils.Companion.getInventoryBuff(setting, premium);
    }

    /**
     * Returns null when the facility is null or the type container has no type for it. Callers
     * treat null as meaning there is no image to load.
     */
    private FinderItem transformFacility(Facility facility) {
        if (facility != null) {
            FacilityType type = facilityTypeContainer.lookupByFacility(facility);
            if (type != null) {
                return new FacilityFinderItem(facility, type);
            }
        }
        return null;
    }

    /**
     * Builds the key used for FacilityDAO lookups: the id, then a type separator from resources,
     * then the facility type, then an end suffix from resources.
     */
    private String getFullFacilityId(String facilityId, String facilityType) {
        return facilityId + context.getResources().getString(R.string.dpa_up_sell_promotion_list_facility_id_type)
                + facilityType + context.getResources().getString(R.string.dpa_up_sell_promotion_list_facility_id_end);
    }

    /**
     * Loads a facility image only for a premium with exactly one facility that has an id and a
     * type, resolves in the DAO, and maps to a known type. Every other case, including bundles,
     * shows the uncircled set drawable.
     */
    private void setCircleImage(List<PremiumFacility> premiumFacilities, CircleImageView circleImageView) {
        if (premiumFacilities != null && premiumFacilities.size() == 1) {
            PremiumFacility premiumFacility = premiumFacilities.get(0);
            if (premiumFacility != null && premiumFacility.getId() != null && premiumFacility.getType() != null) {
                String facilityId = getFullFacilityId(premiumFacility.getId(), premiumFacility.getType());
                Facility facilityDao = facilityDAO.findWithId(facilityId);
                if (facilityDao != null) {
                    FinderItem finderItem = transformFacility(facilityDao);
                    if (finderItem != null) {
                        // The placeholder shown while the image loads depends on the facility
                        // type: entertainment gets its own icon, and anything else gets the
                        // default.
                        int defaultIcon = "entertainment".equalsIgnoreCase(premiumFacility.getType()) ?
                                R.drawable.icon_entertainment_blue_bg : R.drawable.mickeydefault;
                        Picasso.get().load(finderItem.getSmallImageUrl())
                                .placeholder(defaultIcon)
                                .config(Bitmap.Config.RGB_565).into(circleImageView);
                        // Returning here skips the fallback below, so the circular style is kept
                        // for a real facility image.
                        return;
                    }
                }
            }
        }
        circleImageView.setUnCircle(true);
        circleImageView.setImageResource(R.drawable.dpa_set);
    }

    /**
     * Loads the image only when the facility resolves and has a small image URL. Otherwise the
     * view keeps whatever the inflated layout shows, with no fallback drawable.
     */
    private void setDCSCircleImage(String facilityId, CircleImageView circleImageView) {
        Facility facilityDao = facilityDAO.findWithId(facilityId);
        FinderItem finderItem = transformFacility(facilityDao);
        if (finderItem != null && finderItem.getSmallImageUrl() != null) {
            Picasso.get().load(finderItem.getSmallImageUrl())
                    .placeholder(R.drawable.mickeydefault)
                    .config(Bitmap.Config.RGB_565).into(circleImageView);
        }
    }


    /**
     * Collects every premium from the full pass list whose group tag matches the given premium's
     * tag case-insensitively. Guava's toSortedList returns an immutable list. Sort order is
     * available items first, then ascending comparison price, with null prices first. For example,
     * A (available, 200), B (sold out, 100) and C (available, 150) come out as C, A, B.
     */
    private List<Premium> sortPromotionFastPass(List<Premium> fastPassList, final Premium premium) {

        // Same group tag; available first, then by compare price
        List<Premium> premiumGroupTagList = FluentIterable.from(fastPassList)
                .filter(new Predicate<Premium>() {

                    @Override
                    public boolean apply(Premium premiumIn) {
                        return !TextUtils.isEmpty(premiumIn.getGroupTag()) &&
                                premiumIn.getGroupTag().equalsIgnoreCase(premium.getGroupTag());
                    }
                })
                .toSortedList(new Comparator<Premium>() {
                    @Override
                    public int compare(Premium o1, Premium o2) {
                        Float comparePrice1 = InventoryManagementUtils.Companion.getComparePrice(o1);
                        Float comparePrice2 = InventoryManagementUtils.Companion.getComparePrice(o2);
                        return ComparisonChain.start()
                                .compareTrueFirst(isAvailable(o1), isAvailable(o2))
                                .compare(comparePrice1, comparePrice2, Ordering.natural().nullsFirst())
                                .result();
                    }
                });

        return premiumGroupTagList;
    }


    /**
     * Adds one row holding the whole list, unless the list is null or empty or an equal row, by
     * ProcessedData equality, is already present.
     */
    private void addEffectDPAContent(ProcessedData.ProcessedDataType processedDataType, List<Premium> fastPassList) {
        if (CollectionsUtils.isNullOrEmpty(fastPassList)) {
            return;
        }
        ProcessedData processedData = new ProcessedData(processedDataType, fastPassList);
        if (processedDataList != null && !processedDataList.contains(processedData)) {
            processedDataList.add(processedData);
        }
    }

    /**
     * Same as the overload above with the arguments swapped, used for the DCS and VIP tour
     * sections.
     */
    private void addEffectDPAContent(List<Premium> fastPassList, ProcessedData.ProcessedDataType processedDataType) {
        addEffectDPAContent(processedDataType, fastPassList);
    }

    private void navigatorDPAList() {
        navigator(null, null);
    }

    /**
     * Both arguments may be null. The entry turns them into a navigation target, which the
     * listener then opens.
     */
    private void navigator(List<Premium> fastPassList, String productTypeId) {
        listener.navigator(this.entry.getNavigationEntry(fastPassList, productTypeId));
    }

    /**
     * Reports a tap on a DPA row using the first premium of the list. A premium with more than one
     * facility counts as a bundle and reports its title both as the bundle name and as
     * onesourceid. Otherwise onesourceid is the single facility's id, or null when there is not
     * exactly one.
     */
    private void trackPromotionListItemClickAction(List<Premium> fastPassList) {
        Premium premiumAnalytics = fastPassList.get(0);
        String title = null;
        if (premiumAnalytics.getDescription() != null &&
                premiumAnalytics.getDescription().getTitle() != null)
            title = premiumAnalytics.getDescription().getTitle().getText();
        boolean isBundle = premiumAnalytics.getFacilities() != null && premiumAnalytics.getFacilities().size() > 1;
        String id = null;
        if (premiumAnalytics.getFacilities() != null && premiumAnalytics.getFacilities().size() == 1) {
            id = premiumAnalytics.getFacilities().get(0).getId();
        }
        HashMap<String, String> map = new HashMap<>();
        // FinderDetail is reported for the first constructor and DPADetail for the second,
        // matching isFinderDetailPromotion.
        map.put("link.category", isFinderDetailPromotion ? "FinderDetail" : "DPADetail");
        map.put("view.type", "Detail");
        map.put("entity.type", "DPAUpsell");
        map.put("page.detailname", title);
        map.put("onesourceid", id);
        // This later put replaces the earlier onesourceid value, so the bundle check alone decides
        // what is sent.
        if (isBundle) {
            map.put("fastpass.bundle", title);
            map.put("onesourceid", title);
        } else {
            map.put("onesourceid", id);
        }
        analyticsHelper.trackAction("ViewDPADetails", map);
    }

}
