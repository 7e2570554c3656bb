/*
 * Assigns the five injected dependencies onto a given fragment instance, one static method per
 * field. Each method writes the package-private field directly, which is why this class sits in
 * the fragment's package.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

public final class DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector {
    public static void injectDlrFeatureToggle(DLRFastPassNotSoFastTimeExperienceFragment instance, DLRFastPassFeatureToggle dlrFeatureToggle) {
        instance.dlrFeatureToggle = dlrFeatureToggle;
    }

    public static void injectAnalyticsHelper(DLRFastPassNotSoFastTimeExperienceFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectNetworkReachabilityManager(DLRFastPassNotSoFastTimeExperienceFragment instance, DLRFastPassNetworkReachabilityManager networkReachabilityManager) {
        instance.networkReachabilityManager = networkReachabilityManager;
    }

    public static void injectSorter(DLRFastPassNotSoFastTimeExperienceFragment instance, FastPassSorter sorter) {
        instance.sorter = sorter;
    }

    public static void injectTime(DLRFastPassNotSoFastTimeExperienceFragment instance, Time time) {
        instance.time = time;
    }
}
