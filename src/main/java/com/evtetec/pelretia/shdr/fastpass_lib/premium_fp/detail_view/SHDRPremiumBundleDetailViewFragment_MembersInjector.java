/*
 * Static setters that each write one dependency straight into the matching field of
 * SHDRPremiumBundleDetailViewFragment, one method for each of the fragment's thirteen @Inject
 * fields. The fields have package access, so this class has to stay in the fragment's package.
 * Each method only assigns, with no null check, so a null argument is stored as it is. The methods
 * do not depend on one another, but the fragment reads several of these fields, among them
 * upgradeHelper, acpUtils and analyticsHelper, once onActivityCreated runs, so they must all be
 * set before then.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;

import java.util.List;

public final class SHDRPremiumBundleDetailViewFragment_MembersInjector {
  public static void injectFacilityDAO(SHDRPremiumBundleDetailViewFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectAnalyticsHelper(SHDRPremiumBundleDetailViewFragment instance,
      SHDRFastPassAnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectFacilityTypeContainer(SHDRPremiumBundleDetailViewFragment instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }

  /**
   * acpUtils supplies the premier access setting that the fragment passes to the adapter and uses
   * for the inventory buffer check in getShowBundle.
   */
  public static void injectAcpUtils(SHDRPremiumBundleDetailViewFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  /**
   * The list reference itself is stored, so the fragment shares the same list object with whoever
   * supplied it.
   */
  public static void injectFacilityTypes(SHDRPremiumBundleDetailViewFragment instance,
      List<FacilityType> facilityTypes) {
    instance.facilityTypes = facilityTypes;
  }

  public static void injectTime(SHDRPremiumBundleDetailViewFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectShdrPremiumReviewAndPurcharUtils(
      SHDRPremiumBundleDetailViewFragment instance,
      SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils) {
    instance.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils;
  }

  /**
   * Must be set before onActivityCreated, which fetches the remote config through this helper when
   * none is loaded.
   */
  public static void injectUpgradeHelper(SHDRPremiumBundleDetailViewFragment instance,
      UpgradeHelper upgradeHelper) {
    instance.upgradeHelper = upgradeHelper;
  }

  public static void injectScheduleDAO(SHDRPremiumBundleDetailViewFragment instance,
      ScheduleDAO scheduleDAO) {
    instance.scheduleDAO = scheduleDAO;
  }

  public static void injectProperties(SHDRPremiumBundleDetailViewFragment instance,
      List<Property> properties) {
    instance.properties = properties;
  }

  public static void injectFacetCategoryConfig(SHDRPremiumBundleDetailViewFragment instance,
      FacetCategoryConfig facetCategoryConfig) {
    instance.facetCategoryConfig = facetCategoryConfig;
  }

  public static void injectSchedulesFilter(SHDRPremiumBundleDetailViewFragment instance,
      SchedulesFilter schedulesFilter) {
    instance.schedulesFilter = schedulesFilter;
  }

  public static void injectFacilityLocationRule(SHDRPremiumBundleDetailViewFragment instance,
      FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }
}
