/*
 * Static helpers that each assign one dependency straight into a package-visible field of
 * SHDRPremiumConfirmationFragment: the fast pass manager, time, analytics helper, payment resource
 * map and ACP utils. Calls can come in any order. Each call only overwrites its own field, so the
 * fragment must not use a field before its helper has run.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;

import java.util.Map;

public final class SHDRPremiumConfirmationFragment_MembersInjector {

    public static void injectFastPassManager(
            SHDRPremiumConfirmationFragment premiumConfirmationFragment,
            SHDRFastPassManager fastPassManager) {
        premiumConfirmationFragment.fastPassManager = fastPassManager;
    }

    public static void injectTime(SHDRPremiumConfirmationFragment premiumConfirmationFragment,
            Time time) {
        premiumConfirmationFragment.time = time;
    }

    public static void injectAnalyticsHelper(
            SHDRPremiumConfirmationFragment premiumConfirmationFragment,
            SHDRFastPassAnalyticsHelper analyticsHelper) {
        premiumConfirmationFragment.analyticsHelper = analyticsHelper;
    }

    /**
     * The map gives a name and icon resource for each PaymentType.
     */
    public static void injectPaymentResMap(
            SHDRPremiumConfirmationFragment premiumConfirmationFragment,
            Map<PaymentType, PaymentTypeRes> paymentResMap) {
        premiumConfirmationFragment.paymentResMap = paymentResMap;
    }

    public static void injectAcpUtils(SHDRPremiumConfirmationFragment premiumConfirmationFragment,
            ACPUtils acpUtils) {
        premiumConfirmationFragment.acpUtils = acpUtils;
    }
}
