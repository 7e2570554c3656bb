/*
 * Static setters that each copy one dependency into the matching package-visible field of a
 * MyPlanEarlyEntryDetailFragment. Setters are independent and may be called in any order. None
 * checks its argument, so a null passed in is stored as is.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public final class MyPlanEarlyEntryDetailFragment_MembersInjector {
  /**
   * Writes straight to the field, with no check or copy, so the fragment uses exactly the
   * reference given.
   */
  public static void injectNetworkReachabilityController(MyPlanEarlyEntryDetailFragment instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanEarlyEntryDetailFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  public static void injectTime(MyPlanEarlyEntryDetailFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectVendomatic(MyPlanEarlyEntryDetailFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
