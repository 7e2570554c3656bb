/*
 * Static setters that each store one dependency on a MyPlanFragment by assigning the matching
 * field directly, overwriting any earlier value, null included. There are ten setters, each
 * touching a different field, so the order in which they are called does not change the result.
 * None of them reads or checks the fragment's other state.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class MyPlanFragment_MembersInjector {
  /**
   * Stores the factory that a ViewModelProvider uses to create ViewModel instances, kept as given.
   */
  public static void injectViewModelFactory(MyPlanFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTime(MyPlanFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectVendomatic(MyPlanFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectNavigationEntriesProvider(MyPlanFragment instance,
      MyPlanNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectFacilityDAO(MyPlanFragment instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  /**
   * The ACP helper and the ACP environment are stored in two separate fields; setting one leaves
   * the other unchanged.
   */
  public static void injectAcpUtils(MyPlanFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectEnvironment(MyPlanFragment instance, ACPEnvironment environment) {
    instance.environment = environment;
  }

  /**
   * The field name keeps its lowercase "myplan" spelling, which matches the setter in the
   * change-date injector.
   */
  public static void injectMyplanManager(MyPlanFragment instance, MyPlanManager myplanManager) {
    instance.myplanManager = myplanManager;
  }

  public static void injectLoginAccountManager(MyPlanFragment instance,
      LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
