/*
 * Provides one static setter per dependency of DashboardAnonymousFragment, each writing its
 * argument directly into the matching protected field, which same-package access allows. The
 * setters are independent, so their order does not matter. The adapter and dashboard configuration
 * must be set before onCreateView reads them.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class DashboardAnonymousFragment_MembersInjector {
  public static void injectProfileManager(
      DashboardAnonymousFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectDashboardAdapter(
      DashboardAnonymousFragment instance, DashboardAdapter dashboardAdapter) {
    instance.dashboardAdapter = dashboardAdapter;
  }

  public static void injectDashboardConfig(
      DashboardAnonymousFragment instance, DashboardConfig dashboardConfig) {
    instance.dashboardConfig = dashboardConfig;
  }

  public static void injectAppConfig(
      DashboardAnonymousFragment instance, AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLoginAccountManager(
      DashboardAnonymousFragment instance, LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
