/*
 * Assigns each of the four injected dependencies of MyPlanOrderHistoryFragment (Time,
 * MyPlanManager, the network reachability manager and the analytics helper) to the fragment's
 * package-visible field of the same name. Each static method does one plain assignment with no
 * null check, so a null argument leaves that field null. The fragment checks myPlanManager and
 * myPlansAnalyticsHelper for null before using them.
 */
package com.evtetec.pelretia.myplanlib.fragments.orderhistory;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public final class MyPlanOrderHistoryFragment_MembersInjector {
  public static void injectTime(MyPlanOrderHistoryFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectMyPlanManager(MyPlanOrderHistoryFragment instance,
      MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectNetworkReachabilityManager(MyPlanOrderHistoryFragment instance,
      MyPlanNetworkReachabilityManager networkReachabilityManager) {
    instance.networkReachabilityManager = networkReachabilityManager;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanOrderHistoryFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
