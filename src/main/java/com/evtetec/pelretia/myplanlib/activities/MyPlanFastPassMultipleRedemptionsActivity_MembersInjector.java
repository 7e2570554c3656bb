/*
 * Lets the dependency wiring fill the six injected fields of
 * MyPlanFastPassMultipleRedemptionsActivity, with one static setter per field and no null check.
 * The activity runs its injection in onCreate before initData, which reads the DAO, time, park
 * entry map and plan manager, so those must be set by then.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

import java.util.Map;

public final class MyPlanFastPassMultipleRedemptionsActivity_MembersInjector {

  public static void injectTime(MyPlanFastPassMultipleRedemptionsActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectDlrFacilityDAO(
      MyPlanFastPassMultipleRedemptionsActivity instance, FacilityDAO dlrFacilityDAO) {
    instance.dlrFacilityDAO = dlrFacilityDAO;
  }

  /**
   * initData falls back to the first entry of this map when a facility has no ancestor theme park
   * id, so the injected map needs at least one entry.
   */
  public static void injectParkEntryMap(
      MyPlanFastPassMultipleRedemptionsActivity instance,
      Map<String, MyPlanParkEntry> parkEntryMap) {
    instance.parkEntryMap = parkEntryMap;
  }

  public static void injectMyPlanManager(
      MyPlanFastPassMultipleRedemptionsActivity instance, MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectNetworkReachabilityController(
      MyPlanFastPassMultipleRedemptionsActivity instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectBarcodeImageGenerator(
      MyPlanFastPassMultipleRedemptionsActivity instance,
      BarcodeImageGenerator barcodeImageGenerator) {
    instance.barcodeImageGenerator = barcodeImageGenerator;
  }
}
