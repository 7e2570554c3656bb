/*
 * Static setters, one per dependency, each of which assigns a value directly to the matching
 * @Inject field of DLRFastPassMultipleRedemptionsFragment. They write to the fields without
 * checks, so the fields must stay visible to this package and not private.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;

import java.util.Map;

public final class DLRFastPassMultipleRedemptionsFragment_MembersInjector {
  /**
   * Overwrites any earlier value; nothing here checks for null or guards against being called
   * twice.
   */
  public static void injectMyPlanManager(DLRFastPassMultipleRedemptionsFragment instance,
      MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectTime(DLRFastPassMultipleRedemptionsFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectParkEntryMap(DLRFastPassMultipleRedemptionsFragment instance,
      Map<String, MyPlanParkEntry> parkEntryMap) {
    instance.parkEntryMap = parkEntryMap;
  }

  public static void injectFacilityDAO(DLRFastPassMultipleRedemptionsFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectAnalyticsHelper(DLRFastPassMultipleRedemptionsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectSorter(DLRFastPassMultipleRedemptionsFragment instance,
      MyPlanSorter sorter) {
    instance.sorter = sorter;
  }
}
