/*
 * Builds the ordered section keys for an entertainment facility's detail screen. Unlike the
 * attraction list, the return-times key here needs both a wait-time facility type from
 * FacilityConfig and fast-pass availability from the schedules wrapper. Performance, duration,
 * entertainment-type and age keys take the place of height, thrill and schedule. Two chainable
 * boolean flags decide whether the fast-pass information keys may appear, and getSections reads
 * them on every call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class EntertainmentDetailConfig extends BaseDetailConfig {

    private final FacilityConfig facilityConfig;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    /**
     * With these defaults the how-to key may appear and the service key may not; either one also
     * needs the item's own hasFastPass.
     */
    private boolean displayHowToGetFastPass = true;

    private boolean displayDisneyFastPassService = false;

    @Inject
    public EntertainmentDetailConfig(FacilityConfig facilityConfig, FacilityDetailsProvider provider,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        super(provider);
        this.facilityConfig = facilityConfig;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    /**
     * The form the generated factory builds; these sections need nothing from the UI manager.
     */
    public EntertainmentDetailConfig(FacilityConfig facilityConfig, FacilityDetailsProvider provider,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper, FacilityUIManager facilityUIManager) {
        this(facilityConfig, provider, schedulesAndWaitTimesWrapper);
    }

    @SuppressWarnings("CheckReturnValue")
    @Override
    public List<String> getSections(FinderDetailViewModel finderDetailViewModel) {
        // The cast assumes a FacilityFinderItem, and any other item type throws ClassCastException
        // here; the typed item is needed for getFacilityType and getDuration below.
        FacilityFinderItem facilityFinderItem = (FacilityFinderItem) finderDetailViewModel.getFinderItem();
        List<String> sectionAdapterList = Lists.newArrayList();

        if(!Strings.isNullOrEmpty(finderDetailViewModel.getHeaderTitle())) {
            sectionAdapterList.add("header_section");
        }
        
        sectionAdapterList.add("image_section");
        sectionAdapterList.add("title_section");

        if (finderDetailViewModel.isShowImportantInfo()) {
            sectionAdapterList.add("important_info_section");
        }

        // Both conditions must hold, so a facility whose type is not in the wait-time list never
        // gets the return-times key, even when the wrapper reports fast pass available.
        if (facilityConfig.getFacilityTypesWithWaitTime().contains(facilityFinderItem
                .getFacilityType()) && schedulesAndWaitTimesWrapper.isFastPassAvailableForFacility(facilityFinderItem)) {
            sectionAdapterList.add("wait_times_fast_pass_return_times_section");
        }
        sectionAdapterList.add("wait_time_and_cta_section");

        if (finderDetailViewModel.isShowPromotion()) {
            sectionAdapterList.add("promotion_section");
        }

        // row_detail is added once if any of the four row checks passes; the keys that follow use
        // their own tests, e.g. the duration key checks the raw duration string rather than
        // shouldShowEntertainmentDurationSection.
        if (finderDetailViewModel.shouldShowPerformanceSection() || finderDetailViewModel.shouldShowEntertainmentDurationSection
                () || finderDetailViewModel.shouldShowEntertainmentTypeSection() || finderDetailViewModel
                .shouldShowAgeSection()) {
            sectionAdapterList.add("row_detail");
        }
        
        // Only the performances key reuses the same should-show check as row_detail; the other
        // keys below test their data directly.
        if (finderDetailViewModel.shouldShowPerformanceSection()) {
            sectionAdapterList.add("performances_section");
        }

        // The duration must be non-empty and must not equal either zero form listed; for example,
        // "00:30:00" adds the key, while null, "", "0" and "00:00:00:0" do not.
        if (!Strings.isNullOrEmpty(facilityFinderItem.getDuration()) && !"0".equals(facilityFinderItem.getDuration()) && !"00:00:00:0".equals(facilityFinderItem.getDuration())) {
            sectionAdapterList.add("entertainment_duration_section");
        }

        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE).isEmpty()) {
            sectionAdapterList.add("entertainment_type_section");
        }

        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sectionAdapterList.add("age_section");
        }

        // Both fast-pass information keys use the item's own hasFastPass, not the wrapper's
        // availability check used for the return-times key.
        if (displayDisneyFastPassService && finderDetailViewModel.getFinderItem().hasFastPass()) {
            sectionAdapterList.add("disney_fastpass_service_section");
        }
        if (displayHowToGetFastPass && finderDetailViewModel.getFinderItem().hasFastPass()) {
            sectionAdapterList.add("how_to_get_fp_section");
        }
        if (finderDetailViewModel.shouldShowAccessibilityAndInformation()) {
            sectionAdapterList.add("accessibility_section");
        }

        if (!Strings.isNullOrEmpty(finderDetailViewModel.getFinderItem().getDescription())) {
            sectionAdapterList.add("description_section");
        }

        return sectionAdapterList;
    }

    //region customizations
    public EntertainmentDetailConfig withHowToGetFastPass(boolean displayHowToGetFastPass) {
        this.displayHowToGetFastPass = displayHowToGetFastPass;
        return this;
    }
    public EntertainmentDetailConfig withDisneyFastPassService(boolean displayDisneyFastPassService) {
        this.displayDisneyFastPassService = displayDisneyFastPassService;
        return this;
    }
    //endregion
}
