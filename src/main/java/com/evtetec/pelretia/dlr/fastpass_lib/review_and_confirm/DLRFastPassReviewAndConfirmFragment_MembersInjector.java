/*
 * Static methods that each copy one supplied dependency straight into the matching field of a
 * given fragment instance. The fields are written directly, so they must be non-private and
 * visible in this package. The methods keep no state, so they can run in any order, and each call
 * overwrites the previous value without a null check.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;

public final class DLRFastPassReviewAndConfirmFragment_MembersInjector {
    
    /**
     * Assigns the manager the fragment uses; a null instance makes the assignment throw
     * NullPointerException.
     */
    public static void injectFastPassManager(
            DLRFastPassReviewAndConfirmFragment instance, DLRFastPassManager fastPassManager) {

        instance.fastPassManager = fastPassManager;
    }

    public static void injectTime(DLRFastPassReviewAndConfirmFragment instance,
                                  Time time) {
        instance.time = time;
    }

    public static void injectDlrFeatureToggle(
            DLRFastPassReviewAndConfirmFragment instance,
            DLRFastPassFeatureToggle dlrFeatureToggle) {

        instance.dlrFeatureToggle = dlrFeatureToggle;
    }

    public static void injectFastPassReviewAndConfirmAnalyticsHelper(
            DLRFastPassReviewAndConfirmFragment instance,
            FastPassReviewAndConfirmAnalyticsHelper fastPassReviewAndConfirmAnalyticsHelper) {

        instance.fastPassReviewAndConfirmAnalyticsHelper = fastPassReviewAndConfirmAnalyticsHelper;
    }

    public static void injectNetworkReachabilityController(
            DLRFastPassReviewAndConfirmFragment instance,
            DLRFastPassNetworkReachabilityManager networkReachabilityController) {

        instance.networkReachabilityController = networkReachabilityController;
    }

    public static void injectAcpUtils(DLRFastPassReviewAndConfirmFragment instance, ACPUtils acpUtils) {
        instance.acpUtils = acpUtils;
    }
}
