/*
 * Static setters that assign each dependency to the matching package-private @Inject field of the
 * premium not-so-fast fragment, with one method per field. They must stay in the fragment's
 * package because those fields have no access modifier. Each setter only assigns the value, so a
 * null argument is stored as is.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;

public final class SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector {
  public static void injectSorter(SHDRPremiumNotSoFastChoosePartyFragment instance,
      FastPassSorter sorter) {
    instance.sorter = sorter;
  }

  public static void injectNetworkReachabilityManager(
      SHDRPremiumNotSoFastChoosePartyFragment instance,
      DLRFastPassNetworkReachabilityManager networkReachabilityManager) {
    instance.networkReachabilityManager = networkReachabilityManager;
  }

  public static void injectMonitor(SHDRPremiumNotSoFastChoosePartyFragment instance,
      NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  public static void injectFastPassManager(SHDRPremiumNotSoFastChoosePartyFragment instance,
      SHDRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectAnalyticsHelper(SHDRPremiumNotSoFastChoosePartyFragment instance,
      SHDRFastPassAnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectTime(SHDRPremiumNotSoFastChoosePartyFragment instance, Time time) {
    instance.time = time;
  }
}
