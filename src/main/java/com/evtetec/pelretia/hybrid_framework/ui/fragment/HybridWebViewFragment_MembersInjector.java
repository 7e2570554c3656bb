/*
 * Each static method writes one dependency straight into a field of a HybridWebViewFragment. These
 * fields must be reachable from this package, because the methods assign them directly and not
 * through setters. The methods don't depend on each other and can run in any order. Each call
 * overwrites the field, so a later call replaces the earlier value.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.support.acp.ACPUtils;

import java.util.HashMap;

public final class HybridWebViewFragment_MembersInjector {
  public static void injectGeoLocationUtil(HybridWebViewFragment instance,
      GeoLocationUtil geoLocationUtil) {
    instance.geoLocationUtil = geoLocationUtil;
  }

  /**
   * The map reference itself is stored, so the fragment sees any later change made to that same
   * map.
   */
  public static void injectActionHashMap(HybridWebViewFragment instance,
      HashMap<String, HybridAction> actionHashMap) {
    instance.actionHashMap = actionHashMap;
  }

  public static void injectEnvironment(HybridWebViewFragment instance,
      HybridWebViewEnvironment environment) {
    instance.environment = environment;
  }

  public static void injectLoginAccountManager(HybridWebViewFragment instance,
      LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }

  public static void injectNavigationEntriesProvider(HybridWebViewFragment instance,
      HybridNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectAcpUtils(HybridWebViewFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
