/*
 * Sets MyPlanHotelDetailFragment's injected time, Vendomatic and analytics helper fields, one
 * static method per field. Each method writes its argument directly into the field of the same
 * name and keeps no state, so the calls may come in any order.
 */
package com.evtetec.pelretia.myplanlib.fragments.hotel;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public final class MyPlanHotelDetailFragment_MembersInjector {
  public static void injectTime(MyPlanHotelDetailFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectVendomatic(MyPlanHotelDetailFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanHotelDetailFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
