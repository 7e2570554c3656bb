/*
 * Lets the dependency wiring set the five injected fields of
 * MyPlanFastPassCancelEntitlementActivity from outside the class, with one static setter per
 * field. Each setter assigns its argument straight to the package-visible field without a null
 * check, so a later call overwrites an earlier value and the activity sees whatever was passed
 * last.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

import java.util.List;

public final class MyPlanFastPassCancelEntitlementActivity_MembersInjector {

  public static void injectFacilityTypes(
      MyPlanFastPassCancelEntitlementActivity instance, List<FacilityType> facilityTypes) {
    instance.facilityTypes = facilityTypes;
  }

  public static void injectNetworkReachabilityController(
      MyPlanFastPassCancelEntitlementActivity instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectTime(MyPlanFastPassCancelEntitlementActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectMyPlanManager(
      MyPlanFastPassCancelEntitlementActivity instance, MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  /**
   * The field keeps its shdr-prefixed name while its type is the shared
   * MyPlanNavigationEntriesProvider, so renaming the field also means changing this setter.
   */
  public static void injectShdrNavigationEntriesProvider(
      MyPlanFastPassCancelEntitlementActivity instance,
      MyPlanNavigationEntriesProvider shdrNavigationEntriesProvider) {
    instance.shdrNavigationEntriesProvider = shdrNavigationEntriesProvider;
  }
}
