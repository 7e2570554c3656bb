/*
 * Static helpers that each assign one of the fragment's five injected fields directly on a given
 * instance. Because they write package-private fields, this class and the fragment must stay in
 * the same package.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;

public final class DLRFastPassChooseDateAndParkFragment_MembersInjector {
  /**
   * Each helper stores the value exactly as passed, with no null check and no other side effect.
   */
  public static void injectTime(DLRFastPassChooseDateAndParkFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassManager(DLRFastPassChooseDateAndParkFragment instance,
      DLRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  /**
   * The field set here is used for the connectivity checks in onParkSelected and
   * onDateSelectionChanged.
   */
  public static void injectNetworkReachabilityController(DLRFastPassChooseDateAndParkFragment instance,
      DLRFastPassNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectSingleActionManager(DLRFastPassChooseDateAndParkFragment instance,
      DLRFastPassInteractionEnforcementManager singleActionManager) {
    instance.singleActionManager = singleActionManager;
  }

  public static void injectDlrFeatureToggle(DLRFastPassChooseDateAndParkFragment instance,
      DLRFastPassFeatureToggle dlrFeatureToggle) {
    instance.dlrFeatureToggle = dlrFeatureToggle;
  }
}
