/*
 * Static helpers that each assign one of the fragment's two package-private injected fields
 * directly, with no checks, so they must stay in the fragment's package.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

public final class DLRFastPassNoInventoryFragment_MembersInjector {

    public static void injectAnalyticsHelper(DLRFastPassNoInventoryFragment instance,
                                             AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectTime(DLRFastPassNoInventoryFragment instance, Time time) {
        instance.time = time;
    }
}
