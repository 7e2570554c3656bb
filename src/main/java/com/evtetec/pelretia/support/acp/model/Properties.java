/*
 * Gson-mapped configuration bundle: each field takes the JSON key named in its @SerializedName, or
 * by default its own name, and nested objects and lists become the model types beside it. Callers
 * read values through getters that mostly return the stored reference unchanged, so a key absent
 * from the JSON comes back as null for objects and lists and as false for booleans. A few getters
 * derive values instead: the inventory buffs are merged into a fresh PremierAccessSetting, and the
 * redemption image object is reduced to its Android platform string. Only the favourite entry can
 * be replaced after parsing.
 */
package com.evtetec.pelretia.support.acp.model;

import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Properties implements Serializable {

    private String title;
    @SerializedName("items")
    private List<DashboardNotice> dashboardNoticeContents;
    @SerializedName("promotionList")
    private List<DashboardSpotlights> promotionContents;
    @SerializedName("experienceList")
    private List<DashboardPopularExperiences> experienceContents;
    private FacialPassSetting facialPass;
    @SerializedName("events")
    private List<SplashAnimation> splashAnimationList;
    /**
     * Boxed Integer so that a missing key stays null; getPremierAccessSetting turns null into 0
     * rather than unboxing it.
     */
    private Integer entertainmentInventoryBuff;
    private Integer attractionInventoryBuff;
    /**
     * Map parsed from the JSON object under "SBPMappingToDPA"; getStandByPassIdMap hands out this
     * same HashMap, so edits made by a caller change the shared configuration.
     */
    @SerializedName("SBPMappingToDPA")
    private HashMap<String, String> standByPassIdMap;
    @SerializedName("GovBusinessCheckLink")
    private String govBusinessCheckLink;
    /**
     * Read from "importantInfo" but exposed as getImportantInfo, which drops the List suffix of
     * the field name.
     */
    @SerializedName("importantInfo")
    private List<ImportantInfo> importantInfoList;
    private String forceUpgradeUrl;
    @SerializedName("ICPCheckLink")
    private String icpCheckLink;
    private PrivacyPolicySetting privacyPolicySetting;
    @SerializedName("dpaEntry")
    private HarmonyEntry harmonyDpaEntry;
    @SerializedName("spEntry")
    private HarmonyEntry harmonySpEntry;
    @SerializedName("myPlan")
    private MyPlanSetting myPlan;
    @SerializedName("myAccount")
    private MyAccountSetting myAccount;
    @SerializedName("dashboardEntry")
    private HarmonyDashBoardEntry harmonyDashBoardEntry;
    private ScanHintVideo hintAnimateVideo;
    private FacilityCloseNotice facilityCloseNotice;
    private String hybridDCSEntryURL;
    private List<PremierAccessEntry> premierAccessEntryPointToggles;
    private boolean enableDCS;
    private String dcsStandaloneProductTypeId;
    private String dcsBundlePackageProductTypeId;
    /**
     * The standard and package ID lists share the DCSPackageProductTypeId element type but are
     * read from separate keys.
     */
    private List<DCSPackageProductTypeId> dcsStandardProductTypeIds;
    private List<DCSPackageProductTypeId> dcsPackageProductTypeIds;
    private RedemptionImageURL redemptionImageURL;
    private String photoPassURL;
    /**
     * Capitalised keys such as "NewRelicToggleOff" must match exactly; a primitive boolean reads
     * false when its key is missing, so this flag stays false unless the JSON sets it.
     */
    @SerializedName("NewRelicToggleOff")
    private boolean newRelicToggleOff;
    @SerializedName("AdobeToggleOff")
    private boolean adobeToggleOff;
    @SerializedName("SensorAnalyticsSetting")
    private SensorAnalyticsSetting sensorAnalyticsSetting;
    private boolean showInAppMessage;
    /**
     * Shares the ConfigurableId item type with oneSourceIds, but the two are filled from the
     * distinct keys "products" and "oneSourceIDs".
     */
    private List<ConfigurableId> products;
    @SerializedName("oneSourceIDs")
    private List<ConfigurableId> oneSourceIds;
    private String messageTitle;
    private String messageContent;
    private String messageCTA;
    private MyPlanEmptySetting myPlanEmpty;
    private MyCenterSetting myCenterSetting;
    private GeneralSetting generalSetting;
    private String hintLablelText;
    private String manualInputButtonTitle;
    private String manualInputButtonIcon;
    private String photoAlbumButtonTitle;
    private String photoAlbumButtonIcon;
    private String manualInputTitle;
    private String manualInputSubtitle;
    private String manualInputPlaceholder;
    private String manualInputErrorHint;
    private String sendButtonTitle;
    private String privacyAlertTitle;
    private String privacyAlertTipMessage;
    private String privacyAlertMessage;
    private String privacyAlbumAlertText;
    private String privacyAlbumAlertTipMessage;
    private String privacyAlbumAlertMessage;
    /**
     * Initialised to true, which survives parsing when the key is absent because Gson builds the
     * object through the implicit no-argument constructor before setting fields; an explicit false
     * in the JSON still overrides it.
     */
    private boolean isPhotoAlbumAllowed = true;
    private String invalidQRCodeMessage;
    private boolean isUsingDrawerForH5;
    private boolean navigationToggleOff;
    @SerializedName("locations")
    private List<NavigationLocationItem> navigationLocationList;
    /**
     * The JSON key is spelled "routs", and the field must keep that exact key to receive the route
     * items.
     */
    @SerializedName("routs")
    private List<NavigationRouteItem> navigationRouteList;
    /**
     * Exposed as getEPEPStyle, not getStyle; by default the JSON key is the field name "style".
     */
    private List<EPEPStyle> style;
    private boolean harmonyVisible;
    @SerializedName("luckyDraw")
    private HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation;
    @SerializedName("miniProgramItems")
    private List<MiniProgramLinkItem> miniProgramLinkItem;
    /**
     * The field name repeats Harmony and reads the key "resultPage"; the getter keeps the same
     * doubled name.
     */
    @SerializedName("resultPage")
    private HarmonyResultPage harmonyHarmonyResultPage;
    @SerializedName("landingPage")
    private HarmonyLandingPageHost harmonyLandingPageHostContents;
    @SerializedName("createParty")
    private HarmonyCreateParty harmonyCreateParty;
    @SerializedName("share")
    private HarmonyShare harmonyShare;
    @SerializedName("wallpaper")
    private HarmonyWallpaper harmonyWallpaper;
    @SerializedName("termAndCondition")
    private HarmonyTermAndCondition harmonyTermAndCondition;
    @SerializedName("voucher")
    private HarmonyVoucherSetting harmonyVoucher;
    @SerializedName("ticketing")
    private AnnualPassProductType annualPassProductType;
    /**
     * Defaults to true, so a missing key keeps this ToggleOff flag true, unlike NewRelicToggleOff
     * and AdobeToggleOff, which fall back to false.
     */
    @SerializedName("DailyParkReminderToggleOff")
    private boolean dailyParkReminderToggleOff = true;
    private WhitelistSetting whitelistSetting;
    @SerializedName("MyCenterPhase2Setting")
    private MyCenterPhase2Setting myCenterPhase2Setting;
    /**
     * Parsed from "SoftUpgradeSetting" but stored and exposed under the ForDcs name.
     */
    @SerializedName("SoftUpgradeSetting")
    private SoftUpgradeSetting softUpgradeSettingForDcs;
    @SerializedName("MyFavourite")
    private MyFavourite favourite;

    public boolean isUsingDrawerForH5() {
        return isUsingDrawerForH5;
    }

    public List<EPEPStyle> getEPEPStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHarmonyVisible() {
        return harmonyVisible;
    }

    public List<SplashAnimation> getSplashAnimationList() {
        return splashAnimationList;
    }

    /**
     * Builds a new PremierAccessSetting on every call and replaces a null buff with 0; for
     * example, entertainment null and attraction 5 give the arguments (0, 5). Unboxing a null
     * Integer directly would throw NullPointerException, which the ternaries avoid.
     */
    public PremierAccessSetting getPremierAccessSetting() {
        return new PremierAccessSetting(entertainmentInventoryBuff == null ? 0 : entertainmentInventoryBuff, attractionInventoryBuff == null ? 0 : attractionInventoryBuff);
    }

    public List<DashboardNotice> getDashboardNoticeContents() {
        return dashboardNoticeContents;
    }

    public HarmonyDashBoardEntry getHarmonyDashBoardEntry() {
        return harmonyDashBoardEntry;
    }

    public HarmonyEntry getHarmonySpEntry() {
        return harmonySpEntry;
    }

    public HarmonyEntry getHarmonyDpaEntry() {
        return harmonyDpaEntry;
    }

    public HarmonyLandingPageHost getHarmonyLandingPageHostContents() {
        return harmonyLandingPageHostContents;
    }

    public HarmonyResultPage getHarmonyHarmonyResultPage() {
        return harmonyHarmonyResultPage;
    }

    public HarmonyLuckyDrawAnimation getHarmonyLuckyDrawAnimation() {
        return harmonyLuckyDrawAnimation;
    }

    public HarmonyShare getHarmonyShare() {
        return harmonyShare;
    }

    /**
     * Returns the object from the "voucher" key; if the key is absent this is null, not an empty
     * HarmonyVoucherSetting, because the defaults in that class apply only when an instance is
     * constructed.
     */
    public HarmonyVoucherSetting getHarmonyVoucherSetting() { return harmonyVoucher; }

    public HarmonyWallpaper getHarmonyWallPaper() {
        return harmonyWallpaper;
    }
    public HarmonyTermAndCondition getHarmonyTermAndCondition() {
        return harmonyTermAndCondition;
    }
    public HarmonyCreateParty getHarmonyCreateParty() {
        return harmonyCreateParty;
    }
    public WhitelistSetting getWhitelistSetting() {
        return whitelistSetting;
    }
    public List<DashboardPopularExperiences> getExperienceContents() {
        return experienceContents;
    }

    public AnnualPassProductType getAnnualPassProductType() {
        return annualPassProductType;
    }

    public FacialPassSetting getFacialPassSetting() {
        return facialPass;
    }

    public List<DashboardSpotlights> getPromotionContents() {
        return promotionContents;
    }

    public List<MiniProgramLinkItem> getMiniProgramLinkItem() {
        return miniProgramLinkItem;
    }

    public HashMap<String, String> getStandByPassIdMap() {
        return standByPassIdMap;
    }

    public String getGovBusinessCheckLink() {
        return govBusinessCheckLink;
    }

    public List<ImportantInfo> getImportantInfo() {
        return importantInfoList;
    }

    public String getForceUpgradeUrl() {
        return forceUpgradeUrl;
    }

    public String getIcpCheckLink() {
        return icpCheckLink;
    }

    public PrivacyPolicySetting getPrivacyPolicySetting() {
        return privacyPolicySetting;
    }


    public MyPlanEmptySetting getMyPlanEmpty() {
        return myPlanEmpty;
    }

    public MyPlanSetting getMyPlanSetting() {
        return myPlan;
    }

    public MyAccountSetting getMyAccountSetting() {
        return myAccount;
    }

    public FacilityCloseNotice getFacilityCloseNotice() {
        return facilityCloseNotice;
    }

    public boolean getEnableDCS() {
        return enableDCS;
    }

    public String getHybridDCSEntryURL() {
        return hybridDCSEntryURL;
    }

    public SoftUpgradeSetting getSoftUpgradeSettingForDcs() {
        return softUpgradeSettingForDcs;
    }

    /**
     * The getter names capitalise DCS while the fields use dcs; by default the JSON keys follow
     * the field spelling.
     */
    public String getDCSStandaloneProductTypeId() {
        return dcsStandaloneProductTypeId;
    }

    public String getDCSBundlePackageProductTypeId() {
        return dcsBundlePackageProductTypeId;
    }

    public List<DCSPackageProductTypeId> getDCSStandardProductTypeIds() {
        return dcsStandardProductTypeIds;
    }

    public List<PremierAccessEntry> getPremierAccessEntryPointToggles() {
        return premierAccessEntryPointToggles;
    }

    public List<DCSPackageProductTypeId> getDCSPackageProductTypeIds() {
        return dcsPackageProductTypeIds;
    }

    /**
     * Returns "" when no redemption image object was parsed; otherwise it passes through the value
     * of getAndroidPlatform, which this method does not check for null.
     */
    public String getRedemptionImageURL() {
        return redemptionImageURL == null ? "" : redemptionImageURL.getAndroidPlatform();
    }

    public String getPhotoPassURL() {
        return photoPassURL;
    }

    public boolean isNewRelicToggleOff() {
        return newRelicToggleOff;
    }

    public boolean isAdobeToggleOff() { return adobeToggleOff; }

    public SensorAnalyticsSetting getSensorAnalyticsSetting() { return sensorAnalyticsSetting; }

    public boolean isShowInAppMessage() {
        return showInAppMessage;
    }

    public List<ConfigurableId> getProducts() {
        return products;
    }

    public List<ConfigurableId> getOneSourceIds() {
        return oneSourceIds;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageCTA() {
        return messageCTA;
    }

    public MyCenterSetting getMyCenterSetting() {
        return myCenterSetting;
    }

    public GeneralSetting getGeneralSetting() {
        return generalSetting;
    }

    public MyCenterPhase2Setting getMyCenterPhase2Setting() {
        return myCenterPhase2Setting;
    }

    public MyFavourite getFavourite() {
        return favourite;
    }

    /**
     * The only setter in the class, so the favourite setting can be swapped after parsing, while
     * no other field can be reassigned from outside.
     */
    public void setFavourite(MyFavourite favourite) {
        this.favourite = favourite;
    }

    public boolean isPhotoAlbumAllowed() {
        return isPhotoAlbumAllowed;
    }

    /**
     * The field and getter both use the spelling hintLablelText, which is also the JSON key read
     * by default.
     */
    public String getHintLablelText() {
        return this.hintLablelText;
    }

    public String getManualInputButtonTitle() {
        return this.manualInputButtonTitle;
    }

    public String getManualInputButtonIcon() {
        return this.manualInputButtonIcon;
    }

    public String getPhotoAlbumButtonTitle() {
        return this.photoAlbumButtonTitle;
    }

    public String getPhotoAlbumButtonIcon() {
        return this.photoAlbumButtonIcon;
    }

    public String getManualInputTitle() {
        return this.manualInputTitle;
    }

    public String getManualInputSubtitle() {
        return this.manualInputSubtitle;
    }

    public String getManualInputPlaceholder() {
        return this.manualInputPlaceholder;
    }

    public String getManualInputErrorHint() {
        return this.manualInputErrorHint;
    }

    public String getSendButtonTitle() {
        return this.sendButtonTitle;
    }

    public String getPrivacyAlertTitle() {
        return this.privacyAlertTitle;
    }

    public String getPrivacyAlertTipMessage() {
        return this.privacyAlertTipMessage;
    }

    public String getPrivacyAlertMessage() {
        return this.privacyAlertMessage;
    }

    public String getPrivacyAlbumAlertText() {
        return this.privacyAlbumAlertText;
    }

    public String getPrivacyAlbumAlertTipMessage() {
        return this.privacyAlbumAlertTipMessage;
    }

    public String getPrivacyAlbumAlertMessage() {
        return this.privacyAlbumAlertMessage;
    }

    public String getInvalidQRCodeMessage() {
        return this.invalidQRCodeMessage;
    }

    public ScanHintVideo getHintAnimateVideo() {
        return hintAnimateVideo;
    }

    public boolean isNavigationToggleOff() {
        return navigationToggleOff;
    }

    /**
     * Returns the parsed list itself, or null when "locations" is absent, so callers must check
     * for null before iterating.
     */
    public List<NavigationLocationItem> getNavigationLocationList() {
        return navigationLocationList;
    }

    public List<NavigationRouteItem> getNavigationRouteList() {
        return navigationRouteList;
    }

    public boolean isDailyParkReminderToggleOff() { return  dailyParkReminderToggleOff; }
}
