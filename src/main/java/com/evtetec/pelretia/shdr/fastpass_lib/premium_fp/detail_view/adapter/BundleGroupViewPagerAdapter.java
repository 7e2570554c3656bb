/*
 * Builds one card page for each ProcessedData entry of a ViewPager that shows premium bundle
 * offers, and picks the layout branch from the entry's data type. DPA and DCS entries get a price,
 * a title that shrinks until it fits in two lines and a row of facility icons. VIP tour entries
 * get the first facility's image, a title and a description. The premium shown on a card is chosen
 * from the entry's premium list by InventoryManagementUtils, using the stored
 * PremierAccessSetting. A debounced tap on the card or on its select text goes to the
 * BundleDetailClickListener and then to an analytics action.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.PremiumFacility;
import com.evtetec.pelretia.facilityui.model.PriceModel;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.util.InventoryManagementUtils;
import com.evtetec.pelretia.facilityui.views.PriceView;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.RowCircleIconView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class BundleGroupViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ProcessedData> list;
    private final FacilityDAO facilityDAO;
    private final FacilityTypeContainer facilityTypeContainer;
    private final BundleDetailClickListener bundleDetailClickListener;
    private final SHDRFastPassAnalyticsHelper analyticsHelper;
    /**
     * Read only inside instantiateItem, so a change through setBigRowIcon affects only pages
     * created after the call.
     */
    private boolean isBigRowIcon;
    /**
     * Passed to InventoryManagementUtils to choose the shown premium, the price count and the
     * lowest price.
     */
    private PremierAccessSetting setting;

    public BundleGroupViewPagerAdapter(Context context, List<ProcessedData> list,
                                       FacilityDAO facilityDAO,
                                       FacilityTypeContainer facilityTypeContainer,
                                       BundleDetailClickListener bundleDetailClickListener,
                                       SHDRFastPassAnalyticsHelper analyticsHelper,
                                       PremierAccessSetting setting) {
        this.context = context;
        this.list = list;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
        this.bundleDetailClickListener = bundleDetailClickListener;
        this.analyticsHelper = analyticsHelper;
        this.setting = setting;
    }

    @Override
    public int getCount() {
        // The list is held by reference and not copied, so the page count follows whatever the
        // caller's list holds when the pager asks.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated layout as the page key, so a plain identity check
        // pairs each view with its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the view is added to the container by hand once
        // it has been filled.
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.bundle_group_cardview, container, false);

        ProcessedData.ProcessedDataType dataType = list.get(position).getDataType();
        // If getData returns anything other than a List this cast throws ClassCastException, while
        // the element type is not checked until an element is used.
        List<Premium> premiumList = (List<Premium>) list.get(position).getData();
        // May be null, so every use of premium in the DPA/DCS and VIP branches is guarded.
        Premium premium = InventoryManagementUtils.Companion.getShowPremium(setting, premiumList);

        TextView iconTextView = layout.findViewById(R.id.icon_textview);
        TextView titleTextView = layout.findViewById(R.id.title_textview);
        LinearLayout dpaAndDcsContainer = layout.findViewById(R.id.dpa_and_dcs_container_linearlayout);
        LinearLayout vipTourContainer = layout.findViewById(R.id.vip_tour_container_linearlayout);
        boolean isSingleEntertainment = SHDRPremiumDetailUtils.Companion.isEntertainmentSingle(premium);

        switch (dataType) {
            case DCSContent:
            case DPAContent:
                dpaAndDcsContainer.setVisibility(View.VISIBLE);
                vipTourContainer.setVisibility(View.GONE);
                final PriceView priceView = layout.findViewById(R.id.price_view);
                AvenirTextView startFromTextView = layout.findViewById(R.id.start_from_avenir_textview);

                boolean showPriceMark = false;
                // The last argument tells the helper whether the entry is DCS content.
                int priceSize = InventoryManagementUtils.Companion.getEffectivePriceSize(setting, premiumList,
                        (dataType == ProcessedData.ProcessedDataType.DCSContent));
                // The "start from" mark appears when several prices exist and the premium is not a
                // single entertainment item, or for any DCS card with at least one price. For
                // example, priceSize 2 on a non-single DPA card shows it, priceSize 1 on a DPA
                // card hides it, and priceSize 1 on a DCS card shows it.
                if ((priceSize > 1 && !isSingleEntertainment) || (priceSize > 0 && dataType == ProcessedData.ProcessedDataType.DCSContent)) {
                    showPriceMark = true;
                }

                // The start-from view may be missing from the layout, so it is null-checked here
                // and again when margins are set.
                if (null != startFromTextView) {
                    startFromTextView.setVisibility(showPriceMark ? View.VISIBLE : View.GONE);
                }

                if (premium != null) {
                    String lowestPrice = InventoryManagementUtils.Companion.getLowestPrice(setting, premiumList);

                    priceView.setPriceModel(new PriceModel(lowestPrice, context.getString(R.string.rmb_symbol), context.getString(R.string.rmb), showPriceMark));

                    if (premium.getDescription() != null && premium.getDescription().getTitle() != null) {

                        final TextView nameTextView = layout.findViewById(R.id.name_textview);
                        nameTextView.setText(premium.getDescription().getTitle().getText());
                        // A one-element array lets the anonymous listener below change the size,
                        // since captured locals must stay effectively final.
                        final float[] textSize = {context.getResources().getDimension(R.dimen.font_size_B1)};

                        // Shrink the name text until it fits in two lines
                        ViewTreeObserver viewTreeObserver = nameTextView.getViewTreeObserver();
                        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Each pre-draw pass with more than two lines lowers the size by
                                // one and cancels that frame, so the text is measured again on the
                                // next pass. Once the name fits in two lines or fewer, the
                                // listener removes itself.
                                int nameLine = nameTextView.getLineCount();
                                if (nameLine <= 2) {
                                    nameTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                                } else {
                                    textSize[0] -= 1;
                                    nameTextView.setTextSize(textSize[0]);
                                }
                                return false;
                            }
                        });
                    }

                    if (premium.getFacilities() != null && premium.getFacilities().size() > 0) {
                        final RowCircleIconView rowCircleIconView = layout.findViewById(R.id.row_circle_icon_view);

                        // The cast assumes the icon row sits directly inside a LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowCircleIconView.getLayoutParams();
                        // The order matters: the large-icon margin is set first and is then
                        // replaced by the extra-small margin when the price mark shows. A big-icon
                        // card with a start-from mark ends up with margin_xsmall.
                        if (isBigRowIcon) {
                            rowCircleIconView.setBigIcon(isBigRowIcon);
                            params.height = (int) context.getResources().getDimension(R.dimen.bundle_group_cardview_row_icon_height_large);

                            params.topMargin = (int) context.getResources().getDimension(R.dimen.margin_medium);
                        }

                        if (showPriceMark && null != startFromTextView) {
                            params.topMargin = (int) context.getResources().getDimension(R.dimen.margin_xsmall);
                        }
                        rowCircleIconView.setLayoutParams(params);

                        rowCircleIconView.setFacilities(premium.getFacilities(), facilityDAO, facilityTypeContainer);
                        // Posted so that refreshView runs on a later main-thread pass, after the
                        // facilities are set and the view is laid out.
                        rowCircleIconView.post(new Runnable() {
                            @Override
                            public void run() {
                                rowCircleIconView.refreshView();
                            }
                        });

                    }
                }
                // Only DCS cards replace the icon, title and select text, so DPA cards keep the
                // text defined in the layout.
                if (list.get(position).getDataType() == ProcessedData.ProcessedDataType.DCSContent) {
                    iconTextView.setText(context.getResources().getString(R.string.icon_disney_signature_services));
                    titleTextView.setText(context.getResources().getString(R.string.disney_concierge_service));
                    TextView selectTextView = layout.findViewById(R.id.select_textview);
                    selectTextView.setText(context.getResources().getString(R.string.premium_learn_more));
                }
                break;

            case VipTourContent:
                dpaAndDcsContainer.setVisibility(View.GONE);
                vipTourContainer.setVisibility(View.VISIBLE);

                if (premium != null && premium.getFacilities() != null && premium.getFacilities().size() > 0) {
                    // Only the first facility of the premium feeds the image.
                    PremiumFacility premiumFacility = premium.getFacilities().get(0);
                    // The DAO key is the facility id followed by the type separator, the type and
                    // the closing string from resources.
                    final String facilityId = getFullFacilityId(premiumFacility.getId(), premiumFacility.getType());
                    // findWithId may return null, and transformFacility passes that on as a null
                    // item, so no image is loaded in that case.
                    final FinderItem finderItem = transformFacility(facilityDAO.findWithId(facilityId));
                    if (finderItem != null) {
                        ImageView vipTourImageView = layout.findViewById(R.id.vip_tour_imageview);
                        // Single entertainment premiums get the entertainment placeholder, and all
                        // others get the default one.
                        int placeHolderId = isSingleEntertainment ? R.drawable.icon_entertainment_blue_bg : R.drawable.mickeydefault;
                        // RGB_565 stores no alpha and uses two bytes per pixel, and fit() scales
                        // the image to the view's measured bounds.
                        Picasso.get().load(finderItem.getLargeImageUrl())
                                .placeholder(placeHolderId)
                                .config(Bitmap.Config.RGB_565)
                                .fit()
                                .into(vipTourImageView);
                    }

                    iconTextView.setText(context.getResources().getString(R.string.icon_vip_service_private_floor));
                    titleTextView.setText(context.getResources().getString(R.string.disney_premier_tour));

                    final TextView vipTourtitleTextView = layout.findViewById(R.id.vip_tour_title_textview);
                    final TextView vipTourDescriptionTextView = layout.findViewById(R.id.vip_tour_description_textview);
                    if (!TextUtils.isEmpty(premium.getDescription().getTitle().getText())) {
                        vipTourtitleTextView.setText(premium.getDescription().getTitle().getText());
                        // After layout, a title that wraps past one line limits the description to
                        // three lines. This listener stays registered and runs on each layout
                        // pass.
                        vipTourtitleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (vipTourtitleTextView.getLineCount() > 1) {
                                    vipTourDescriptionTextView.setMaxLines(3);
                                }
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(premium.getDescription().getDescription().getText())) {
                        vipTourDescriptionTextView.setText(premium.getDescription().getDescription().getText());
                    }
                }
                break;
        }
        // Added before the click listeners are attached. The same view is returned as the page key
        // that isViewFromObject compares.
        container.addView(layout);

        // bundleCardClick calls the listener without a check, so taps are wired only when a
        // listener was supplied.
        if (null != bundleDetailClickListener) {
            // The whole card reports isCta false, and the select text below reports isCta true.
            // Both ignore repeat taps for 1500 ms.
            layout.findViewById(R.id.card_container).setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    // The entry is looked up by the captured position when the tap happens, so it
                    // reflects the list at that moment.
                    bundleCardClick(list.get(position), false);
                }
            });

            layout.findViewById(R.id.select_textview).setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    bundleCardClick(list.get(position), true);
                }
            });
        }

        return layout;
    }

    private void bundleCardClick(ProcessedData data, boolean isCta) {
        // Navigation runs before tracking, so an exception in the listener stops the analytics
        // call.
        bundleDetailClickListener.BundleDetailNavigator(data);
        trackCardTap(data, isCta);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((View) object);
    }


    /**
     * For id A and type B, the result is A, the type-separator string, B and then the closing
     * string, in that order.
     */
    private String getFullFacilityId(String facilityId, String facilityType) {
        return facilityId + context.getResources().getString(com.evtetec.pelretia.facilityui.R.string.dpa_up_sell_promotion_list_facility_id_type) + facilityType
                + context.getResources().getString(com.evtetec.pelretia.facilityui.R.string.dpa_up_sell_promotion_list_facility_id_end);
    }

    /**
     * Returns null when the facility is null or its type is not in the container. Otherwise it
     * wraps both in a FacilityFinderItem.
     */
    private FinderItem transformFacility(Facility facility) {
        if (facility != null) {
            FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
            if (facilityType != null) {
                FinderItem finderItem = new FacilityFinderItem(facility, facilityType);
                return finderItem;
            }
        }
        return null;
    }

    public void setBigRowIcon(boolean bigRowIcon) {
        isBigRowIcon = bigRowIcon;
    }


    /**
     * Reports the tap with the first premium of the entry's list rather than the one shown on the
     * card, and an empty list throws IndexOutOfBoundsException here.
     */
    private void trackCardTap(ProcessedData data, boolean isCtaTap) {
        if (data != null) {
            ProcessedData.ProcessedDataType dataType = data.getDataType();
            Premium premium = ((List<Premium>) data.getData()).get(0);
            if (dataType == null || premium == null) return;

            HashMap<String, String> map = new HashMap<>();
            map.put("link.category", "DPASetDetail");
            map.put("view.type", "Detail");
            map.put("entity.type", "DPAUpsell");
            // The premium title text fills the detail name, the bundle name and the source id.
            if (premium.getDescription() != null && premium.getDescription().getTitle() != null) {
                map.put("page.detailname", premium.getDescription().getTitle().getText());
                map.put("fastpass.bundle", premium.getDescription().getTitle().getText());
                map.put("onesourceid", premium.getDescription().getTitle().getText());
            }


            // The four checks cover every pairing of DPA or not with CTA or card, so exactly one
            // sets the action. Because dataType is known to be non-null, the action is never null.
            // A DCS tap on the select text gives LearnMorePFC_CTA.
            String trackAction = null;
            if (dataType == ProcessedData.ProcessedDataType.DPAContent && isCtaTap) {
                trackAction = "UpgradeDPANow_CTA";
            }

            if (dataType == ProcessedData.ProcessedDataType.DPAContent && !isCtaTap) {
                trackAction = "UpgradeDPANow_Card";
            }

            if (dataType != ProcessedData.ProcessedDataType.DPAContent && isCtaTap) {
                trackAction = "LearnMorePFC_CTA";
            }

            if (dataType != ProcessedData.ProcessedDataType.DPAContent && !isCtaTap) {
                trackAction = "LearnMorePFC_Card";
            }
            analyticsHelper.trackAction(trackAction, map);
        }
    }
}
