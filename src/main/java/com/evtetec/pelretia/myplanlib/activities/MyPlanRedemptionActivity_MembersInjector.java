/*
 * Sets the four injected fields of MyPlanRedemptionActivity from outside the class, with one
 * static setter per field, each assigning its argument without a null check. The network
 * reachability manager goes into a field named networkHandler, so the activity refers to it by
 * that name.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

public final class MyPlanRedemptionActivity_MembersInjector {

  public static void injectTime(MyPlanRedemptionActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectNavigationEntriesProvider(
      MyPlanRedemptionActivity instance,
      MyPlanNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectNetworkHandler(
      MyPlanRedemptionActivity instance, MyPlanNetworkReachabilityManager networkHandler) {
    instance.networkHandler = networkHandler;
  }

  public static void injectBarcodeImageGenerator(
      MyPlanRedemptionActivity instance, BarcodeImageGenerator barcodeImageGenerator) {
    instance.barcodeImageGenerator = barcodeImageGenerator;
  }
}
