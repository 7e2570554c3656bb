/*
 * Builds the ordered list of section keys for an attraction's detail screen from one view model.
 * getSections always adds the image and title keys, then adds fast-pass, detail-row, facet,
 * accessibility and description keys when the model or the schedules wrapper reports data for
 * them, and returns a new list on each call. Two boolean fields decide whether the two fast-pass
 * information keys may appear. They are set through chainable with-methods and read on every
 * getSections call, so they must be set before the list is built.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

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

public class AttractionDetailConfig extends BaseDetailConfig {

    private final FacilityConfig facilityConfig;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    /**
     * With these defaults the how-to key is allowed and the service key is not, so a facility with
     * a fast pass gets only how_to_get_fp_section unless a with-method changes this.
     */
    private boolean displayHowToGetFastPass = true;
    private boolean displayDisneyFastPassService = false;

    @Inject
    public AttractionDetailConfig(FacilityConfig facilityConfig, FacilityDetailsProvider provider,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        super(provider);
        this.facilityConfig = facilityConfig;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    @SuppressWarnings("CheckReturnValue")
    @Override
    public List<String> getSections(FinderDetailViewModel finderDetailViewModel) {
        // The cast assumes the finder item is a FacilityFinderItem; any other item type throws
        // ClassCastException before any key is added.
        FacilityFinderItem facilityFinderItem = (FacilityFinderItem) finderDetailViewModel.getFinderItem();
        List<String> sectionAdapterList = Lists.newArrayList();

        // Strings.isNullOrEmpty treats both null and "" as absent, so header_section is added only
        // for a title of at least one character.
        if(!Strings.isNullOrEmpty(finderDetailViewModel.getHeaderTitle())) {
            sectionAdapterList.add("header_section");
        }
        
        sectionAdapterList.add("image_section");
        sectionAdapterList.add("title_section");

        if (finderDetailViewModel.isShowImportantInfo()) {
                sectionAdapterList.add("important_info_section");
        }

        // Either source is enough: a true result from the wrapper's availability check or from the
        // item's own hasFastPass adds the return-times key once, ahead of the wait-time key that
        // is always added.
        if (schedulesAndWaitTimesWrapper.isFastPassAvailableForFacility(facilityFinderItem) || finderDetailViewModel
                .getFinderItem().hasFastPass()) {
            sectionAdapterList.add("wait_times_fast_pass_return_times_section");
        }
        sectionAdapterList.add("wait_time_and_cta_section");

        if (finderDetailViewModel.isShowPromotion()) {
            sectionAdapterList.add("promotion_section");
        }

        // row_detail is added once when any of the four row checks passes; the height, age and
        // thrill keys below test the facet lists directly rather than these should-show methods.
        if (finderDetailViewModel.shouldShowHeightSection() || finderDetailViewModel.shouldShowAgeSection()
                || finderDetailViewModel
                .shouldShowThrillLevelSection() || finderDetailViewModel.shouldShowScheduleSection()) {
            sectionAdapterList.add("row_detail");
        }

        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT).isEmpty()) {
            sectionAdapterList.add("height_section");
        }

        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sectionAdapterList.add("age_section");
        }

        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.THRILL_LEVEL).isEmpty()) {
            sectionAdapterList.add("thrill_section");
        }

        if (finderDetailViewModel.shouldShowScheduleSection()) {
            sectionAdapterList.add("schedule_section");
        }

        // Both fast-pass information keys need the item's own hasFastPass; unlike the return-times
        // check above, availability reported by the wrapper does not count here.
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
    public AttractionDetailConfig withHowToGetFastPass(boolean displayHowToGetFastPass) {
        this.displayHowToGetFastPass = displayHowToGetFastPass;
        return this;
    }
    public AttractionDetailConfig withDisneyFastPassService(boolean displayDisneyFastPassService) {
        this.displayDisneyFastPassService = displayDisneyFastPassService;
        return this;
    }

    //endregion
}
