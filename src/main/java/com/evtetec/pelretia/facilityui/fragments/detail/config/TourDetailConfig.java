/*
 * Builds the ordered section keys for a tour detail screen from a FinderDetailViewModel, and only
 * forwards the FacilityDetailsProvider to BaseDetailConfig. After the fixed header, image, title
 * and wait time block, it appends a row_detail divider. It then adds tour times from today's
 * operating schedule, price, discounts, age and experience type facets, accessibility and the
 * description. The divider depends on the view model's show flags, while each row after it checks
 * the underlying data directly, so the two are decided independently.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class TourDetailConfig extends BaseDetailConfig {

    @Inject
    public TourDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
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
        // row_detail is added once if any of the four flags is true. For example, with only
        // shouldShowTourPriceSection() true it is still added.
        if (viewModel.shouldShowTourTimesSection() || viewModel.shouldShowTourPriceSection() || viewModel.shouldShowAgeSection() ||
                viewModel.shouldShowEntertainmentTypeSection()) {
            sections.add("row_detail");
        }
        // Tour times appear only when today's OPERATING schedule entries are non-empty. The
        // returned collection must not be null.
        if (!viewModel.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING).isEmpty()) {
            sections.add("tour_times_section");
        }
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE).isEmpty()) {
            sections.add("tour_price_section");
        }
        if (!viewModel.getFacilityDiscounts().isEmpty()) {
            sections.add("discounts_section");
        }
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }
        // The experience type row is keyed by the plain string experience, and consumers must
        // match that exact key.
        if (!viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE).isEmpty()) {
            sections.add("experience");
        }
        // Accessibility depends on a single view model flag rather than on a data check.
        if (viewModel.shouldShowAccessibilityAndInformation()) {
            sections.add("accessibility_section");
        }
        // The description stays last, and a null description counts as empty.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }

        return sections;
    }

}
