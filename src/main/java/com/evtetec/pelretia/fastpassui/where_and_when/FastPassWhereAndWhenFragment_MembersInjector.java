/*
 * Static setters that write each injected field of the fragment directly; there is one per
 * dependency, five in all. They can assign the fields because the fields are package-private and
 * this class is in the same package. Each setter does a plain assignment with no checks, so the
 * setters can be called in any order.
 */
package com.evtetec.pelretia.fastpassui.where_and_when;

import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassWhereAndWhenFragment_MembersInjector {

    /**
     * Overwrites whatever manager the fragment held before.
     */
    public static void injectFastPassManager(final FastPassWhereAndWhenFragment instance,
        final FastPassManager fastPassManager) {
        instance.fastPassManager = fastPassManager;
    }

    public static void injectFastPassWhenWhereAnalyticsHelper(final FastPassWhereAndWhenFragment instance,
        final FastPassWhenWhereAnalyticsHelper fastPassWhenWhereAnalyticsHelper) {
        instance.fastPassWhenWhereAnalyticsHelper = fastPassWhenWhereAnalyticsHelper;
    }

    public static void injectLocationMonitor(final FastPassWhereAndWhenFragment instance,
        final LocationMonitor locationMonitor) {
        instance.locationMonitor = locationMonitor;
    }

    /**
     * Despite its parameter name, this stores the whole map configuration, from which the fragment
     * reads the property bounds.
     */
    public static void injectCommonsMapConfiguration(final FastPassWhereAndWhenFragment instance,
        final CommonsMapConfiguration destinationPropertyBounds) {
        instance.commonsMapConfiguration = destinationPropertyBounds;
    }

    public static void injectTime(final FastPassWhereAndWhenFragment instance,
        final Time time) {
        instance.time = time;
    }
}
