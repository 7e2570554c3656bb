/*
 * Static setters that fill the injectable fields of a MyPlanActivity, one dependency per method,
 * each by a single direct field assignment with no checks. An injector calls them on an activity
 * instance that already exists, so each field stays unset until its setter has run, and activity
 * code that reads these fields must run after injection. The setters do not depend on one another
 * and may be called in any order.
 */
package com.evtetec.pelretia.myplanlib.activities;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

/**
 * Keeps no state of its own; every member is static and works only through the instance passed in.
 */
public final class MyPlanActivity_MembersInjector {
  /**
   * A null argument is accepted and simply leaves the field null; none of these setters validate
   * what they receive.
   */
  public static void injectViewModelFactory(MyPlanActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVendomatic(MyPlanActivity instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectMyplanAnalyticsHelper(MyPlanActivity instance,
      MyPlansAnalyticsHelper myplanAnalyticsHelper) {
    instance.myplanAnalyticsHelper = myplanAnalyticsHelper;
  }

  public static void injectNavigationEntriesProvider(MyPlanActivity instance,
      MyPlanNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectEnvironment(MyPlanActivity instance, MyPlanEnvironment environment) {
    instance.environment = environment;
  }

  public static void injectHybridWebviewManager(MyPlanActivity instance,
      HybridWebViewManager hybridWebviewManager) {
    instance.hybridWebviewManager = hybridWebviewManager;
  }

  public static void injectCalendarDataManager(MyPlanActivity instance,
      CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }

  public static void injectMyplanNetworkReachabilityManager(MyPlanActivity instance,
      MyPlanNetworkReachabilityManager myplanNetworkReachabilityManager) {
    instance.myplanNetworkReachabilityManager = myplanNetworkReachabilityManager;
  }

  public static void injectMyplanManager(MyPlanActivity instance, MyPlanManager myplanManager) {
    instance.myplanManager = myplanManager;
  }

  public static void injectAcpUtils(MyPlanActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
