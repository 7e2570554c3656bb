/*
 * Builds the ordered section keys for an event's detail screen. After the image, title and
 * wait-time keys, which are always added, it adds row_detail when any of four row checks passes.
 * It then adds the age, schedule, date-range, experience, accessibility and description keys, each
 * only when its own data is present.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class EventDetailConfig extends BaseDetailConfig {



    @Inject
    public EventDetailConfig(FacilityDetailsProvider provider) {
        super(provider);
    }


    @SuppressWarnings("CheckReturnValue")
    @Override
    public List<String> getSections(FinderDetailViewModel finderDetailViewModel) {
        List<String> sectionAdapterList = Lists.newArrayList();

        if(!Strings.isNullOrEmpty(finderDetailViewModel.getHeaderTitle())) {
            sectionAdapterList.add("header_section");
        }

        sectionAdapterList.add("image_section");
        sectionAdapterList.add("title_section");

        if (finderDetailViewModel.isShowImportantInfo()) {
            sectionAdapterList.add("important_info_section");
        }

        sectionAdapterList.add("wait_time_and_cta_section");

        if (finderDetailViewModel.isShowPromotion()) {
            sectionAdapterList.add("promotion_section");
        }

        // The cast assumes a FacilityFinderItem and runs after the first keys are added, so any
        // other item type throws ClassCastException here and the partly filled list is discarded.
        FacilityFinderItem finderItem = (FacilityFinderItem) finderDetailViewModel.getFinderItem();

        // row_detail is added once if any of the four checks passes; the keys below use their own
        // tests, so row_detail can appear without a matching detail key.
        if (finderDetailViewModel.shouldShowAgeSection() || finderDetailViewModel.shouldShowScheduleSection() || finderDetailViewModel.shouldShowEventsDateSection() || finderDetailViewModel.shouldShowEntertainmentTypeSection()) {
            sectionAdapterList.add("row_detail");
        }
        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sectionAdapterList.add("age_section");
        }

        if (finderDetailViewModel.shouldShowScheduleSection()) {
            sectionAdapterList.add("schedule_section");
        }


        // Both dates must be present, so an event with a start date and a null end date gets no
        // events_date_section; row_detail above depends on shouldShowEventsDateSection, not on
        // this null check.
        if (finderItem.getStartDate() != null && finderItem.getEndDate() != null) {
            sectionAdapterList.add("events_date_section");
        }
        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE).isEmpty()) {
            // This key is "experience", without the _section suffix the other keys have, and
            // DefaultFinderDetailConfiguration looks it up by this exact string.
            sectionAdapterList.add("experience");
        }
        if (finderDetailViewModel.shouldShowAccessibilityAndInformation()) {
            sectionAdapterList.add("accessibility_section");
        }

        if (!Strings.isNullOrEmpty(finderDetailViewModel.getFinderItem().getDescription())) {
            sectionAdapterList.add("description_section");
        }

        return sectionAdapterList;
    }
}
