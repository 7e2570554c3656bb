/*
 * Static setters that each copy one dependency into the matching field of a
 * SHDRFastPassLandingActivity. They keep no state and check nothing, so a null argument simply
 * leaves the field null. Each call overwrites any earlier value, and the calls have no required
 * order. The fields must be visible from this package, because they are written directly and not
 * through setters.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.core_fp;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.FinishActivityHandler;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;

/**
 * Has only static methods; the instance to fill is always passed in as the first argument.
 */
public final class SHDRFastPassLandingActivity_MembersInjector {
  public static void injectShdrNavigationEntriesProvider(
      SHDRFastPassLandingActivity instance,
      DLRFastPassNavigationEntriesProvider shdrNavigationEntriesProvider) {
    // The field is typed by the DLR provider interface, so any implementation of it is accepted
    // here.
    instance.shdrNavigationEntriesProvider = shdrNavigationEntriesProvider;
  }

  public static void injectFinishActivityHandler(
      SHDRFastPassLandingActivity instance, FinishActivityHandler finishActivityHandler) {
    instance.finishActivityHandler = finishActivityHandler;
  }

  public static void injectMonitor(SHDRFastPassLandingActivity instance,
      NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  public static void injectPaymentMethodsManager(SHDRFastPassLandingActivity instance,
      PaymentMethodsManager paymentMethodsManager) {
    instance.paymentMethodsManager = paymentMethodsManager;
  }

  public static void injectProfileManager(SHDRFastPassLandingActivity instance,
      SHDRFastPassProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectShdrFastPassManager(SHDRFastPassLandingActivity instance,
      SHDRFastPassManager shdrFastPassManager) {
    instance.shdrFastPassManager = shdrFastPassManager;
  }

  public static void injectAnalyticsHelper(SHDRFastPassLandingActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectShdrPremiumReviewAndPurcharUtils(
      SHDRFastPassLandingActivity instance,
      SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils) {
    instance.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils;
  }

  /**
   * Like the other setters, this assigns the reference itself, so the activity shares the same
   * ACPUtils object the caller holds.
   */
  public static void injectAcpUtils(SHDRFastPassLandingActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
