/*
 * Static setters that each copy one dependency into the matching package-visible @Inject field of
 * a MyPlanEarlyEntryRedemptionFragment. The fragment's own injection step fills these fields in
 * onActivityCreated before it reads the remote config, builds the views or requests a QR code.
 * Setters are independent of each other and can run in any order. None checks its argument, so a
 * null passed in is stored as is and would only fail later, when the fragment uses that field.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

public final class MyPlanEarlyEntryRedemptionFragment_MembersInjector {
  public static void injectTime(MyPlanEarlyEntryRedemptionFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFacilityDAO(MyPlanEarlyEntryRedemptionFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectSorter(MyPlanEarlyEntryRedemptionFragment instance,
      MyPlanSorter sorter) {
    instance.sorter = sorter;
  }

  public static void injectNetworkReachabilityController(
      MyPlanEarlyEntryRedemptionFragment instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectMyPlanManager(MyPlanEarlyEntryRedemptionFragment instance,
      MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  /**
   * The fragment uses this generator for QR codes only when it is a QRcodeImageGenerator;
   * otherwise it creates its own.
   */
  public static void injectBarcodeImageGenerator(MyPlanEarlyEntryRedemptionFragment instance,
      BarcodeImageGenerator barcodeImageGenerator) {
    instance.barcodeImageGenerator = barcodeImageGenerator;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanEarlyEntryRedemptionFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  public static void injectVendomatic(MyPlanEarlyEntryRedemptionFragment instance,
      Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
