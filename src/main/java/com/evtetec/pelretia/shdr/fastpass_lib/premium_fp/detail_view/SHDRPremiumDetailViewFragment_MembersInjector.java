/*
 * Static setters that write each dependency straight into the matching field of a
 * SHDRPremiumDetailViewFragment instance, one method per field. Each method is a single assignment
 * with no null check and no return value, so passing null clears the field and a second call keeps
 * only the last value. The methods share no state and touch no other field, so they can run in any
 * order. The fragment's fields must stay reachable from this package, since the assignments write
 * them directly.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;

import java.util.List;

public final class SHDRPremiumDetailViewFragment_MembersInjector {
  /**
   * Works on an instance that already exists rather than building one, so it can fill a fragment
   * the platform has created.
   */
  public static void injectFacetCategoryConfig(SHDRPremiumDetailViewFragment instance,
      FacetCategoryConfig facetCategoryConfig) {
    instance.facetCategoryConfig = facetCategoryConfig;
  }

  public static void injectFacilityTypes(SHDRPremiumDetailViewFragment instance,
      List<FacilityType> facilityTypes) {
    // The list reference itself is stored, so later changes the caller makes to that list show
    // through in the fragment.
    instance.facilityTypes = facilityTypes;
  }

  public static void injectFacilityDAO(SHDRPremiumDetailViewFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectFacilityTypeContainer(SHDRPremiumDetailViewFragment instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }

  public static void injectScheduleDAO(SHDRPremiumDetailViewFragment instance,
      ScheduleDAO scheduleDAO) {
    instance.scheduleDAO = scheduleDAO;
  }

  public static void injectWaitTimesUpdateTask(SHDRPremiumDetailViewFragment instance,
      WaitTimesUpdateTask waitTimesUpdateTask) {
    instance.waitTimesUpdateTask = waitTimesUpdateTask;
  }

  public static void injectSchedulesFilter(SHDRPremiumDetailViewFragment instance,
      SchedulesFilter schedulesFilter) {
    instance.schedulesFilter = schedulesFilter;
  }

  public static void injectTime(SHDRPremiumDetailViewFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectAnalyticsHelper(SHDRPremiumDetailViewFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectShdrFastPassAnalyticsHelper(SHDRPremiumDetailViewFragment instance,
      SHDRFastPassAnalyticsHelper shdrFastPassAnalyticsHelper) {
    instance.shdrFastPassAnalyticsHelper = shdrFastPassAnalyticsHelper;
  }

  public static void injectAcpUtils(SHDRPremiumDetailViewFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectFacilityLocationRule(SHDRPremiumDetailViewFragment instance,
      FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectProperties(SHDRPremiumDetailViewFragment instance,
      List<Property> properties) {
    // As with facilityTypes, the caller's list is shared by reference and not copied.
    instance.properties = properties;
  }

  public static void injectUpgradeHelper(SHDRPremiumDetailViewFragment instance,
      UpgradeHelper upgradeHelper) {
    instance.upgradeHelper = upgradeHelper;
  }
}
