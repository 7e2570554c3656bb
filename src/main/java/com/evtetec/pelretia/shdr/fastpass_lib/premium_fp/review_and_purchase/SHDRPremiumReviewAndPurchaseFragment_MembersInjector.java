/*
 * Static setters that fill the eight @Inject fields of SHDRPremiumReviewAndPurchaseFragment on a
 * given instance. They cover the clock, FastPass manager, analytics helper, payment resource map,
 * facility DAO, facility type container, ACP utilities and review utilities. Each method writes
 * one package-visible field directly, with no null check and no other side effect, so the order of
 * calls does not matter and a null argument simply leaves that field null. Method names follow the
 * field names exactly, including shdrPremiumReviewAndPurcharUtils.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;

import java.util.Map;

public final class SHDRPremiumReviewAndPurchaseFragment_MembersInjector {
  public static void injectTime(SHDRPremiumReviewAndPurchaseFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassManager(SHDRPremiumReviewAndPurchaseFragment instance,
      SHDRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectAnalyticsHelper(SHDRPremiumReviewAndPurchaseFragment instance,
      SHDRFastPassAnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectPaymentResMap(SHDRPremiumReviewAndPurchaseFragment instance,
      Map<PaymentType, PaymentTypeRes> paymentResMap) {
    instance.paymentResMap = paymentResMap;
  }

  public static void injectFacilityDAO(SHDRPremiumReviewAndPurchaseFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectFacilityTypeContainer(SHDRPremiumReviewAndPurchaseFragment instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }

  public static void injectAcpUtils(SHDRPremiumReviewAndPurchaseFragment instance,
      ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectShdrPremiumReviewAndPurcharUtils(
      SHDRPremiumReviewAndPurchaseFragment instance,
      SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils) {
    instance.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils;
  }
}
