/*
 * Builds the ordered section keys for a shop detail screen from a FinderDetailViewModel, and
 * forwards the FacilityDetailsProvider to BaseDetailConfig. After the always-present image, title
 * and wait time keys, it adds rows in this order as the view model allows: important info,
 * promotion, a row_detail divider, schedule, discounts, merchandise facets and description.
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
 * Defines Shop detail sections.
 */
public class ShopDetailConfig extends BaseDetailConfig {

    @Inject
    public ShopDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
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
        // row_detail is added once when either the schedule flag or the merchandise flag is true,
        // and always before the rows it precedes.
        if (viewModel.shouldShowScheduleSection() || viewModel.shouldShowMerchandiseSection()) {
            sections.add("row_detail");
        }
        if (viewModel.shouldShowScheduleSection()) {
            sections.add("schedule_section");
        }

        // getFacilityDiscounts() must return a non-null collection. The discounts row sits between
        // schedule and merchandise.
        if (!viewModel.getFacilityDiscounts().isEmpty()) {
            sections.add("discounts_section");
        }
        // Example: with the schedule flag false, the merchandise flag true, no discounts and
        // merchandise facets present, the tail of the list is row_detail, merchandise_section.
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.MERCHANDISE).isEmpty()) {
            sections.add("merchandise_section");
        }
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
