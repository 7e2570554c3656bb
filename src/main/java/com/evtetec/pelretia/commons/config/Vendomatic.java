/*
 * Reads the remote configuration saved in shared preferences and turns its values into feature
 * flags, call-to-action labels, links, refresh intervals and version gates.
 * getCurrentInMemoryRemoteConfig loads the saved RemoteConfig the first time it is needed and
 * keeps it in a field that every public getter reads. Several values are JSON strings that Gson
 * parses on demand: the country code, facial recognition and My Plan upgrade blocks on each call,
 * and the CTA contents map once, after which it stays cached. Localized labels and URLs are looked
 * up with the environment_language resource string as the map key. Version gates compare an
 * integer minimum from the config with the number getAppVersionFromVersionName builds from a
 * version name.
 */
package com.evtetec.pelretia.commons.config;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.R;
import com.evtetec.pelretia.commons.config.model.CTAContentsMap;
import com.evtetec.pelretia.commons.config.model.DynamicCountryCode;
import com.evtetec.pelretia.commons.config.model.FacialRecognization;
import com.evtetec.pelretia.commons.config.model.MyPlanForceUpgrade;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.config.model.TravelGuideMap;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Serves up remote configuration values.
 */
@Singleton
public class Vendomatic {

    /**
     * Used to reach shared preferences and to resolve resources such as the language key and
     * default values.
     */
    private Context context;

    /**
     * Assigned only by the lazy load in getCurrentInMemoryRemoteConfig. saveConfiguration writes
     * the preference copy but does not touch this field.
     */
    private RemoteConfig remoteConfig;

    /**
     * Parsed once from the CTA contents JSON and then reused. Nothing in this class clears it.
     */
    private CTAContentsMap ctaContentsMap;
    /**
     * Filled at construction from the saved config and refreshed by saveConfiguration, so the maps
     * version can change without the in-memory config being reloaded.
     */
    private String mapTilesVersion;

    @Inject
    public Vendomatic(final Context context) {
        this.context = context;
        // Loads the saved config right away, so that a map tiles version stored on an earlier run
        // is available before any other getter is called. getValues() is assumed non-null here.
        RemoteConfig remoteConfig = getCurrentInMemoryRemoteConfig();
        if (remoteConfig != null) {
            mapTilesVersion = remoteConfig.getValues().getMapTilesVersion();
        }
    }

    /**
     * The remote value wins only when it is non-empty and numerically larger. For example, remote
     * "12" with default "10" returns "12", while remote "9" returns "10".
     */
    public String getMapTilesVersionOrDefault(final String defaultMapsVersion) {
        String maps = mapTilesVersion;
        // Both strings go through Integer.parseInt, so a non-integer throws NumberFormatException.
        // Because of short-circuiting, the default string is parsed only when the remote value is
        // non-empty.
        if (!Strings.isNullOrEmpty(maps) && Integer.parseInt(maps) > Integer.parseInt(defaultMapsVersion)) {
            return maps;
        } else {
            return defaultMapsVersion;
        }
    }

    /**
     * Returns null, not "", when the config, its values or the text itself is missing or empty.
     */
    public String getMyPlanAddMoreCTAContents() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        String myPlanAddMoreCTAContents = "";
        if (currentRemoteConfig == null || currentRemoteConfig.getValues() == null || TextUtils
                .isEmpty(currentRemoteConfig.getValues().getMyPlanAddMoreCTAContents())) {
            return null;
        }
        myPlanAddMoreCTAContents = currentRemoteConfig.getValues().getMyPlanAddMoreCTAContents();
        return myPlanAddMoreCTAContents;
    }

    /**
     * Returns null when no config has been saved. getValues() is not null-checked, and the list
     * comes straight from the config object.
     */
    public List<String> getPremierAccessCTA() {

        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getPremierAccessCTA();
        }

        return null;
    }

    /**
     * Same shape as getPremierAccessCTA: null without a config, otherwise the list held by the
     * config values.
     */
    public List<String> getFastPassCTA() {

        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getFastPassCTA();
        }

        return null;
    }

    /**
     * Compares the minimum version from the country-code JSON with the given build code. A
     * value that is not a plain integer gives false.
     */
    public boolean isUpgradeDynamicCountry(final RemoteConfig remoteConfig, final int buildVersionCode) {
        // Unlike the getters, this works on the config passed in, for example a freshly fetched
        // one, rather than the saved copy.
        Preconditions.checkNotNull(remoteConfig, "RemoteConfig can not be null");
        boolean isUpgradeDynamicCountry = false;
        RemoteConfig.Values values = remoteConfig.getValues();

        if (values.getCountryCode() != null) {
            Gson gson = new Gson();

            // The country code value is itself a JSON string, so it is parsed into
            // DynamicCountryCode before the minimum version can be read.
            DynamicCountryCode dynamicCountryCode = gson
                    .fromJson(values.getCountryCode(), DynamicCountryCode.class);

            if (!TextUtils.isEmpty(dynamicCountryCode.getMinVersionCountriesList())) {
                // Ints.tryParse returns null instead of throwing. A value such as "12a" therefore
                // ends in false rather than an exception.
                Integer intMinVersionCountryCode = Ints.tryParse(dynamicCountryCode.getMinVersionCountriesList());

                // Strictly greater: a minimum of 120 with build 118 gives true, but a minimum
                // equal to the build gives false.
                if (intMinVersionCountryCode != null && intMinVersionCountryCode > buildVersionCode) {
                    isUpgradeDynamicCountry = true;
                }
                return isUpgradeDynamicCountry;
            }
        }
        return false;
    }

    /**
     * Uses the RemoteConfig simple class name as the preference key, the same key
     * saveConfiguration writes. A missing entry yields the null default.
     */
    private RemoteConfig getSavedConfiguration() {
        return SharedPreferenceUtility
                .getObject(context, RemoteConfig.class.getSimpleName(), null,
                        RemoteConfig.class);
    }

    /**
     * Caches only a non-null result. Until a configuration has been saved, each call reads shared
     * preferences again.
     */
    public RemoteConfig getCurrentInMemoryRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = getSavedConfiguration();
        }
        return remoteConfig;
    }

    /**
     * The caller must pass a non-null config with non-null values, because getMapTilesVersion is
     * read from it right after storing.
     */
    public void saveConfiguration(final RemoteConfig remoteConfig) {
        SharedPreferenceUtility.putObject(context, RemoteConfig.class.getSimpleName(),
                remoteConfig,
                RemoteConfig.class);
        // Keeps getMapTilesVersionOrDefault current with the newly saved config, since that method
        // reads only this field.
        this.mapTilesVersion = remoteConfig.getValues().getMapTilesVersion();
    }

    /**
     * Reads the remoteConfig field directly instead of calling getCurrentInMemoryRemoteConfig.
     * Each caller first calls that method and checks for non-null values, so the field is loaded
     * before this runs.
     */
    private CTAContentsMap getCtaContentsMap() {
        if (ctaContentsMap == null) {
            Gson gson = new Gson();
            ctaContentsMap = gson.fromJson(remoteConfig.getValues().getCTAContents(), CTAContentsMap.class);
        }
        return ctaContentsMap;
    }

    /**
     * Defaults to false when no config exists. The premier access, hybrid ticket sales, early
     * entry and geofencing flags below default to true instead.
     */
    public boolean isFastPassEnabled() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableFastPass();

        }
        return false;
    }

    /**
     * Falls back to 1 when there is no config, no country-code JSON or no minimum version, or
     * when the minimum is not a plain integer.
     */
    public int getMinVersionCountryList() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();

        if (currentRemoteConfig != null) {
            RemoteConfig.Values values = currentRemoteConfig.getValues();
            if (values.getCountryCode() != null) {
                Gson gson = new Gson();

                DynamicCountryCode dynamicCountryCode = gson
                        .fromJson(values.getCountryCode(), DynamicCountryCode.class);

                if (!TextUtils.isEmpty(dynamicCountryCode.getMinVersionCountriesList())) {
                    Integer intMinVersionCountryCode = Ints.tryParse(dynamicCountryCode.getMinVersionCountriesList());

                    return intMinVersionCountryCode != null ? intMinVersionCountryCode : 1;
                }
            }
        }

        return 1;
    }

    public boolean isPremierAccessEnabled() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnablePremierAccess();
        }// default to true if the remotely config is not download from the server
        return true;
    }

    /**
     * Defaults to true when no configuration has been saved yet.
     */
    public boolean isTicketSalesHybridEnable() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getTicketSalesHybridEnable();
        }
        return true;
    }

    /**
     * Defaults to true without a config, like the premier access and geofencing flags.
     */
    public boolean isEarlyEntryPurchaseEnable() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableEarlyEntryPurchase();
        }
        return true;
    }

    /**
     * Defaults to true without a config. With a config, the remote flag is returned as is.
     */
    public boolean isGeofencingEnabled() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableGeofencing();
        }
        return true;
    }

    /**
     * Unlike most flags, this one also checks getValues() for null, and it falls back to false in
     * both missing cases.
     */
    public boolean isCollectDeviceIdEnabled() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            RemoteConfig.Values values = currentRemoteConfig.getValues();
            return (values != null && values.getEnableCollectDeviceID());
        }
        return false;
    }

    /**
     * Starts from the default_location_scan_span integer resource and replaces it only when the
     * remote string is non-empty.
     */
    public int getLocationScanSpan() {

        int locationScanSpan = context.getResources().getInteger(R.integer.default_location_scan_span);

        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            RemoteConfig.Values values = currentRemoteConfig.getValues();
            if (!TextUtils.isEmpty(values.getLocationScanSpan())) {
                // Integer.parseInt throws NumberFormatException if the remote span is not a plain
                // integer.
                locationScanSpan = Integer.parseInt(values.getLocationScanSpan());
            }
        }

        return locationScanSpan;
    }

    /**
     * Gives false, with a warning, when the Android minimum is empty or not an integer. Otherwise
     * the minimum is compared with the app version code. For example, a minimum of "1300" and a
     * version name of "1.2.9" (giving 1290) yields true.
     */
    public boolean isForceUpgrade(final RemoteConfig remoteConfig, final String versionName) {

        Preconditions.checkNotNull(remoteConfig, "RemoteConfig provided to Vendomatic can not be null");

        boolean isForceUpgrade = false;
        RemoteConfig.Values values = remoteConfig.getValues();
        if (TextUtils.isEmpty(values.getMinAppVersionForceUpgradeAndroid())) {
            DLog.w("No value for minAppVersionForceUpgradeAndroid");
            return false;
        }

        Integer intMinAppVersion = Ints.tryParse(values.getMinAppVersionForceUpgradeAndroid());
        if (intMinAppVersion == null) {
            DLog.w("minAppVersionForceUpgradeAndroid could not be converted to int");
            return false;
        }

        int appVersion = getAppVersionFromVersionName(versionName);
        if (intMinAppVersion > appVersion) {

            isForceUpgrade = true;
        }
        return isForceUpgrade;
    }

    /**
     * Same rule as isForceUpgrade, but reads the Google Play minimum. For example, a minimum of
     * "1230" against "1.2.3" (giving 1230) yields false because the values are equal.
     */
    public boolean isGooglePlayUserForceUpgrade(final RemoteConfig remoteConfig, final String versionName) {

        Preconditions.checkNotNull(remoteConfig, "RemoteConfig provided to Vendomatic can not be null");

        boolean isGooglePlayUserForceUpgrade = false;
        RemoteConfig.Values values = remoteConfig.getValues();
        if (TextUtils.isEmpty(values.getMinAppVersionForceUpgradeGooglePlay())) {
            DLog.w("No value for minAppVersionForceUpgradeGooglePlay");
            return false;
        }

        Integer intMinAppVersion = Ints.tryParse(values.getMinAppVersionForceUpgradeGooglePlay());
        if (intMinAppVersion == null) {
            DLog.w("minAppVersionForceUpgradeGooglePlay could not be converted to int");
            return false;
        }

        int appVersion = getAppVersionFromVersionName(versionName);
        if (intMinAppVersion > appVersion) {

            isGooglePlayUserForceUpgrade = true;
        }
        return isGooglePlayUserForceUpgrade;
    }

    /**
     * The flag alone is not enough: a non-empty buy-pass label for the current language is also
     * required, so a CTA is never enabled without text.
     */
    public boolean isEnableHybridBuyPass() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            return currentRemoteConfig.getValues().getEnableHybridPassSales() && !Strings.isNullOrEmpty(getBuyPassName());
        } else {
            return false;
        }
    }

    /**
     * Returns "" when there is no config or CTA map. Map.get can also return null when the
     * language key is absent, which is why callers check with Strings.isNullOrEmpty.
     */
    public String getBuyPassName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                String buypassesKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getBuypasses().get(buypassesKey);
            }
        }
        return "";
    }

    /**
     * Requires both the annual pass upgrade flag and a non-empty upgrade label for the current
     * language.
     */
    public boolean isEnablePassUpgrade() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            return currentRemoteConfig.getValues().getEnableAnnualPassUpgrade() && !Strings.isNullOrEmpty(getPassUpgradeName());
        } else {
            return false;
        }
    }

    /**
     * Looks up the passupgrade map by the environment_language string. The result is "" without a
     * config or map, or null if the key is missing.
     */
    public String getPassUpgradeName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                String passUpgradeKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getPassupgrade().get(passUpgradeKey);
            }
        }
        return "";
    }

    /**
     * Parses the facial recognition JSON again on every call, so each check sees the current
     * config text. Returns null if any level of the config is missing.
     */
    private FacialRecognization getFacialRecognization() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null && currentRemoteConfig.getValues().getFacialRecognization() != null) {
            Gson gson = new Gson();
            return gson.fromJson(currentRemoteConfig.getValues().getFacialRecognization(), FacialRecognization.class);
        }

        return null;
    }

    /**
     * True only when online activation exists, its dashboard entry is on, the app version is at
     * least androidMiniVersion, and a pass-activate label exists for the current language.
     */
    public boolean isEnableDashboardFacialActivation(final String versionName) {
        final FacialRecognization facialRecognization = getFacialRecognization();

        boolean isEnableOnlineFacialActivation = false;

        if (facialRecognization != null) {
            final FacialRecognization.OnlineActivation onlineActivationModuleConfig = facialRecognization.getOnlineActivation();
            final int buildVersionCode = getAppVersionFromVersionName(versionName);

            // This comparison is inclusive (>=), whereas the force-upgrade checks use a strict
            // minimum greater than the build.
            if (onlineActivationModuleConfig != null && onlineActivationModuleConfig.isDashboardEntryEnabled() && buildVersionCode >= onlineActivationModuleConfig.getAndroidMiniVersion()) {
                isEnableOnlineFacialActivation = true;
            }
        }

        return isEnableOnlineFacialActivation && !Strings.isNullOrEmpty(getPassActiveName());
    }

    /**
     * Same rule as the dashboard check, but gated by the order view switch of the online
     * activation block.
     */
    public boolean isEnableOrderViewFacialActivation(final String versionName) {
        final FacialRecognization facialRecognization = getFacialRecognization();

        boolean isEnableOnlineFacialActivation = false;

        if (facialRecognization != null) {
            final FacialRecognization.OnlineActivation onlineActivationModuleConfig = facialRecognization.getOnlineActivation();
            final int buildVersionCode = getAppVersionFromVersionName(versionName);

            if (onlineActivationModuleConfig != null && onlineActivationModuleConfig.isOrderViewEnabled() && buildVersionCode >= onlineActivationModuleConfig.getAndroidMiniVersion()) {
                isEnableOnlineFacialActivation = true;
            }
        }

        return isEnableOnlineFacialActivation && !Strings.isNullOrEmpty(getPassActiveName());
    }

    /**
     * Needs only the opt-in block to be enabled and a version of at least its minimum. No label is
     * required.
     */
    public boolean isEnableFacialOptIn(final String versionName) {
        final FacialRecognization facialRecognization = getFacialRecognization();

        boolean isEnableFacialOptIn = false;

        if (facialRecognization != null) {
            final FacialRecognization.OptIn optInModuleConfig = facialRecognization.getOptIn();
            // getAppVersionFromVersionName runs only when the facial block exists, so a malformed
            // version name throws only in that case.
            final int buildVersionCode = getAppVersionFromVersionName(versionName);

            if (optInModuleConfig != null && optInModuleConfig.isEnabled() && buildVersionCode >= optInModuleConfig.getAndroidMiniVersion()) {
                isEnableFacialOptIn = true;
            }
        }
        return isEnableFacialOptIn;
    }


    /**
     * Reads the passactivate map by the environment_language key. The facial activation checks
     * require this label to be non-empty.
     */
    public String getPassActiveName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                String passActivateKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getPassactivate().get(passActivateKey);
            }
        }
        return "";
    }

    /**
     * Requires both the annual pass renewal flag and a non-empty renewal label for the current
     * language.
     */
    public boolean isEnablePassRenew() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            return currentRemoteConfig.getValues().getEnableAnnualPassRenewal() && !Strings.isNullOrEmpty(getPassRenewName());
        } else {
            return false;
        }
    }

    /**
     * Reads the aprenew map by the environment_language key. The result is "" without a config or
     * map, and null if the key is absent.
     */
    public String getPassRenewName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                String aprenewKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getAprenew().get(aprenewKey);
            }
        }
        return "";
    }

    /**
     * Defaults to false without a config. getValues() is not null-checked here, nor in the next
     * three order and photo flags.
     */
    public boolean isEnableOrderLinkingForEPEP() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableOrderLinkingForEPEP();
        }
        return false;
    }

    /**
     * Returns the My Ticket order linking flag from the config values, or false without a config.
     */
    public boolean isEnableOrderLinkingForMyTicketPassActive() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableOrderLinkingForMyTicket();
        }
        return false;
    }

    /**
     * Returns the guest photo flag, or false when no config has been saved.
     */
    public boolean isEnableGuestPhoto() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableGuestPhoto();
        }
        return false;
    }

    /**
     * Returns the order history CTA flag, or false when no config has been saved.
     */
    public boolean isEnableOrderHistory() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableOrderHistoryCTA();
        }
        return false;
    }

    /**
     * Parses the My Plan force-upgrade JSON on each call and returns null when the value or the
     * config is missing.
     */
    public MyPlanForceUpgrade getMyPlanForceUpgrade() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null && currentRemoteConfig.getValues().getMyPlanForceUpgradeAndroid() != null) {
            Gson gson = new Gson();
            return gson.fromJson(currentRemoteConfig.getValues().getMyPlanForceUpgradeAndroid(), MyPlanForceUpgrade.class);
        }

        return null;
    }

    public boolean isMyPlanForceUpgrade(final String versionName) {
        // The version code is computed before the config is checked, so a malformed version name
        // throws even when no force-upgrade block exists.
        int buildCodeVersion = getAppVersionFromVersionName(versionName);

        MyPlanForceUpgrade myPlanForceUpgrade = getMyPlanForceUpgrade();
        if (myPlanForceUpgrade == null) {
            return false;
        }
        // A non-integer minimum is only logged and falls through to false. A minimum of 1300
        // against "1.2.9" (giving 1290) returns true.
        Integer intMinAppVersion = Ints.tryParse(myPlanForceUpgrade.getMinAppVersionCodeForMyPlanAndroid());
        if (intMinAppVersion == null) {
            DLog.w("minAppVersionCodeForMyPlanAndroid could not be converted to int");
        } else {
            if (intMinAppVersion > buildCodeVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as isMyPlanForceUpgrade, but uses the order history minimum from the same parsed
     * block.
     */
    public boolean isOrderHistoryForceUpgrade(final String versionName) {
        int buildCodeVersion = getAppVersionFromVersionName(versionName);

        MyPlanForceUpgrade myPlanForceUpgrade = getMyPlanForceUpgrade();
        if (myPlanForceUpgrade == null) {
            return false;
        }
        Integer intMinAppVersion = Ints.tryParse(myPlanForceUpgrade.getminAppVersionCodeForOrderHistoryAndroid());
        if (intMinAppVersion == null) {
            DLog.w("minAppVersionCodeForOrderHistoryAndroid could not be converted to int");
        } else {
            if (intMinAppVersion > buildCodeVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hotel flag, or false without a config. Whether the hotel CTA also needs a label
     * is decided by isEnableHybridBookHotel.
     */
    public boolean isEnableBookHotel() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableHotel();
        }
        return false;
    }

    /**
     * The harmony map mixes an "enable" Boolean with language-keyed labels. A missing map, a
     * missing key (null unboxed to boolean) or a non-Boolean value all throw inside the try and
     * end as a logged false.
     */
    public boolean isEnableHarmony() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                Map<String, Object> harmonyEntry = ctaContentsMap.getHarmony();
                try {
                    return (Boolean) harmonyEntry.get("enable");
                } catch (Exception e) {
                    DLog.w(e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Objects.requireNonNull turns an absent language key into an exception, which is caught,
     * logged, and ends as "". Any other value is turned into text with toString.
     */
    public String getHarmonyEntryName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                Map<String, Object> harmonyEntry = ctaContentsMap.getHarmony();
                String key = context.getResources().getString(R.string.environment_language);
                try {
                    return Objects.requireNonNull(harmonyEntry.get(key)).toString();
                } catch (Exception e) {
                    DLog.w(e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * Requires the hybrid hotel purchase flag and a non-empty hotel label for the current
     * language.
     */
    public boolean isEnableHybridBookHotel() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            return currentRemoteConfig.getValues().getEnableHotelHybridPurchaseFlow() && !Strings.isNullOrEmpty(getBookhotelName());
        } else {
            return false;
        }
    }

    /**
     * Boolean.TRUE.equals treats a null flag as false instead of failing on unboxing.
     */
    public boolean isEnableLiveVideoEntry() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            return Boolean.TRUE.equals(currentRemoteConfig.getValues().getEnableLiveVideoEntry()) && !Strings.isNullOrEmpty(getLiveVideoName());
        } else {
            return false;
        }
    }

    /**
     * The live video entry's label for the current environment language, from the CTA contents'
     * livevideo map.
     */
    public String getLiveVideoName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            // Unlike the other label getters, this one checks the livevideo map for null, so a CTA
            // block without it yields "".
            if (ctaContentsMap != null && ctaContentsMap.getLivevideo() != null) {
                String liveVideoKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getLivevideo().get(liveVideoKey);
            }
        }
        return "";
    }

    /**
     * Returns the shopping cart flag, or false without a config. The link itself comes from
     * getShoppingCartLink.
     */
    public boolean isEnableShoppingCart() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            return currentRemoteConfig.getValues().getEnableShoppingCart();
        }
        return false;
    }

    /**
     * Reads the bookhotel map by the environment_language key. The same map also holds the "url"
     * entry used by getBookHotelLink.
     */
    public String getBookhotelName() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                String bookhotelKey = context.getResources().getString(R.string.environment_language);
                return ctaContentsMap.getBookhotel().get(bookhotelKey);
            }
        }
        return "";
    }

    /**
     * True when no config has been saved. With a config, true only when the virtual queuing
     * facilities list is non-null and non-empty.
     */
    public boolean isStandbyPassEnabled() {
        boolean isStandbyPassAvailable = true;
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null) {
            RemoteConfig.Values values = currentRemoteConfig.getValues();
            // reading from the remote config we know if the entitlement is active
            isStandbyPassAvailable = !(values.getVirtualQueuingFacilities() == null
                    || values.getVirtualQueuingFacilities().size() <= 0);

        }
        return isStandbyPassAvailable;
    }

    /**
     * Kept as a string. "15" is used whenever the config, its values or the interval text is
     * missing or empty.
     */
    public String getStandbyPassListRefreshInterval() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        String sbpListRefreshInterval = "";
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            sbpListRefreshInterval = currentRemoteConfig.getValues().getSbpListRefreshInterval();
        }
        if (TextUtils.isEmpty(sbpListRefreshInterval)) {
            sbpListRefreshInterval = String.valueOf(15);
        }
        return sbpListRefreshInterval;
    }

    /**
     * Falls back to the dashboard_cta_gong_lve string resource unless the CTA contents include a
     * travel guide block. In that case the zh entry is used for "zh-cn" and the en entry for any
     * other language.
     */
    public String getTravelGuideName() {
        String strTravelGuideName = context.getResources().getString(R.string.dashboard_cta_gong_lve);
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {

            final CTAContentsMap ctaContentsMap = getCtaContentsMap();

            if (ctaContentsMap != null && ctaContentsMap.getTravelGuide() != null) {
                final TravelGuideMap travelGuideMap = ctaContentsMap.getTravelGuide();
                return !isSimplifiedChinese() ? travelGuideMap.getEn() : travelGuideMap.getZh();
            }

        }
        return strTravelGuideName;
    }

    /**
     * Defaults to true, so the travel guide shows until a config with a travel guide block says
     * otherwise.
     */
    public Boolean isEnableTravelGuide() {
        boolean isEnableTravelGuide = true;
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null && ctaContentsMap.getTravelGuide() != null) {
                isEnableTravelGuide = ctaContentsMap.getTravelGuide().getEnable();
            }
        }
        return isEnableTravelGuide;
    }

    /**
     * Returns "" unless the travel guide URL map is non-empty and contains the current
     * environment_language key.
     */
    public String getTravelGuideWebUrl() {
        String strWebUrl = "";

        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null && ctaContentsMap.getTravelGuide() != null) {
                Map<String, String> travelGuideWebUrl = ctaContentsMap.getTravelGuide().getWebURL();
                if (!CollectionsUtils.isNullOrEmpty(travelGuideWebUrl)) {
                    String webURLKey = context.getResources().getString(R.string.environment_language);
                    if (travelGuideWebUrl.containsKey(webURLKey)) {
                        strWebUrl = travelGuideWebUrl.get(webURLKey);
                    }
                }
            }
        }

        return strWebUrl;
    }

    /**
     * An exact string match, so only "zh-cn" selects the Chinese travel guide label.
     */
    private boolean isSimplifiedChinese() {
        return context.getResources().getString(R.string.environment_language).equals("zh-cn");
    }

    /**
     * Returns null, not "", when the registration content is missing or empty.
     */
    public String getEarlyEntryGuestRegistrationContent() {
        RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null && !TextUtils
                .isEmpty(currentRemoteConfig.getValues().getEpepGuestRegistrationContent())) {
            return currentRemoteConfig.getValues().getEpepGuestRegistrationContent();
        }
        return null;
    }

    /**
     * Reads the "url" key from the same bookhotel map that holds the language labels. The map
     * itself is not null-checked.
     */
    public String getBookHotelLink() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                Map<String, String> bookHotelLink = ctaContentsMap.getBookhotel();
                return bookHotelLink.get("url");
            }
        }
        return "";
    }

    /**
     * Returns "" when the config, the CTA map or the shopping cart map is missing. Map.get returns
     * null if the "url" key is absent.
     */
    public String getShoppingCartLink() {
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            CTAContentsMap ctaContentsMap = getCtaContentsMap();
            if (ctaContentsMap != null) {
                Map<String, String> shoppingCart = ctaContentsMap.getShoppingCart();
                if (shoppingCart != null) {
                    return shoppingCart.get("url");
                }
            }
        }
        return "";
    }

    /**
     * Returns null, not an empty list, when the config or the list is missing.
     */
    public List<String> getHiddenInFinderFacilities() {
        List<String> hiddenInFinderFacilities = null;
        final RemoteConfig currentRemoteConfig = getCurrentInMemoryRemoteConfig();
        if (currentRemoteConfig != null && currentRemoteConfig.getValues() != null) {
            if (currentRemoteConfig.getValues().getHiddenInFinderFacilities() != null) {
                hiddenInFinderFacilities = currentRemoteConfig.getValues().getHiddenInFinderFacilities();
            }
        }
        return hiddenInFinderFacilities;
    }

    /**
     * An empty or null name gives 1. Otherwise anything from the first "-" on is dropped, a "0" is
     * appended and the dots are removed. "1.2.3" becomes "1.2.30", then 1230, and "1.2.3-beta"
     * also gives 1230.
     */
    public int getAppVersionFromVersionName(final String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 1;
        }

        String buildCodeVersion = versionName;
        if (buildCodeVersion.contains("-")) {
            buildCodeVersion = buildCodeVersion.substring(0, buildCodeVersion.indexOf("-")) + "0";
        } else {
            buildCodeVersion += "0";
        }
        buildCodeVersion = buildCodeVersion.replace(".", "");
        // Integer.parseInt throws NumberFormatException if any non-digit remains after the dots
        // are stripped, for example in "1.2a".
        return Integer.parseInt(buildCodeVersion);
    }

}
