/*
 * Static setters that each write one dependency into the matching field of the
 * choose-an-experience fragment. Each setter assigns its argument directly, with no null check, so
 * passing null leaves that field null. The fields must be visible inside this package for these
 * assignments to compile. The setters share no state with each other, so the shown code requires
 * no call order.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;

public final class DLRFastPassChooseAnExperienceFragment_MembersInjector {
  /**
   * Stores the manager that enforces single interactions; the assignment replaces any earlier
   * value.
   */
  public static void injectSingleActionManager(DLRFastPassChooseAnExperienceFragment instance,
      DLRFastPassInteractionEnforcementManager singleActionManager) {
    instance.singleActionManager = singleActionManager;
  }

  public static void injectAnalyticsHelper(DLRFastPassChooseAnExperienceFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectNetworkReachabilityController(
      DLRFastPassChooseAnExperienceFragment instance,
      DLRFastPassNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectFastPassManager(DLRFastPassChooseAnExperienceFragment instance,
      DLRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectDlrFeatureToggle(DLRFastPassChooseAnExperienceFragment instance,
      DLRFastPassFeatureToggle dlrFeatureToggle) {
    instance.dlrFeatureToggle = dlrFeatureToggle;
  }

  /**
   * The clock source is injected here like the other fields.
   */
  public static void injectTime(DLRFastPassChooseAnExperienceFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectVendomatic(DLRFastPassChooseAnExperienceFragment instance,
      Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
