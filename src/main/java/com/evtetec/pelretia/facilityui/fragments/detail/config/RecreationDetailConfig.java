/*
 * Builds the ordered section keys for a recreation detail screen from a FinderDetailViewModel. The
 * FacilityDetailsProvider is only handed to BaseDetailConfig. A fixed header, image, title and
 * wait time block comes first. Optional rows follow: a row_detail divider, schedule, activity type
 * and age facets, then the description. The divider's condition and each facet row's condition are
 * checked separately against the view model.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Defines Recreation detail sections.
 */
public class RecreationDetailConfig extends BaseDetailConfig {

    @Inject
    public RecreationDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    @Override
    public List<String> getSections(FinderDetailViewModel viewModel) {
        List<String> sections = Lists.newArrayList();

        if (!Strings.isNullOrEmpty(viewModel.getHeaderTitle())) {
            sections.add("header_section");
        }
        sections.add("image_section");
        sections.add("title_section");
        if (viewModel.isShowImportantInfo()) {
            sections.add("important_info_section");
        }
        sections.add("wait_time_and_cta_section");

        if (viewModel.isShowPromotion()) {
            sections.add("promotion_section");
        }
        // row_detail goes in once, ahead of the schedule and facet rows, when any of the three
        // show flags is true. For example, with only shouldShowAgeSection() true it is still
        // added, even though shouldShowScheduleSection() is false.
        if (viewModel.shouldShowScheduleSection() || viewModel.shouldShowActivityTypeSection() || viewModel.shouldShowAgeSection()) {
            sections.add("row_detail");
        }
        if (viewModel.shouldShowScheduleSection()) {
            sections.add("schedule_section");
        }
        // getFacetByCategory must return a non-null collection. An empty one leaves the activity
        // type row out.
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE).isEmpty()) {
            sections.add("activity_type_section");
        }
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }

        // The description comes last, and a null description counts as empty.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }

        return sections;
    }
}
