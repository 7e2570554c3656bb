/*
 * Resolves, for one ProjectKey, the minimum app version and the enabled flag from remote config
 * Values. Each getter builds a fresh EnumMap with an entry for every key, checks that it covers
 * all ProjectKey constants, and reads the entry for the chosen key. A null key short-circuits to
 * version "1" and enabled. Missing remote values fall back to "1" for versions and to true for
 * flags.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import static com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey.SHDR_FACIAL_PASS;
import static com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey.SHDR_FAST_PASS;
import static com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey.TICKETS_AND_PASSES;
import static com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey.TICKETS_SALES;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey;
import com.evtetec.pelretia.commons.config.model.RemoteConfig.Values;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

/**
 * <p>
 * Class help get force upgrade or enable param.
 */
public class ForceUpgradeOrEnableProvider {
    private Values values;
    private ProjectKey projectKey;

    public ForceUpgradeOrEnableProvider(Values values,
                                        ProjectKey projectKey) {
        this.values = values;
        this.projectKey = projectKey;
    }

    private Map<ProjectKey, String> createMinAppVersionMap() {
        EnumMap<ProjectKey, String> minAppVersionMap = Maps.newEnumMap(ProjectKey.class);

        minAppVersionMap.put(TICKETS_AND_PASSES, getInnerMinAppVersion(values.getMinAppVersionCodeForMyTicketsAndroid()));
        minAppVersionMap.put(TICKETS_SALES, getInnerMinAppVersion(values.getMinAppVersionCodeForTicketSalesAndroid()));
        minAppVersionMap.put(SHDR_FAST_PASS, getInnerMinAppVersion(values.getMinAppVersionCodeForPremierAccessAndroid()));
        minAppVersionMap.put(SHDR_FACIAL_PASS, getInnerMinAppVersion(values.getMinAppVersionCodeForFacialPassAndroid()));
        // If a ProjectKey constant is added without a mapping here, the map is smaller than
        // values().length and an IllegalStateException is thrown on every lookup.
        if (ProjectKey.values().length != minAppVersionMap.size()) {
            throw new IllegalStateException("Not all ProjectKey are mapped for minAppVersionMap.");
        }
        return minAppVersionMap;
    }

    private Map<ProjectKey, Boolean> createIsEnabledMap() {
        EnumMap<ProjectKey, Boolean> isEnabledMap = Maps.newEnumMap(ProjectKey.class);

        // TICKETS_AND_PASSES has no enable switch in Values, so it is fixed to true.
        isEnabledMap.put(TICKETS_AND_PASSES, true);
        isEnabledMap.put(TICKETS_SALES, isInnerEnabled(values.getEnableTicketSales()));
        isEnabledMap.put(SHDR_FAST_PASS, isInnerEnabled(values.getEnablePremierAccess()));
        isEnabledMap.put(SHDR_FACIAL_PASS, isInnerEnabled(values.getEnableFacialPass()));
        if (ProjectKey.values().length != isEnabledMap.size()) {
            throw new IllegalStateException("Not all ProjectKey are mapped for isEnabledMap.");
        }
        return isEnabledMap;
    }

    public String getMinAppVersion() {
        if (projectKey == null) {
            return "1";
        }
        return createMinAppVersionMap().get(projectKey);
    }

    public boolean isEnabled() {
        if (projectKey == null) {
            return true;
        }
        return createIsEnabledMap().get(projectKey);
    }


    private String getInnerMinAppVersion(String version) {

        // A null or empty version becomes "1": null gives "1", and "45" stays "45". UpgradeHelper
        // parses the result with Integer.parseInt.
        return Strings.isNullOrEmpty(version) ? "1" : version;
    }

    private boolean isInnerEnabled(Boolean isEnabled) {
        // Only an explicit false disables a project; null counts as enabled.
        return isEnabled != null ? isEnabled : true;
    }
}
