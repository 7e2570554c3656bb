/*
 * Static setters that assign PaymentMethodFragment's analytics helper and payment resource map
 * straight into the package-visible @Inject fields of a given instance, without checks.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;

import java.util.Map;

public final class PaymentMethodFragment_MembersInjector {
  public static void injectAnalyticsHelper(PaymentMethodFragment instance,
      SHDRFastPassAnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectPaymentResMap(PaymentMethodFragment instance,
      Map<PaymentType, PaymentTypeRes> paymentResMap) {
    instance.paymentResMap = paymentResMap;
  }
}
