package com.evtetec.pelretia.support.remoteconfig;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Helper to access @{@link UpgradeHelper.ProjectKey}'s minAppVersionCodeForXXXX and enableXXXX
 */

public class ForceUpgradeOrEnableProvider {

    private UpgradeHelper.ProjectKey projectKey;

    private RemoteConfig.Values values;

    public ForceUpgradeOrEnableProvider(RemoteConfig.Values values, UpgradeHelper.ProjectKey projectKey) {
        this.values = values;
        this.projectKey = projectKey;
    }

    /**
     *
     * Create map of Key and Min app version.
     * 
     * Every ProjectKey must be mapped, otherwise an IllegalStateException is thrown.
     */
    private Map<UpgradeHelper.ProjectKey, String> createMinAppVersionMap() {
        Map<UpgradeHelper.ProjectKey, String> minAppVersionMap = Maps.newEnumMap(UpgradeHelper.ProjectKey.class);
        minAppVersionMap.put(UpgradeHelper.ProjectKey.TICKETS_AND_PASSES, getInnerMinAppVersion(values.getMinAppVersionCodeForMyTicketsAndroid()));
        minAppVersionMap.put(UpgradeHelper.ProjectKey.TICKETS_SALES, getInnerMinAppVersion(values.getMinAppVersionCodeForTicketSalesAndroid()));
        minAppVersionMap.put(UpgradeHelper.ProjectKey.SHDR_FAST_PASS, getInnerMinAppVersion(values.getMinAppVersionCodeForPremierAccessAndroid()));
        minAppVersionMap.put(UpgradeHelper.ProjectKey.SHDR_FACIAL_PASS, getInnerMinAppVersion(values.getMinAppVersionCodeForFacialPassAndroid()));

        // EnumMap keys are unique, so this fails whenever a new ProjectKey constant gets no put
        // above. getMinAppVersion then throws instead of returning null.
        if (UpgradeHelper.ProjectKey.values().length != minAppVersionMap.size()) {
            throw new IllegalStateException("Not all ProjectKey are mapped for minAppVersionMap.");
        }

        return minAppVersionMap;

    }
    
    /**
     * Create map of Key and enabled flag.
     * Every ProjectKey must be mapped, otherwise an IllegalStateException is thrown.
     */
    private Map<UpgradeHelper.ProjectKey, Boolean> createIsEnabledMap() {
        Map<UpgradeHelper.ProjectKey, Boolean> isEnabledMap = Maps.newEnumMap(UpgradeHelper.ProjectKey.class);
        // No remote flag is read for TICKETS_AND_PASSES, so it can never be disabled remotely.
        isEnabledMap.put(UpgradeHelper.ProjectKey.TICKETS_AND_PASSES, true);
        isEnabledMap.put(UpgradeHelper.ProjectKey.TICKETS_SALES, isInnerEnabled(values.getEnableTicketSales()));
        isEnabledMap.put(UpgradeHelper.ProjectKey.SHDR_FAST_PASS, isInnerEnabled(values.getEnablePremierAccess()));
        isEnabledMap.put(UpgradeHelper.ProjectKey.SHDR_FACIAL_PASS, isInnerEnabled(values.getEnableFacialPass()));

        // Also keeps the unboxing in isEnabled from hitting a null for an unmapped key.
        if (UpgradeHelper.ProjectKey.values().length != isEnabledMap.size()) {
            throw new IllegalStateException("Not all ProjectKey are mapped for isEnabledMap.");
        }

        return isEnabledMap;

    }

    /**
     * Get specific min app version from ProjectKey.
     * In case ProjectKey is null, it returns 1.
     */
    public String getMinAppVersion() {

        // Returning before the map lookup means a null key never reaches it.
        if (projectKey == null) {
            return "1";
        }

        // The maps are rebuilt on every call, so they always reflect the current values.
        Map<UpgradeHelper.ProjectKey, String> minAppVersionMap = createMinAppVersionMap();
        return minAppVersionMap.get(projectKey);
    }

    /**
     * Get specific isEnabled from ProjectKey.
     * In case ProjectKey is null, it returns true. 
     */
    public boolean isEnabled() {

        if (projectKey == null) {
            return true;
        }

        Map<UpgradeHelper.ProjectKey, Boolean> isEnabledMap = createIsEnabledMap();
        return isEnabledMap.get(projectKey);

    }

    /**
     * Returns "1" when no min app version is configured.
     */
    private String getInnerMinAppVersion(String minAppVersion) {
        // Callers parse the result with Integer.parseInt, so a configured value must be a plain
        // integer string.
        return Strings.isNullOrEmpty(minAppVersion) ? "1" : minAppVersion;
    }

    /**
     * Returns true when no enabled flag is configured.
     */
    private boolean isInnerEnabled(Boolean isEnabled) {
        // A missing flag counts as enabled, so an absent remote value never blocks a feature.
        return isEnabled != null ? isEnabled : true;
    }


}
