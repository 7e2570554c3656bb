/*
 * Builds the ordered section keys for a dining facility's detail screen. The image, title and
 * wait-time keys are always added, and optional keys are chosen from view-model checks and facet
 * lists. When meal periods are allowed and today's list is non-empty, the meal-period key takes
 * the place of the schedule and price-range keys. The dining-plans key is held back during the opp
 * flow.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class DiningDetailConfig extends BaseDetailConfig {
    /**
     * Gates meal_period_section; while it is false, the else branch below is the one taken.
     */
    private boolean showMealPeriods;

    @Inject
    public DiningDetailConfig(FacilityDetailsProvider provider) {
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

        if (finderDetailViewModel.shouldShowDiningExpSection() || finderDetailViewModel.shouldShowCuisineSection()) {
            sectionAdapterList.add("row_detail");
        }

        // The two branches exclude each other. For example, with showMealPeriods true and two meal
        // periods today, meal_period_section is added, and neither schedule_section nor
        // price_range_section can appear, even when schedule and price data exist.
        if (showMealPeriods && !finderDetailViewModel.getMealPeriodsForToday().isEmpty()) {
            sectionAdapterList.add("meal_period_section");
        } else {
            if (finderDetailViewModel.shouldShowScheduleSection()) {
                sectionAdapterList.add("schedule_section");
            }
            if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE_RANGE).isEmpty()) {
                sectionAdapterList.add("price_range_section");
            }
        }

        if(!finderDetailViewModel.getFacilityDiscounts().isEmpty()) {
            sectionAdapterList.add("discounts_section");
        }


        // The dining-plans key needs both a non-empty DINING_PLAN facet list and isOppFlow
        // returning false.
        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.DINING_PLAN).isEmpty() && !finderDetailViewModel
                .isOppFlow()) {
            sectionAdapterList.add("dining_plans_section");
        }

        // This check uses the group lookup getFacetsListForGroup, while the cuisine check below
        // uses getFacetByCategory.
        if (!finderDetailViewModel.getFacetsListForGroup(FacetCategory.FacetCategoryTypes.DINING_EXP).isEmpty()) {
            sectionAdapterList.add("dining_exp_section");
        }
        if (!finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.CUISINE).isEmpty()) {
            sectionAdapterList.add("cuisine_section");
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
