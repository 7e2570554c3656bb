/*
 * Static setters that put each dependency of a SHDRPremiumSelectExperienceFragment directly into
 * the fragment field of the same name. Every method is one assignment with no checks, so the calls
 * can run in any order and a null argument leaves that field null. The fields must be visible from
 * this package for these assignments to compile.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;

import java.util.List;

/**
 * The class keeps no state, so one set of calls affects only the fragment instance that is passed
 * in.
 */
public final class SHDRPremiumSelectExperienceFragment_MembersInjector {
    public static void injectFastpassManager(final SHDRPremiumSelectExperienceFragment instance, final SHDRFastPassManager fastpassManager ) {
        instance.fastpassManager = fastpassManager;
    }

    /**
     * The parameter is typed as the general RemoteConfigManager, so any instance of that type is
     * accepted even though the field name refers to FastPass.
     */
    public static void injectShdrFastPassRemoteConfigManager(final SHDRPremiumSelectExperienceFragment instance, final RemoteConfigManager shdrFastPassRemoteConfigManager) {
        instance.shdrFastPassRemoteConfigManager = shdrFastPassRemoteConfigManager;
    }

    public static void injectAnalyticsHelper(final SHDRPremiumSelectExperienceFragment instance, final SHDRFastPassAnalyticsHelper analyticsHelper ) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSchedulesAndWaitTimesWrapper(final SHDRPremiumSelectExperienceFragment instance, final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper ) {
        instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    /**
     * The fragment keeps the caller's list reference, not a copy, so any later change to that list
     * is visible to the fragment.
     */
    public static void injectFastPassParks(final SHDRPremiumSelectExperienceFragment instance, final List<FastPassParks> fastPassParks ) {
        instance.fastPassParks = fastPassParks;
    }

    public static void injectAcpUtils(final SHDRPremiumSelectExperienceFragment instance, final ACPUtils acpUtils ) {
        instance.acpUtils = acpUtils;
    }

    public static void injectUpgradeHelper(final SHDRPremiumSelectExperienceFragment instance, final UpgradeHelper upgradeHelper) {
        instance.upgradeHelper = upgradeHelper;
    }

    /**
     * A second call replaces the sorter, and the fragment then uses whichever sorter was assigned
     * most recently.
     */
    public static void injectSorter(final SHDRPremiumSelectExperienceFragment instance, final FastPassSorter sorter) {
        instance.sorter = sorter;
    }
}
