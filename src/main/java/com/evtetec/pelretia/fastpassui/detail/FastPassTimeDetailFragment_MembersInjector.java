/*
 * Sets the fragment's package-visible analytics helper field to the given instance, the only
 * member this injector fills.
 */
package com.evtetec.pelretia.fastpassui.detail;

import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;

public final class FastPassTimeDetailFragment_MembersInjector {
    public static void injectFastPassDetailViewAnalyticsHelper(FastPassTimeDetailFragment instance, FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper) {
        instance.fastPassDetailViewAnalyticsHelper = fastPassDetailViewAnalyticsHelper;
    }
}
