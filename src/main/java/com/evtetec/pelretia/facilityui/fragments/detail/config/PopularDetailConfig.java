/*
 * Builds the ordered list of section keys for a detail screen of a popular facility type. The
 * constructor passes the details provider up to BaseDetailConfig and keeps the FacilityUIManager
 * and LocationMonitor, which getSections hands to the view model's find-it and popular-food
 * checks. getSections always starts with "title_section" and then appends each optional section
 * whose view-model check returns true, in a fixed order.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Configuration that configures sections for a popular {@link
 * com.evtetec.pelretia.facilityui.model.FacilityType}
 */
public class PopularDetailConfig extends BaseDetailConfig {

  private FacilityUIManager facilityUIManager;
  private LocationMonitor locationMonitor;

  @Inject
  public PopularDetailConfig(final FacilityDetailsProvider detailsProvider,
      final FacilityUIManager facilityUIManager,
      final LocationMonitor locationMonitor) {
    super(detailsProvider);
    this.facilityUIManager = facilityUIManager;
    this.locationMonitor = locationMonitor;
  }

  @Override
  public List<String> getSections(FinderDetailViewModel facilityDetailViewData) {
    // A new list is built on each call. The order of the adds sets the order of the result: if
    // only the coupon and popular-food checks pass, the result is [title_section, coupon_section,
    // popular_food_section].
    List<String> sections = Lists.newArrayList();
    sections.add("title_section");

    if (facilityDetailViewData.isShowPopularSectionImportantInfo()) {
      sections.add("important_info_section");
    }

    if (facilityDetailViewData.isShowFindItHereSection(facilityUIManager, locationMonitor)) {
      sections.add("show_find_it_section");
    }

    if (facilityDetailViewData.isShowCouponSection()) {
      sections.add("coupon_section");
    }

    if (facilityDetailViewData.isShowPopularFoodSection(facilityUIManager)) {
      sections.add("popular_food_section");
    }

    return sections;
  }
}
