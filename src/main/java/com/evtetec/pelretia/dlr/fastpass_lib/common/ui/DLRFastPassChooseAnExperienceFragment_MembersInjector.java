/*
 * Sets each dependency of a DLRFastPassChooseAnExperienceFragment by writing it straight into the
 * fragment's field, one static method per field. The methods keep no state and do no checks, so
 * any value passed, null included, replaces what the field held. Each method touches a separate
 * field, so the calls can run in any order. The fields must stay visible to this package for these
 * assignments to compile.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;

/**
 * The class is final and has only static methods, so it is used through its class name and never
 * subclassed.
 */
public final class DLRFastPassChooseAnExperienceFragment_MembersInjector {
  /**
   * The interaction enforcement manager is stored in the field named singleActionManager; the
   * parameter name matches the field, not the type name.
   */
  public static void injectSingleActionManager(DLRFastPassChooseAnExperienceFragment instance,
      DLRFastPassInteractionEnforcementManager singleActionManager) {
    // A second call overwrites the earlier value; only the last one assigned is kept.
    instance.singleActionManager = singleActionManager;
  }

  public static void injectAnalyticsHelper(DLRFastPassChooseAnExperienceFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /**
   * The reachability manager goes into a field named networkReachabilityController, although its
   * type name says Manager.
   */
  public static void injectNetworkReachabilityController(DLRFastPassChooseAnExperienceFragment instance,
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
   * The Time object is assigned as given, so the fragment shares whatever instance the caller
   * passes in.
   */
  public static void injectTime(DLRFastPassChooseAnExperienceFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectPremiumUpsellExperiencesManager(
      DLRFastPassChooseAnExperienceFragment instance,
      PremiumUpsellExperiencesManager premiumUpsellExperiencesManager) {
    instance.premiumUpsellExperiencesManager = premiumUpsellExperiencesManager;
  }

  public static void injectPremiumOfferPropertiesUtils(
      DLRFastPassChooseAnExperienceFragment instance,
      PremiumOfferPropertiesUtils premiumOfferPropertiesUtils) {
    instance.premiumOfferPropertiesUtils = premiumOfferPropertiesUtils;
  }

  public static void injectVendomatic(DLRFastPassChooseAnExperienceFragment instance,
      Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectAcpUtils(DLRFastPassChooseAnExperienceFragment instance,
      ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
