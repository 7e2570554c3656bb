/*
 * Static methods that each assign one injectable field of the fragment from a supplied value. They
 * write the fragment's package-private fields directly, so they only compile from the fragment's
 * own package, and they keep no state between calls.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

/**
 * Each method is a plain field assignment with no null check, so passing null leaves that field
 * null until the fragment reads it.
 */
public final class DLRFastPassNotSoFastChoosePartyFragment_MembersInjector {
  public static void injectDlrFeatureToggle(DLRFastPassNotSoFastChoosePartyFragment instance,
      DLRFastPassFeatureToggle dlrFeatureToggle) {
    instance.dlrFeatureToggle = dlrFeatureToggle;
  }

  public static void injectTime(DLRFastPassNotSoFastChoosePartyFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectAnalyticsHelper(DLRFastPassNotSoFastChoosePartyFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectNetworkReachabilityManager(
      DLRFastPassNotSoFastChoosePartyFragment instance,
      DLRFastPassNetworkReachabilityManager networkReachabilityManager) {
    instance.networkReachabilityManager = networkReachabilityManager;
  }

  public static void injectFastPassManager(DLRFastPassNotSoFastChoosePartyFragment instance,
      DLRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectSorter(DLRFastPassNotSoFastChoosePartyFragment instance,
      FastPassSorter sorter) {
    instance.sorter = sorter;
  }
}
