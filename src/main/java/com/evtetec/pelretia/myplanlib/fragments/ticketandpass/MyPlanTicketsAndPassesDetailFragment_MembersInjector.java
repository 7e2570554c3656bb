/*
 * Sets the seven dependencies of the tickets-and-passes detail fragment by writing each one
 * straight into a non-private field of the given instance, through its own static method. The
 * methods don't depend on each other, so they can run in any order, and each overwrites its field
 * without checking the value. Because they touch the fields directly, those fields must stay
 * visible within this package; making one private breaks the matching method here.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

/**
 * Each method takes the target instance first and the value second, with no return value.
 */
public final class MyPlanTicketsAndPassesDetailFragment_MembersInjector {
  public static void injectCalendarDataManager(MyPlanTicketsAndPassesDetailFragment instance,
      CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }

  public static void injectHybridWebViewManager(MyPlanTicketsAndPassesDetailFragment instance,
      HybridWebViewManager hybridWebViewManager) {
    instance.hybridWebViewManager = hybridWebViewManager;
  }

  public static void injectBlockoutManager(MyPlanTicketsAndPassesDetailFragment instance,
      BlockoutManager blockoutManager) {
    instance.blockoutManager = blockoutManager;
  }

  public static void injectVendomatic(MyPlanTicketsAndPassesDetailFragment instance,
      Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectTime(MyPlanTicketsAndPassesDetailFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanTicketsAndPassesDetailFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  public static void injectAcpUtils(MyPlanTicketsAndPassesDetailFragment instance,
      ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
