/*
 * Sets the injected dependencies of MyPlanFastPassRedemptionFragment, one static method per field:
 * time, facility DAO, analytics helper, sorter, plan manager, barcode generator and ACP utilities.
 * Each method writes its argument straight into the fragment's field of the same name, with no
 * null check. The methods keep no state of their own and do not depend on each other, so they can
 * run in any order, and calling one again replaces the earlier value.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

/**
 * Final and made only of static methods, so it is never instantiated and holds no state between
 * calls.
 */
public final class MyPlanFastPassRedemptionFragment_MembersInjector {
  public static void injectTime(MyPlanFastPassRedemptionFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFacilityDAO(MyPlanFastPassRedemptionFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanFastPassRedemptionFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  public static void injectSorter(MyPlanFastPassRedemptionFragment instance, MyPlanSorter sorter) {
    instance.sorter = sorter;
  }

  public static void injectMyPlanManager(MyPlanFastPassRedemptionFragment instance,
      MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectGenerator(MyPlanFastPassRedemptionFragment instance,
      BarcodeImageGenerator generator) {
    instance.generator = generator;
  }

  public static void injectAcpUtils(MyPlanFastPassRedemptionFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
