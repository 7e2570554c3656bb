/*
 * Sets the five injected fields of MyPlanOrderHistoryActivity from outside the class, with one
 * static setter per field. Each setter writes its argument directly into the package-visible field
 * without checking for null, so calling a setter again replaces the earlier dependency.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

public final class MyPlanOrderHistoryActivity_MembersInjector {

  public static void injectMyPlanManager(
      MyPlanOrderHistoryActivity instance, MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectMyPlanNavigationEntriesProvider(
      MyPlanOrderHistoryActivity instance,
      MyPlanNavigationEntriesProvider myPlanNavigationEntriesProvider) {
    instance.myPlanNavigationEntriesProvider = myPlanNavigationEntriesProvider;
  }

  public static void injectMyPlanNetworkReachabilityManager(
      MyPlanOrderHistoryActivity instance,
      MyPlanNetworkReachabilityManager myPlanNetworkReachabilityManager) {
    instance.myPlanNetworkReachabilityManager = myPlanNetworkReachabilityManager;
  }

  public static void injectVendomatic(MyPlanOrderHistoryActivity instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  /**
   * The ACP helper comes from the shdr support library package, while the other four dependencies
   * come from pelretia packages.
   */
  public static void injectAcpUtils(MyPlanOrderHistoryActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
