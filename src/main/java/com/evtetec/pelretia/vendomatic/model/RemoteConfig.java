/*
 * Serializable model of the remote configuration response, holding a ttl and a nested Values
 * object with feature flags, version thresholds, strings and lists. RemoteConfigApiClientImpl
 * fills it by Gson decoding into RemoteConfig.class, and no setters exist, so fields are set only
 * by that decoding. Fields absent from the JSON keep their Java defaults: boxed Boolean, String
 * and List fields stay null, while primitive int and boolean fields become 0 and false. Most
 * getters return these raw values, so callers must handle null. Both classes render every field
 * through toString for logging.
 */
package com.evtetec.pelretia.vendomatic.model;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.List;

public final class RemoteConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1662401859455612341L;

    /**
     * Primitive, so it is 0 when the response omits it.
     */
    private int ttl;
    /**
     * Stays null if the response has no values object, and getValues returns it unchanged, so
     * callers must null-check before reading flags.
     */
    private Values values;

    public Values getValues() { return values; }
    /**
     * Being static, it serializes without a reference to an enclosing RemoteConfig and carries its
     * own serialVersionUID.
     */
    public static class Values implements Serializable {
        private static final long serialVersionUID = -5358780188391878810L;

        /**
         * Version thresholds are kept as plain strings, and nothing here parses or compares them,
         * so any ordering rule lives with the caller.
         */
        private String minOSVersionForceUpgradeAndroid;

        private String minAppVersionForceUpgradeAndroid;

        private String minAppVersionSoftUpgradeAndroid;

        private String minOSVersionSoftUpgradeAndroid;

        /**
         * Flags are boxed Boolean, so each has three states: true, false, or null when the key is
         * absent.
         */
        private Boolean useLexVASForCommerce;

        private Boolean enablePhotoPass;

        private Boolean enableFastPass;

        private Boolean enablePhotoPassCommerce;

        private Boolean enableTicketSales;

        private String oneDayTicketExpirationDate;

        private Boolean enableMerchIntegrationAndroid;

        private String minAppVersionCodeForTicketSalesAndroid;
        
        private String minAppVersionCodeForPhotoPassCommerceAndroid;

        /**
         * Primitive, so a missing key reads as 0 rather than null.
         */
        private int remoteConfigUpdateInterval;

        /**
         * Unlike the boxed flags, this primitive becomes false when the key is missing.
         */
        private boolean specialEngagementDiamondDaysEnabled;

        private Boolean enableDineBooking;

        private Boolean enableDineMods;

        private Boolean enableResortOLCI;
        
        private Boolean enableResortDiningPlans;

        private Boolean enableResortFolio;
        
        private String mapTilesVersion;

        private Boolean enableMyPlansOnDashboard;
        
        private Boolean enableWayfinding; 

        private Boolean enableDineMobileOrder;

        private String globalDiningPhoneNumber;

        private Boolean enableBeaconAnalyticsAndroid;
        private String beaconConfig;

        private Boolean enablePremierAccess;
        private String minAppVersionCodeForPremierAccessAndroid;

        private int inventoryBuff;
        private int pendingSeconds;

        /**
         * The lists are null when absent, not empty. The getters return the field itself, so
         * changes made through a returned list alter this object.
         */
        private List<String> premierAccessCTA;
        private List<String> fastPassCTA;
        private List<String> ticketSalesPriceBenchmarks;

        public List<String> getTicketSalesPriceBenchmarks() {
            return ticketSalesPriceBenchmarks;
        }

        public List<String> getPremierAccessCTA() {
            return premierAccessCTA;
        }

        public List<String> getFastPassCTA() {
            return  fastPassCTA;
        }

        public String getMinAppVersionForceUpgradeAndroid() {
            return minAppVersionForceUpgradeAndroid;
        }

        public String getMapTilesVersion() {
            return mapTilesVersion;
        }

        /**
         * Returns the boxed value directly. When the flag is absent, using the result in an if
         * statement throws a NullPointerException on unboxing.
         */
        public Boolean isFastPassEnabled() {
            return enableFastPass;
        }

        /**
         * A missing flag counts as disabled.
         */
        public boolean isEnablePhotoPass() {
            // Boolean.TRUE.equals never unboxes, so null yields false with no exception.
            return Boolean.TRUE.equals(enablePhotoPass);
        }

        /**
         * Same null behaviour as isFastPassEnabled.
         */
        public Boolean isTicketSalesEnabled() {
            return enableTicketSales;
        }

        public Boolean isDineBookingEnabled() {
            return enableDineBooking;
        }

        public Boolean isDineModsEnabled() {
            return enableDineMods;
        }

        public String getMinAppVersionCodeForTicketSalesAndroid() {
            return minAppVersionCodeForTicketSalesAndroid;
        }

        public Boolean isPremierAccessEnabled() {
            return enablePremierAccess;
        }

        public String getMinAppVersionCodeForPremierAccessAndroid() {
            return minAppVersionCodeForPremierAccessAndroid;
        }

        /**
         * Primitive getters: an absent key reads as 0, which cannot be told apart from an explicit
         * 0.
         */
        public int getInventoryBuff() {
            return inventoryBuff;
        }

        public int getPendingSeconds() {
            return pendingSeconds;
        }

        @Override
        public String toString() {
            // toStringHelper(this) labels output with the simple class name, for example
            // Values{enablePhotoPass=true, enableFastPass=null, ...}. Null fields print as null
            // rather than being skipped.
            return MoreObjects.toStringHelper(this)
                    .add("minOSVersionForceUpgradeAndroid", minOSVersionForceUpgradeAndroid)
                    .add("minAppVersionForceUpgradeAndroid", minAppVersionForceUpgradeAndroid)
                    .add("minAppVersionSoftUpgradeAndroid", minAppVersionSoftUpgradeAndroid)
                    .add("minOSVersionSoftUpgradeAndroid", minOSVersionSoftUpgradeAndroid)
                    .add("enablePhotoPass", enablePhotoPass)
                    .add("enableFastPass", enableFastPass)
                    .add("enablePhotoPassCommerce", enablePhotoPassCommerce)
                    .add("enableTicketSales", enableTicketSales)
                    .add("minAppVersionCodeForTicketSalesAndroid", minAppVersionCodeForTicketSalesAndroid)
                    .add("minAppVersionCodeForPhotoPassCommerceAndroid", minAppVersionCodeForPhotoPassCommerceAndroid)
                    .add("remoteConfigUpdateInterval", remoteConfigUpdateInterval)
                    .add("specialEngagementDiamondDaysEnabled", specialEngagementDiamondDaysEnabled)
                    .add("enableDineBooking", enableDineBooking)
                    .add("enableDineMods", enableDineMods)
                    .add("enableResortOLCI", enableResortOLCI)
                    .add("enableResortDiningPlans", enableResortDiningPlans)
                    .add("enableResortFolio", enableResortFolio)
                    .add("globalDiningPhoneNumber", globalDiningPhoneNumber)
                    .add("mapTilesVersion", mapTilesVersion)
                    .add("enableMyPlansOnDashboard", enableMyPlansOnDashboard)
                    .add("enableWayfinding",enableWayfinding)
                    .add("enableDineMobileOrder", enableDineMobileOrder)
                    .add("enableMerchIntegrationAndroid", enableMerchIntegrationAndroid)
                    .add("useLexVASForCommerce", useLexVASForCommerce)
                    .add("oneDayTicketExpirationDate", oneDayTicketExpirationDate)
                    .add("enableBeaconAnalyticsAndroid", enableBeaconAnalyticsAndroid)
                    .add("beaconConfig", beaconConfig)
                    .add("enablePremierAccess", enablePremierAccess)
                    .add("minAppVersionCodeForPremierAccessAndroid", minAppVersionCodeForPremierAccessAndroid)
                    .add("inventoryBuff", inventoryBuff)
                    .add("pendingSeconds", pendingSeconds)
                    .add("premierAccessCTA", premierAccessCTA)
                    .add("fastPassCTA", fastPassCTA)
                    .add("ticketSalesPriceBenchmarks", ticketSalesPriceBenchmarks)

                    .toString();
        }
    }

    @Override
    public String toString() {
        // Nests the Values string, giving output such as RemoteConfig{ttl=300,
        // values=Values{...}}. With no values object it prints values=null.
        return MoreObjects.toStringHelper(RemoteConfig.class)
                .add("ttl", ttl)
                .add("values", values)
                .toString();
    }
}
