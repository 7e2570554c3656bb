/*
 * Sets each injected dependency on the fragment by assigning straight to its package-visible
 * field, with one static method per @Inject field. The methods do no checks and can be called in
 * any order, so a null argument simply leaves that field null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

public final class DLRFastPassNotSoFastParkDateFragment_MembersInjector {
    public static void injectDlrFeatureToggle(DLRFastPassNotSoFastParkDateFragment instance, DLRFastPassFeatureToggle dlrFeatureToggle) {
        instance.dlrFeatureToggle = dlrFeatureToggle;
    }

    public static void injectTime(DLRFastPassNotSoFastParkDateFragment instance, Time time) {
        instance.time = time;
    }

    public static void injectNetworkReachabilityManager(DLRFastPassNotSoFastParkDateFragment instance, DLRFastPassNetworkReachabilityManager networkReachabilityManager) {
        instance.networkReachabilityManager = networkReachabilityManager;
    }

    public static void injectSorter(DLRFastPassNotSoFastParkDateFragment instance, FastPassSorter sorter) {
        instance.sorter = sorter;
    }
}
