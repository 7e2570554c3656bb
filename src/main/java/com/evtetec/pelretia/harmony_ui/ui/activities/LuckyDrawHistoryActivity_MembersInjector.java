/*
 * Writes each injected dependency of LuckyDrawHistoryActivity straight into the matching field:
 * the time, the facility and view-area DAOs, the HarmonyManager, a network monitor, a splash entry
 * and a navigation-entries provider. Each method touches only its own field, so the calls can come
 * in any order. The fields must not be private for these writes to compile.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;

public final class LuckyDrawHistoryActivity_MembersInjector {
  public static void injectTime(LuckyDrawHistoryActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectFacilityDAO(LuckyDrawHistoryActivity instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectHarmonyManager(LuckyDrawHistoryActivity instance,
      HarmonyManager harmonyManager) {
    instance.harmonyManager = harmonyManager;
  }

  public static void injectViewAreaDAO(LuckyDrawHistoryActivity instance, ViewAreaDAO viewAreaDAO) {
    instance.viewAreaDAO = viewAreaDAO;
  }

  public static void injectMonitor(LuckyDrawHistoryActivity instance, NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  /**
   * SplashEntry is a type nested in LuckyDrawHistoryActivity; LuckyDrawResultActivity's injector
   * reuses the same type for its own splash entry.
   */
  public static void injectSplashEntry(LuckyDrawHistoryActivity instance,
      LuckyDrawHistoryActivity.SplashEntry splashEntry) {
    instance.splashEntry = splashEntry;
  }

  public static void injectNavigationEntriesProvider(LuckyDrawHistoryActivity instance,
      HarmonyNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }
}
