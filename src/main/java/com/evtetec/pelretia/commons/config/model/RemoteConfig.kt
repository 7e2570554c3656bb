/*
 * Models a remote configuration snapshot as a Java-serializable holder of an int ttl and a
 * nullable Values object. Values carries 77 nullable settings: boolean flags, version and other
 * strings, Int limits and string lists. RemoteConfig gives callers read-only access to values and
 * keeps ttl private, so both change only inside the class or through a mechanism that writes
 * fields directly, such as Java deserialization. Values renders its settings for logs in toString,
 * and its equals and hashCode compare and hash every constructor property in the same order.
 * Readers must null-check twice: once for values, then again for each setting.
 */
package com.evtetec.pelretia.commons.config.model

import com.google.common.base.MoreObjects
import java.io.Serializable

/**
 * RemoteConfig overrides neither equals nor hashCode, so two instances are equal only if they are
 * the same object. To test whether two snapshots carry the same settings, compare their values
 * objects, which define structural equality. Both classes implement Serializable, so at runtime
 * every field must be serializable, including the concrete List instances inside Values. Otherwise
 * ObjectOutputStream throws NotSerializableException while writing.
 */
class RemoteConfig : Serializable {

    /**
     * Null on a freshly built instance, and stays null until something inside this class or
     * field-level deserialization assigns it, so every reader has to handle null.
     */
    var values: Values? = null
        /**
         * Only the getter is public, so Java callers see getValues() and no setter, and Kotlin
         * callers cannot assign it.
         */
        private set
    /**
     * Starts at 0 and has no accessor, so outside this class its value is visible only in the
     * toString output.
     */
    private var ttl: Int = 0

    /**
     * Builds the text with Guava's MoreObjects helper, which does not drop nulls here because
     * omitNullValues is not called. A fresh instance therefore prints as RemoteConfig{ttl=0,
     * values=null}, and a non-null values expands through Values.toString.
     */
    override fun toString(): String {
        // The class literal fixes the printed name to RemoteConfig, whereas Values passes this and
        // so prints its runtime simple name.
        return MoreObjects.toStringHelper(RemoteConfig::class.java).add("ttl", ttl)
            .add("values", values)
            .toString()
    }

    companion object {
        /**
         * Pins the Java serialization stream version for RemoteConfig. A const in a companion
         * object compiles to a static field on the enclosing class, which is where serialization
         * looks for it. Changing the number makes streams written under the old number fail to
         * read with InvalidClassException.
         */
        private const val serialVersionUID = 1662401859455612341L
    }

    /**
     * Every parameter is nullable and has a default, so on the JVM Kotlin also generates a
     * no-argument constructor that applies these defaults. Flags default to false; lists, most
     * strings and registrationAgeThreshold default to null. The other Int settings default to 10,
     * 10, 10, 0, 5 and 5. Passing an explicit null still overrides a default. Properties cannot be
     * reassigned, and private ones have no outside accessor but still count in equals and
     * hashCode.
     */
    class Values(
        private val minOSVersionForceUpgradeAndroid: String? = null,
        val minAppVersionForceUpgradeAndroid: String? = null,
        val minAppVersionForceUpgradeGooglePlay: String? = null,
        private val minAppVersionSoftUpgradeAndroid: String? = null,
        private val minOSVersionSoftUpgradeAndroid: String? = null,
        private val enablePhotoPass: Boolean? = false,
        val enableFastPass: Boolean? = false,
        private val enablePhotoPassCommerce: Boolean? = false,
        val enableTicketSales: Boolean? = false,
        val enableEarlyEntryPurchase: Boolean? = false,
        val enableGeofencing: Boolean? = false,
        val minAppVersionCodeForTicketSalesAndroid: String? = null,
        private val minAppVersionCodeForPhotoPassCommerceAndroid: String? = null,
        private val remoteConfigUpdateInterval: Int? = 10,
        private val specialEngagementDiamondDaysEnabled: Boolean? = false,
        private val enableDineMods: Boolean? = false,
        private val enableDineBooking: Boolean? = false,
        private val enableResortOLCI: Boolean? = false,
        private val enableResortDiningPlans: Boolean? = false,
        private val enableResortFolio: Boolean? = false,
        private val globalDiningPhoneNumber: String? = null,
        val mapTilesVersion: String? = null,
        private val enableMyPlansOnDashboard: Boolean? = false,
        private val useLexVASForCommerce: Boolean? = false,
        private val oneDayTicketExpirationDate: String? = null,
        private val enableWayfinding: Boolean? = false,
        private val enableMerchIntegrationAndroid: Boolean? = false,
        private val enableDineMobileOrder: Boolean? = false,
        private val beaconConfig: String? = null,
        private val enableBeaconAnalyticsAndroid: Boolean? = false,
        val enablePremierAccess: Boolean? = false,
        val minAppVersionCodeForPremierAccessAndroid: String? = null,
        private val inventoryBuff: Int? = 10,
        private val entertainmentInventoryBuff: Int? = 10,
        private val attractionInventoryBuff: Int? = 0,
        val pendingSeconds: Int? = 5,
        val autoRefreshTime: String? = null,
        val locationScanSpan: String? = null,
        val premierAccessCTA: List<String>? = null,
        val fastPassCTA: List<String>? = null,
        val ticketSalesPriceBenchmarks: List<String>? = null,
        val finderHiddenFacilities: List<String>? = null,
        val ticketSalesHybridEnable: Boolean? = false,
        private val minAppVersionForMyTicketsiOS: String? = null,
        val minAppVersionCodeForMyTicketsAndroid: String? = null,
        private val iBeacon: String? = null,
        val enableGuestPhoto: Boolean? = false,
        val enableHybridPassSales: Boolean? = false,
        val CountryCode: String? = null,
        val CTAContents: String? = null,
        val enableAnnualPassUpgrade: Boolean? = false,
        private val enableMyTicketOrderLinking: Boolean? = false,
        private val enablePassActivate: Boolean? = false,
        val minAppVersionCodeForFacialPassAndroid: String? = null,
        val enableFacialPass: Boolean? = false,
        val earlyEntryRedemptionImageAndroid: String? = null,
        val QRCodeRefreshTime: String? = null,
        val registrationAgeThreshold: Int? = null,
        val enableCollectDeviceID: Boolean? = false,
        val enableAnnualPassRenewal: Boolean? = false,
        val enableOrderLinkingForEPEP: Boolean? = false,
        val enableOrderLinkingForMyTicket: Boolean? = false,
        val enableOrderHistoryCTA: Boolean? = false,
        val maxOrderLinkingLimit: Int? = 5,
        val facialRecognization: String? = null,
        val enableLiveVideoEntry: Boolean? = false,
        val inParkBounds: String? = null,
        private val liveVideoLink: String? = null,
        val myPlanAddMoreCTAContents: String? = null,
        val myPlanForceUpgradeAndroid: String? = null,
        val enableHotel: Boolean? = false,
        val enableHotelHybridPurchaseFlow: Boolean? = false,
        val enableShoppingCart: Boolean? = false,
        val virtualQueuingFacilities: List<String>? = null,
        val hiddenInFinderFacilities: List<String>? = null,
        val sbpListRefreshInterval: String? = null,
        val epepGuestRegistrationContent: String? = null
    ) : Serializable {

        // Lists settings through Guava's helper, keeping nulls. A default instance starts as
        // Values{minOSVersionForceUpgradeAndroid=null, ..., ticketSalesHybridEnable=false,
        // enablePhotoPass=false, ...}. Lists print through their own toString. The order here
        // differs from the constructor order, so read log output by label, not by position.
        override fun toString(): String {
            // Each label is a plain string written at its add call, not derived from the property,
            // so renaming a property leaves its label unchanged. CountryCode is already printed
            // under the label dynamicCountryCode, which is the text to search for in logs.
            return MoreObjects.toStringHelper(this).add(
                "minOSVersionForceUpgradeAndroid",
                minOSVersionForceUpgradeAndroid
            )
                .add("minAppVersionForceUpgradeAndroid", minAppVersionForceUpgradeAndroid)
                .add("minAppVersionForceUpgradeGooglePlay", minAppVersionForceUpgradeGooglePlay)
                .add("minAppVersionSoftUpgradeAndroid", minAppVersionSoftUpgradeAndroid)
                .add("minOSVersionSoftUpgradeAndroid", minOSVersionSoftUpgradeAndroid)
                .add("ticketSalesHybridEnable", ticketSalesHybridEnable)
                .add("enablePhotoPass", enablePhotoPass)
                .add("enableFastPass", enableFastPass)
                .add("enablePhotoPassCommerce", enablePhotoPassCommerce)
                .add("enableTicketSales", enableTicketSales)
                .add("enableEarlyEntryPurchase", enableEarlyEntryPurchase)
                .add("enableGeofencing", enableGeofencing)
                .add(
                    "minAppVersionCodeForTicketSalesAndroid",
                    minAppVersionCodeForTicketSalesAndroid
                )
                .add(
                    "minAppVersionCodeForPhotoPassCommerceAndroid",
                    minAppVersionCodeForPhotoPassCommerceAndroid
                )
                .add("dynamicCountryCode", CountryCode)
                .add("remoteConfigUpdateInterval", remoteConfigUpdateInterval)
                .add(
                    "specialEngagementDiamondDaysEnabled",
                    specialEngagementDiamondDaysEnabled
                )
                .add("enableDineBooking", enableDineBooking)
                .add("enableDineMods", enableDineMods)
                .add("enableResortOLCI", enableResortOLCI)
                .add("enableResortDiningPlans", enableResortDiningPlans)
                .add("enableResortFolio", enableResortFolio)
                .add("globalDiningPhoneNumber", globalDiningPhoneNumber)
                .add("mapTilesVersion", mapTilesVersion)
                .add("enableMyPlansOnDashboard", enableMyPlansOnDashboard)
                .add("enableWayfinding", enableWayfinding)
                .add("enableDineMobileOrder", enableDineMobileOrder)
                .add("enableMerchIntegrationAndroid", enableMerchIntegrationAndroid)
                .add("useLexVASForCommerce", useLexVASForCommerce)
                .add("oneDayTicketExpirationDate", oneDayTicketExpirationDate)
                .add("enableBeaconAnalyticsAndroid", enableBeaconAnalyticsAndroid)
                .add("enablePremierAccess", enablePremierAccess)
                .add(
                    "minAppVersionCodeForPremierAccessAndroid",
                    minAppVersionCodeForPremierAccessAndroid
                )
                .add("inventoryBuff", inventoryBuff)
                .add("entertainmentInventoryBuff", entertainmentInventoryBuff)
                .add("attractionInventoryBuff", attractionInventoryBuff)
                .add("pendingSeconds", pendingSeconds)
                .add("premierAccessCTA", premierAccessCTA)
                .add("finderHiddenFacilities", finderHiddenFacilities)
                .add("fastPassCTA", fastPassCTA)
                .add("ticketSalesPriceBenchmarks", ticketSalesPriceBenchmarks)
                .add("autoRefreshTime", autoRefreshTime)
                .add("locationScanSpan", locationScanSpan)
                .add("minAppVersionForMyTicketsiOS", minAppVersionForMyTicketsiOS)
                .add("minAppVersionCodeForMyTicketsAndroid", minAppVersionCodeForMyTicketsAndroid)
                .add("iBeacon", iBeacon)
                .add("enableGuestPhoto", enableGuestPhoto)
                .add("enableHybridPassSales", enableHybridPassSales)
                .add("CTAContents", CTAContents)
                .add("enableAnnualPassUpgrade", enableAnnualPassUpgrade)
                .add("enableMyTicketOrderLinking", enableMyTicketOrderLinking)
                .add("enablePassActivate", enablePassActivate)
                .add(
                    "minAppVersionCodeForFacialPassAndroid",
                    minAppVersionCodeForFacialPassAndroid
                )
                .add("enableFacialPass", enableFacialPass)
                .add("earlyEntryRedemptionImageAndroid", earlyEntryRedemptionImageAndroid)
                .add("enableOrderHistoryCTA", enableOrderHistoryCTA)

                .add("QRCodeRefreshTime", QRCodeRefreshTime)
                .add("registrationAgeThreshold", registrationAgeThreshold)
                .add("enableCollectDeviceID", enableCollectDeviceID)
                .add("enableAnnualPassRenewal", enableAnnualPassRenewal)
                .add("enableOrderLinkingForEPEP", enableOrderLinkingForEPEP)
                .add("enableOrderLinkingForMyTicket", enableOrderLinkingForMyTicket)
                .add("maxOrderLinkingLimit", maxOrderLinkingLimit)
                .add("facialRecognization", facialRecognization)
                .add("enableLiveVideoEntry", enableLiveVideoEntry)
                .add("liveVideoLink", liveVideoLink)
                .add("inParkBounds", inParkBounds)
                .add("myPlanAddMoreCTAContents", myPlanAddMoreCTAContents)
                .add("myPlanForceUpgradeAndroid", myPlanForceUpgradeAndroid)
                .add("enableHotel", enableHotel)
                .add("enableHotelHybridPurchaseFlow", enableHotelHybridPurchaseFlow)
                .add("enableShoppingCart", enableShoppingCart)
                .add("sbpListRefreshInterval", sbpListRefreshInterval)
                .add("epepGuestRegistrationContent", epepGuestRegistrationContent)
                .toString()
        }

        // Structural equality over all 77 constructor properties, checked in constructor order and
        // returning false at the first difference. Kotlin's != calls equals null-safely, so two
        // nulls match and a null never matches a value.
        override fun equals(other: Any?): Boolean {
            // Identity shortcut: the same instance is equal to itself without comparing any
            // property.
            if (this === other) return true
            // Rejects null and every other type. Values is final because it is not declared open,
            // so this is an exact-type check, and symmetry with another Values always holds.
            if (other !is Values) return false

            // Private properties are compared too. Two instances that differ only in a private
            // setting, such as this one, are unequal even though code outside the class cannot
            // read that setting.
            if (minOSVersionForceUpgradeAndroid != other.minOSVersionForceUpgradeAndroid) return false
            if (minAppVersionForceUpgradeAndroid != other.minAppVersionForceUpgradeAndroid) return false
            if (minAppVersionForceUpgradeGooglePlay != other.minAppVersionForceUpgradeGooglePlay) return false
            if (minAppVersionSoftUpgradeAndroid != other.minAppVersionSoftUpgradeAndroid) return false
            if (minOSVersionSoftUpgradeAndroid != other.minOSVersionSoftUpgradeAndroid) return false
            // Null and false are distinct here. Values() has enablePhotoPass = false, so it is
            // unequal to Values(enablePhotoPass = null), although a check written as
            // enablePhotoPass == true gives false for both.
            if (enablePhotoPass != other.enablePhotoPass) return false
            if (enableFastPass != other.enableFastPass) return false
            if (enablePhotoPassCommerce != other.enablePhotoPassCommerce) return false
            if (enableTicketSales != other.enableTicketSales) return false
            if (enableEarlyEntryPurchase != other.enableEarlyEntryPurchase) return false
            if (enableGeofencing != other.enableGeofencing) return false
            if (minAppVersionCodeForTicketSalesAndroid != other.minAppVersionCodeForTicketSalesAndroid) return false
            if (minAppVersionCodeForPhotoPassCommerceAndroid != other.minAppVersionCodeForPhotoPassCommerceAndroid) return false
            // Int? values compare through equals, so boxing does not matter: the default 10
            // matches an explicitly passed 10, and neither matches null.
            if (remoteConfigUpdateInterval != other.remoteConfigUpdateInterval) return false
            if (specialEngagementDiamondDaysEnabled != other.specialEngagementDiamondDaysEnabled) return false
            if (enableDineMods != other.enableDineMods) return false
            if (enableDineBooking != other.enableDineBooking) return false
            if (enableResortOLCI != other.enableResortOLCI) return false
            if (enableResortDiningPlans != other.enableResortDiningPlans) return false
            if (enableResortFolio != other.enableResortFolio) return false
            if (globalDiningPhoneNumber != other.globalDiningPhoneNumber) return false
            if (mapTilesVersion != other.mapTilesVersion) return false
            if (enableMyPlansOnDashboard != other.enableMyPlansOnDashboard) return false
            if (useLexVASForCommerce != other.useLexVASForCommerce) return false
            if (oneDayTicketExpirationDate != other.oneDayTicketExpirationDate) return false
            if (enableWayfinding != other.enableWayfinding) return false
            if (enableMerchIntegrationAndroid != other.enableMerchIntegrationAndroid) return false
            if (enableDineMobileOrder != other.enableDineMobileOrder) return false
            if (beaconConfig != other.beaconConfig) return false
            if (enableBeaconAnalyticsAndroid != other.enableBeaconAnalyticsAndroid) return false
            if (enablePremierAccess != other.enablePremierAccess) return false
            if (minAppVersionCodeForPremierAccessAndroid != other.minAppVersionCodeForPremierAccessAndroid) return false
            if (inventoryBuff != other.inventoryBuff) return false
            if (entertainmentInventoryBuff != other.entertainmentInventoryBuff) return false
            if (attractionInventoryBuff != other.attractionInventoryBuff) return false
            if (pendingSeconds != other.pendingSeconds) return false
            if (autoRefreshTime != other.autoRefreshTime) return false
            if (locationScanSpan != other.locationScanSpan) return false
            // List properties use List.equals, which compares element by element and in order. [a,
            // b] equals [a, b] from any List implementation, but not [b, a] and not [a, b, b].
            if (premierAccessCTA != other.premierAccessCTA) return false
            if (fastPassCTA != other.fastPassCTA) return false
            if (ticketSalesPriceBenchmarks != other.ticketSalesPriceBenchmarks) return false
            if (finderHiddenFacilities != other.finderHiddenFacilities) return false
            if (ticketSalesHybridEnable != other.ticketSalesHybridEnable) return false
            if (minAppVersionForMyTicketsiOS != other.minAppVersionForMyTicketsiOS) return false
            if (minAppVersionCodeForMyTicketsAndroid != other.minAppVersionCodeForMyTicketsAndroid) return false
            if (iBeacon != other.iBeacon) return false
            if (enableGuestPhoto != other.enableGuestPhoto) return false
            if (enableHybridPassSales != other.enableHybridPassSales) return false
            if (CountryCode != other.CountryCode) return false
            if (CTAContents != other.CTAContents) return false
            if (enableAnnualPassUpgrade != other.enableAnnualPassUpgrade) return false
            if (enableMyTicketOrderLinking != other.enableMyTicketOrderLinking) return false
            if (enablePassActivate != other.enablePassActivate) return false
            if (minAppVersionCodeForFacialPassAndroid != other.minAppVersionCodeForFacialPassAndroid) return false
            if (enableFacialPass != other.enableFacialPass) return false
            if (earlyEntryRedemptionImageAndroid != other.earlyEntryRedemptionImageAndroid) return false
            if (QRCodeRefreshTime != other.QRCodeRefreshTime) return false
            if (registrationAgeThreshold != other.registrationAgeThreshold) return false
            if (enableCollectDeviceID != other.enableCollectDeviceID) return false
            if (enableAnnualPassRenewal != other.enableAnnualPassRenewal) return false
            if (enableOrderLinkingForEPEP != other.enableOrderLinkingForEPEP) return false
            if (enableOrderLinkingForMyTicket != other.enableOrderLinkingForMyTicket) return false
            if (enableOrderHistoryCTA != other.enableOrderHistoryCTA) return false
            if (maxOrderLinkingLimit != other.maxOrderLinkingLimit) return false
            if (facialRecognization != other.facialRecognization) return false
            if (enableLiveVideoEntry != other.enableLiveVideoEntry) return false
            if (inParkBounds != other.inParkBounds) return false
            if (liveVideoLink != other.liveVideoLink) return false
            if (myPlanAddMoreCTAContents != other.myPlanAddMoreCTAContents) return false
            if (myPlanForceUpgradeAndroid != other.myPlanForceUpgradeAndroid) return false
            if (enableHotel != other.enableHotel) return false
            if (enableHotelHybridPurchaseFlow != other.enableHotelHybridPurchaseFlow) return false
            if (enableShoppingCart != other.enableShoppingCart) return false
            // These two lists follow the same order-sensitive rule. This block and hashCode must
            // cover the same properties, so a new constructor parameter needs a line in both.
            // Otherwise two equal instances could hash differently.
            if (virtualQueuingFacilities != other.virtualQueuingFacilities) return false
            if (hiddenInFinderFacilities != other.hiddenInFinderFacilities) return false
            if (sbpListRefreshInterval != other.sbpListRefreshInterval) return false
            if (epepGuestRegistrationContent != other.epepGuestRegistrationContent) return false

            // Reached only when all 77 comparisons have passed.
            return true
        }

        // Folds every property into a 31-based polynomial, in the same order as equals and using 0
        // for null, so equal instances always produce equal hashes. For Values(), the first five
        // strings are null, so result stays 0. enablePhotoPass false then adds Boolean's hash
        // 1237, giving 1237. enableFastPass gives 31 * 1237 + 1237 = 39584, and
        // enablePhotoPassCommerce gives 31 * 39584 + 1237 = 1228341.
        override fun hashCode(): Int {
            // Seeds from the first property instead of a constant, so a null first property starts
            // the fold at 0.
            var result = minOSVersionForceUpgradeAndroid?.hashCode() ?: 0
            result = 31 * result + (minAppVersionForceUpgradeAndroid?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionForceUpgradeGooglePlay?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionSoftUpgradeAndroid?.hashCode() ?: 0)
            result = 31 * result + (minOSVersionSoftUpgradeAndroid?.hashCode() ?: 0)
            result = 31 * result + (enablePhotoPass?.hashCode() ?: 0)
            result = 31 * result + (enableFastPass?.hashCode() ?: 0)
            result = 31 * result + (enablePhotoPassCommerce?.hashCode() ?: 0)
            result = 31 * result + (enableTicketSales?.hashCode() ?: 0)
            result = 31 * result + (enableEarlyEntryPurchase?.hashCode() ?: 0)
            result = 31 * result + (enableGeofencing?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionCodeForTicketSalesAndroid?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionCodeForPhotoPassCommerceAndroid?.hashCode() ?: 0)
            // An Int hashes to its own value, so the default remoteConfigUpdateInterval of 10 adds
            // exactly 10 at this step.
            result = 31 * result + (remoteConfigUpdateInterval?.hashCode() ?: 0)
            result = 31 * result + (specialEngagementDiamondDaysEnabled?.hashCode() ?: 0)
            result = 31 * result + (enableDineMods?.hashCode() ?: 0)
            result = 31 * result + (enableDineBooking?.hashCode() ?: 0)
            result = 31 * result + (enableResortOLCI?.hashCode() ?: 0)
            result = 31 * result + (enableResortDiningPlans?.hashCode() ?: 0)
            result = 31 * result + (enableResortFolio?.hashCode() ?: 0)
            result = 31 * result + (globalDiningPhoneNumber?.hashCode() ?: 0)
            result = 31 * result + (mapTilesVersion?.hashCode() ?: 0)
            result = 31 * result + (enableMyPlansOnDashboard?.hashCode() ?: 0)
            result = 31 * result + (useLexVASForCommerce?.hashCode() ?: 0)
            result = 31 * result + (oneDayTicketExpirationDate?.hashCode() ?: 0)
            result = 31 * result + (enableWayfinding?.hashCode() ?: 0)
            result = 31 * result + (enableMerchIntegrationAndroid?.hashCode() ?: 0)
            result = 31 * result + (enableDineMobileOrder?.hashCode() ?: 0)
            result = 31 * result + (beaconConfig?.hashCode() ?: 0)
            result = 31 * result + (enableBeaconAnalyticsAndroid?.hashCode() ?: 0)
            result = 31 * result + (enablePremierAccess?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionCodeForPremierAccessAndroid?.hashCode() ?: 0)
            result = 31 * result + (inventoryBuff?.hashCode() ?: 0)
            result = 31 * result + (entertainmentInventoryBuff?.hashCode() ?: 0)
            result = 31 * result + (attractionInventoryBuff?.hashCode() ?: 0)
            result = 31 * result + (pendingSeconds?.hashCode() ?: 0)
            result = 31 * result + (autoRefreshTime?.hashCode() ?: 0)
            result = 31 * result + (locationScanSpan?.hashCode() ?: 0)
            // List hashes follow the List contract: a 31-based fold over the elements, starting at
            // 1. An empty list therefore contributes 1 and a null list contributes 0, keeping the
            // two apart just as equals does.
            result = 31 * result + (premierAccessCTA?.hashCode() ?: 0)
            result = 31 * result + (fastPassCTA?.hashCode() ?: 0)
            result = 31 * result + (ticketSalesPriceBenchmarks?.hashCode() ?: 0)
            result = 31 * result + (finderHiddenFacilities?.hashCode() ?: 0)
            result = 31 * result + (ticketSalesHybridEnable?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionForMyTicketsiOS?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionCodeForMyTicketsAndroid?.hashCode() ?: 0)
            result = 31 * result + (iBeacon?.hashCode() ?: 0)
            result = 31 * result + (enableGuestPhoto?.hashCode() ?: 0)
            result = 31 * result + (enableHybridPassSales?.hashCode() ?: 0)
            result = 31 * result + (CountryCode?.hashCode() ?: 0)
            result = 31 * result + (CTAContents?.hashCode() ?: 0)
            result = 31 * result + (enableAnnualPassUpgrade?.hashCode() ?: 0)
            result = 31 * result + (enableMyTicketOrderLinking?.hashCode() ?: 0)
            result = 31 * result + (enablePassActivate?.hashCode() ?: 0)
            result = 31 * result + (minAppVersionCodeForFacialPassAndroid?.hashCode() ?: 0)
            result = 31 * result + (enableFacialPass?.hashCode() ?: 0)
            result = 31 * result + (earlyEntryRedemptionImageAndroid?.hashCode() ?: 0)
            result = 31 * result + (QRCodeRefreshTime?.hashCode() ?: 0)
            result = 31 * result + (registrationAgeThreshold?.hashCode() ?: 0)
            result = 31 * result + (enableCollectDeviceID?.hashCode() ?: 0)
            result = 31 * result + (enableAnnualPassRenewal?.hashCode() ?: 0)
            result = 31 * result + (enableOrderLinkingForEPEP?.hashCode() ?: 0)
            result = 31 * result + (enableOrderLinkingForMyTicket?.hashCode() ?: 0)
            result = 31 * result + (enableOrderHistoryCTA?.hashCode() ?: 0)
            // Multiplying by 31 overflows Int long before this step and wraps without an error.
            // That is harmless, because only agreement with equals matters, not the size of the
            // number.
            result = 31 * result + (maxOrderLinkingLimit?.hashCode() ?: 0)
            result = 31 * result + (facialRecognization?.hashCode() ?: 0)
            result = 31 * result + (enableLiveVideoEntry?.hashCode() ?: 0)
            result = 31 * result + (inParkBounds?.hashCode() ?: 0)
            result = 31 * result + (liveVideoLink?.hashCode() ?: 0)
            result = 31 * result + (myPlanAddMoreCTAContents?.hashCode() ?: 0)
            result = 31 * result + (myPlanForceUpgradeAndroid?.hashCode() ?: 0)
            result = 31 * result + (enableHotel?.hashCode() ?: 0)
            result = 31 * result + (enableHotelHybridPurchaseFlow?.hashCode() ?: 0)
            result = 31 * result + (enableShoppingCart?.hashCode() ?: 0)
            result = 31 * result + (virtualQueuingFacilities?.hashCode() ?: 0)
            result = 31 * result + (hiddenInFinderFacilities?.hashCode() ?: 0)
            result = 31 * result + (sbpListRefreshInterval?.hashCode() ?: 0)
            result = 31 * result + (epepGuestRegistrationContent?.hashCode() ?: 0)
            // Not cached. Each call refolds all 77 properties, including every list element, so
            // hashing cost grows with list sizes when instances serve as map keys or set members.
            return result
        }

        companion object {
            /**
             * A separate stream version for Values, which Java serialization checks independently
             * of RemoteConfig's. Reading a serialized RemoteConfig that holds a Values needs both
             * numbers to match the classes present.
             */
            private const val serialVersionUID = -5358780188391878810L
        }
    }
}
