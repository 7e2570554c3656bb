/*
 * Gson-mapped bag of every ACP setting: notices, promotions, experiences, entry points, links,
 * feature toggles and nested setting objects. Annotated fields take the JSON key named in
 * @SerializedName, and the rest use the field name. The getters hand back the stored objects
 * directly; only getPremierAccessSetting builds a new object, filling in defaults.
 */
package com.evtetec.shdr.support_lib.acp.model;

import com.evtetec.pelretia.park.model.DashboardPopularExperiences;
import com.evtetec.pelretia.park.model.DashboardSpotlights;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Properties implements Serializable {

    /**
     * The JSON key "items" fills this list; the Java field name is not used for lookup.
     */
    @SerializedName("items")
    private List<DashboardNotice> dashboardNoticeContents;
    @SerializedName(value = "dashboardEntry")
    private HarmonyDashBoardEntry harmonyDashBoardEntry;
    /**
     * dpaEntry and spEntry share the HarmonyEntry type but are read from separate keys.
     */
    @SerializedName(value = "dpaEntry")
    private HarmonyEntry harmonyDpaEntry;
    @SerializedName(value = "spEntry")
    private HarmonyEntry harmonySpEntry;
    @SerializedName(value = "landingPage")
    private HarmonyLandingPageHost harmonyLandingPageHostContents;
    @SerializedName(value = "resultPage")
    private HarmonyResultPage harmonyHarmonyResultPage;
    @SerializedName(value = "luckyDraw")
    private HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation;
    @SerializedName(value = "share")
    private HarmonyShare harmonyShare;
    @SerializedName(value = "wallpaper")
    private HarmonyWallpaper harmonyWallpaper;
    @SerializedName(value = "termAndCondition")
    private HarmonyTermAndCondition harmonyTermAndCondition;
    /**
     * Has no annotation, so Gson matches it against the key "whitelistSetting".
     */
    private WhitelistSetting whitelistSetting;
    @SerializedName("experienceList")
    private List<DashboardPopularExperiences> experienceContents;
    @SerializedName("ticketing")
    private AnnualPassProductType annualPassProductType;
    @SerializedName("promotionList")
    private List<DashboardSpotlights> promotionContents;
    @SerializedName("miniProgramItems")
    private List<MiniProgramLinkItem> miniProgramLinkItem;
    /**
     * Built from the JSON object under "SBPMappingToDPA" as string keys mapped to string values.
     */
    @SerializedName("SBPMappingToDPA")
    private HashMap<String, String> standByPassIdMap;
    @SerializedName(value = "GovBusinessCheckLink")
    private String govBusinessCheckLink;
    @SerializedName(value = "importantInfo")
    private List<ImportantInfo> importantInfoList;
    private String title;
    private String forceUpgradeUrl;
    @SerializedName("ICPCheckLink")
    private String icpCheckLink;
    private PrivacyPolicySetting privacyPolicySetting;
    @SerializedName("myPlan")
    private MyPlanSetting myPlan;
    @SerializedName("myAccount")
    private MyAccountSetting myAccount;
    /**
     * Primitive booleans read as false when their key is absent.
     */
    private boolean enableDCS;
    private String hybridDCSEntryURL;
    private boolean harmonyVisible;
    private String dcsStandaloneProductTypeId;
    private String dcsBundlePackageProductTypeId;
    /**
     * Boxed Integer keeps an absent value as null, which getPremierAccessSetting turns into 0.
     */
    private Integer entertainmentInventoryBuff;
    private Integer attractionInventoryBuff;

    public String getTitle() {
        return title;
    }

    public boolean isHarmonyVisible() { return harmonyVisible; }

    public PremierAccessSetting getPremierAccessSetting() {
        // Builds a new object on each call. With entertainmentInventoryBuff null and
        // attractionInventoryBuff 5, it passes 0 and 5.
        return new PremierAccessSetting(entertainmentInventoryBuff == null ? 0 : entertainmentInventoryBuff,
                attractionInventoryBuff == null ? 0 : attractionInventoryBuff);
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
    public HarmonyWallpaper getHarmonyWallPaper() { return harmonyWallpaper;}

    public HarmonyTermAndCondition getHarmonyTermAndCondition() {
        return harmonyTermAndCondition;
    }

    public WhitelistSetting getWhitelistSetting() {
        return whitelistSetting;
    }

    public List<DashboardPopularExperiences> getExperienceContents() {
        return experienceContents;
    }
    
    public AnnualPassProductType getAnnualPassProductType(){
        return annualPassProductType;
    }

    public List<DashboardSpotlights> getPromotionContents() { return promotionContents;}

    public List<MiniProgramLinkItem> getMiniProgramLinkItem() {
        return miniProgramLinkItem;
    }

    /**
     * Returns the stored map itself, so changes a caller makes show up in this object.
     */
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

    public MyPlanSetting getMyPlanSetting() {
        return myPlan;
    }

    public MyAccountSetting getMyAccountSetting() {
        return myAccount;
    }


    /**
     * Reads the primitive enableDCS, so a missing key gives false.
     */
    public boolean getEnableDCS() {
        return enableDCS;
    }

    public String getHybridDCSEntryURL() {
        return hybridDCSEntryURL;
    }

    /**
     * Declared after the getters, yet Gson reads it the same way as any other field, from the
     * "SoftUpgradeSetting" key.
     */
    @SerializedName("SoftUpgradeSetting")
    private SoftUpgradeSetting softUpgradeSettingForDcs;

    public SoftUpgradeSetting getSoftUpgradeSettingForDcs() {
        return softUpgradeSettingForDcs;
    }

    public String getDCSStandaloneProductTypeId() {
        return dcsStandaloneProductTypeId;
    }

    public String getDCSBundlePackageProductTypeId() {
        return dcsBundlePackageProductTypeId;
    }

    /**
     * Not annotated, so it is read from the "photoPassURL" key.
     */
    private String photoPassURL;

    public String getPhotoPassURL(){
        return photoPassURL;
    }

    /**
     * The JSON key starts with a capital letter; a key that differs only in case would not fill
     * this field.
     */
    @SerializedName("AdobeToggleOff")
    private boolean adobeToggleOff;

    public boolean isAdobeToggleOff() {
        return adobeToggleOff;
    }
}
