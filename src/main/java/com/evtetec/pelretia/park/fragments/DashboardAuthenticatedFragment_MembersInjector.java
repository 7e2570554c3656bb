/*
 * Sets each injected field of a DashboardAuthenticatedFragment from a supplied value, with one
 * static method per field. The methods write the fields directly, which works because those fields
 * are protected or package-private and this class is in the fragment's package. Nothing is
 * checked: a null argument is stored as null, and the calls may come in any order.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;

import java.util.Map;

/**
 * The class is final and has only static methods, so it holds no state.
 */
public final class DashboardAuthenticatedFragment_MembersInjector {
  public static void injectDashboardConfig(DashboardAuthenticatedFragment instance,
      DashboardConfig dashboardConfig) {
    instance.dashboardConfig = dashboardConfig;
  }

  public static void injectDashboardAdapter(DashboardAuthenticatedFragment instance,
      DashboardAdapter dashboardAdapter) {
    instance.dashboardAdapter = dashboardAdapter;
  }

  public static void injectSectionAdapters(DashboardAuthenticatedFragment instance,
      Map<Integer, DelegateAdapter> sectionAdapters) {
    instance.sectionAdapters = sectionAdapters;
  }

  public static void injectLinkCategoryProvider(DashboardAuthenticatedFragment instance,
      DashboardLinkCategoryProvider linkCategoryProvider) {
    instance.linkCategoryProvider = linkCategoryProvider;
  }

  public static void injectMyPlanSelectionUpdateTask(DashboardAuthenticatedFragment instance,
      SHDRMyPlanSelectionUpdateTask myPlanSelectionUpdateTask) {
    instance.myPlanSelectionUpdateTask = myPlanSelectionUpdateTask;
  }

  public static void injectFacilityDAO(DashboardAuthenticatedFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }
}
