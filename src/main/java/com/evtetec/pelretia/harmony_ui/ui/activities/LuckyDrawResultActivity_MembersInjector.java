/*
 * Writes each injected dependency of LuckyDrawResultActivity directly into its field: the time,
 * the facility and view-area DAOs, the HarmonyManager, ACPUtils, a network monitor, a splash entry
 * and a navigation-entries provider. Every method sets one field on its own, so the order of calls
 * does not matter. The fields must stay non-private for these writes to compile.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;

public final class LuckyDrawResultActivity_MembersInjector {
  public static void injectTime(LuckyDrawResultActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectFacilityDAO(LuckyDrawResultActivity instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectHarmonyManager(LuckyDrawResultActivity instance,
      HarmonyManager harmonyManager) {
    instance.harmonyManager = harmonyManager;
  }

  public static void injectViewAreaDAO(LuckyDrawResultActivity instance, ViewAreaDAO viewAreaDAO) {
    instance.viewAreaDAO = viewAreaDAO;
  }

  public static void injectAcpUtils(LuckyDrawResultActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectMonitor(LuckyDrawResultActivity instance, NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  /**
   * The splash entry uses the SplashEntry type nested in LuckyDrawHistoryActivity, the same type
   * the history activity's injector sets.
   */
  public static void injectSplashEntry(LuckyDrawResultActivity instance,
      LuckyDrawHistoryActivity.SplashEntry splashEntry) {
    instance.splashEntry = splashEntry;
  }

  public static void injectNavigationEntriesProvider(LuckyDrawResultActivity instance,
      HarmonyNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }
}
