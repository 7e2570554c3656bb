/*
 * Static setters that each write one dependency of a SHDRPremiumLandingActivity straight into its
 * matching field. Every method is a single assignment with no checks, so the target fields must be
 * reachable from this package and the calls can run in any order. A null argument simply
 * overwrites the field with null. Nothing here builds or validates the dependencies, so the caller
 * must supply instances that are already set up.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;

/**
 * The class is final, has only static methods and keeps no state of its own, so injections into
 * different activity instances never affect each other.
 */
public final class SHDRPremiumLandingActivity_MembersInjector {
    public static void injectNetworkHandler(final SHDRPremiumLandingActivity instance, final DLRFastPassNetworkReachabilityManager networkHandler ) {
        instance.networkHandler = networkHandler;
    }

    public static void injectFastPassManager(final SHDRPremiumLandingActivity instance, final DLRFastPassManager fastPassManager ) {
        instance.fastPassManager = fastPassManager;
    }

    public static void injectNavigationEntriesProvider(final SHDRPremiumLandingActivity instance, final DLRFastPassNavigationEntriesProvider navigationEntriesProvider ) {
        instance.navigationEntriesProvider = navigationEntriesProvider;
    }

    public static void injectTime(final SHDRPremiumLandingActivity instance, final Time time ) {
        instance.time = time;
    }

    public static void injectAnalyticsHelper(final SHDRPremiumLandingActivity instance, final SHDRFastPassAnalyticsHelper analyticsHelper ) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectMonitor(final SHDRPremiumLandingActivity instance, final NetworkConnectMonitor monitor ) {
        instance.monitor = monitor;
    }

    /**
     * Calling this again after setup replaces the environment the activity holds, and code that
     * has already read the old value keeps that old reference.
     */
    public static void injectFastPassEnvironment(final SHDRPremiumLandingActivity instance, final FastPassEnvironment fastPassEnvironment ) {
        instance.fastPassEnvironment = fastPassEnvironment;
    }

    /**
     * The parameter and field names keep their spelling as declared, so renaming the field in the
     * activity requires the same change here.
     */
    public static void injectShdrPremiumReviewAndPurcharUtils(final SHDRPremiumLandingActivity instance, final SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils ) {
        instance.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils;
    }

    /**
     * The activity stores the given ACPUtils reference itself rather than a copy of it.
     */
    public static void injectAcpUtils(final SHDRPremiumLandingActivity instance, final ACPUtils acpUtils ) {
        instance.acpUtils = acpUtils;
    }
}
