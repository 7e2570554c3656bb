/*
 * Reads setting nodes stored on disk for each language and hands them to the rest of the app as
 * typed values. Every node lookup goes through getACPData, which appends the tag from getLanguage
 * to a node title, asks PersistenceManager for the stored model and falls back to
 * ACPData.defaultACP when nothing is stored. getProperties then unwraps that node's Properties.
 * Most public methods pick one title constant and return one field, and some guard a missing node
 * with null, false, an empty string or a fixed default. Dashboard notices are filtered further by
 * visibility, date window, slot, login and in-park state, and the Harmony getters feed
 * getHarmonyResources, which pairs image and animation URLs with file names derived from them.
 */
package com.evtetec.pelretia.support.acp;

import android.text.TextUtils;

import com.evtetec.pelretia.support.acp.model.ACPData;
import com.evtetec.pelretia.support.acp.model.AnnualPassProductType;
import com.evtetec.pelretia.support.acp.model.ConfigurableId;
import com.evtetec.pelretia.support.acp.model.DCSPackageProductTypeId;
import com.evtetec.pelretia.support.acp.model.DashboardNotice;
import com.evtetec.pelretia.support.acp.model.DashboardPopularExperiences;
import com.evtetec.pelretia.support.acp.model.DashboardSpotlights;
import com.evtetec.pelretia.support.acp.model.EPEPStyle;
import com.evtetec.pelretia.support.acp.model.FacialPassSetting;
import com.evtetec.pelretia.support.acp.model.FacilityCloseNotice;
import com.evtetec.pelretia.support.acp.model.GeneralSetting;
import com.evtetec.pelretia.support.acp.model.HarmonyCreateParty;
import com.evtetec.pelretia.support.acp.model.HarmonyDashBoardEntry;
import com.evtetec.pelretia.support.acp.model.HarmonyEntry;
import com.evtetec.pelretia.support.acp.model.HarmonyLandingPageHost;
import com.evtetec.pelretia.support.acp.model.HarmonyLuckyDrawAnimation;
import com.evtetec.pelretia.support.acp.model.HarmonyResource;
import com.evtetec.pelretia.support.acp.model.HarmonyResultPage;
import com.evtetec.pelretia.support.acp.model.HarmonyShare;
import com.evtetec.pelretia.support.acp.model.HarmonyTermAndCondition;
import com.evtetec.pelretia.support.acp.model.HarmonyVoucherSetting;
import com.evtetec.pelretia.support.acp.model.HarmonyWallpaper;
import com.evtetec.pelretia.support.acp.model.ImportantInfo;
import com.evtetec.pelretia.support.acp.model.MiniProgramLinkItem;
import com.evtetec.pelretia.support.acp.model.MyAccountSetting;
import com.evtetec.pelretia.support.acp.model.MyCenterPhase2Setting;
import com.evtetec.pelretia.support.acp.model.MyCenterSetting;
import com.evtetec.pelretia.support.acp.model.MyFavourite;
import com.evtetec.pelretia.support.acp.model.MyPlanEmptySetting;
import com.evtetec.pelretia.support.acp.model.MyPlanSetting;
import com.evtetec.pelretia.support.acp.model.PremierAccessEntry;
import com.evtetec.pelretia.support.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.support.acp.model.PrivacyPolicySetting;
import com.evtetec.pelretia.support.acp.model.Properties;
import com.evtetec.pelretia.support.acp.model.ScanHintVideo;
import com.evtetec.pelretia.support.acp.model.SensorAnalyticsSetting;
import com.evtetec.pelretia.support.acp.model.SoftUpgradeSetting;
import com.evtetec.pelretia.support.acp.model.SplashAnimation;
import com.evtetec.pelretia.support.acp.model.WhitelistSetting;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem;
import com.evtetec.pelretia.support.dataservice.ACPEnvironment;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.evtetec.pelretia.support.persistence.PersistenceManager;
import com.evtetec.pelretia.support.util.FileDownloadUtils;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Access util class for read out contents from ACP
 */
public class ACPUtils {

    /**
     * Node titles used as lookup keys. getACPData appends the language tag to each, so a title
     * must match the stored key exactly, including spaces and letter case.
     */
    static final String HARMONY_MOBILE = "Harmony Mobile";

    static final String DASHBOARD_NOTICE = "Dashboard Notice";

    static final String APP_LAUNCH_ANIMATION = "App launch animation";

    static final String DASHBOARD_POPULAR_EXPERIENCE_LIST = "Dashboard Popular Experience List";

    static final String DASHBOARD_PROMOTION_LIST = "Dashboard Promotion List";

    static final String PREMIER_ACCESS_SETTING = "PremierAccessSetting";

    static final String MOBILE_SETTING = "SHDR Mobile Setting";

    static final String MINI_PROGRAM = "SpotlightWXMiniProgramLinkItems";

    static final String STAND_BY_PASS_ID_MAPPING_MAP = "StandByPassSetting";

    static final String MOBILE_REVAMP_SETTING = "SHDR App Revamp Setting";

    static final String DISNEY_CONCIERGE_SERVICE_SETTING = "DisneyConciergeServiceSetting";

    static final String SHDR_NAVIGATION_SETTING = "SHDR Navigation Setting";

    static final String UNIFIED_BARCODE_SCANNER_SETTING = "SHDR Unified Barcodes Scanner Settings Content";

    static final String EARLY_PARK_ENTRY_PASS_SETTING = "EarlyParkEntryPassSetting";

    public static final String ADOBE_TOGGLE_OFF_KEY = "adobeToggleOffKey";

    public static final String NEW_RELIC_TOGGLE_OFF_KEY = "newRelicToggleOffKey";

    /**
     * Holds the stored nodes. Every read in the class reaches it through getACPData or
     * getHarmonyResFromDisk, and each getter asks it again rather than keeping a copy.
     */
    private final PersistenceManager persistenceManager;

    private final ACPEnvironment environment;

    /**
     * Both collaborators come from dependency injection, and the class keeps no other fields, so
     * results depend only on what persistence holds at call time.
     */
    @Inject
    public ACPUtils(final PersistenceManager persistenceManager, final ACPEnvironment environment) {
        this.persistenceManager = persistenceManager;
        this.environment = environment;
    }

    /**
     * A null title yields null, not the default node's properties. Any other title goes through
     * getACPData, so a missing node gives whatever Properties ACPData.defaultACP carries.
     */
    public Properties getProperties(final String acpCoreKey) {
        return acpCoreKey == null ? null : getACPData(acpCoreKey).getProperties();
    }

    /**
     * Looks up the model under title plus language tag. For example, DASHBOARD_NOTICE followed by
     * the tag from getLanguage, so each language has its own stored copy. Guava's Optional.or
     * supplies ACPData.defaultACP when the disk read returns null. Because the default is passed
     * as an argument, it is built on every call, even when a stored node is found. A null title
     * skips the disk read entirely.
     */
    public ACPData getACPData(final String acpCoreKey) {
        return acpCoreKey == null ? ACPData.defaultACP() : Optional.fromNullable(
                (ACPData) persistenceManager.retrieveModelFromDiskWithoutSwid(acpCoreKey + getLanguage())).or(
                ACPData.defaultACP());
    }

    /**
     * get app launch animation data
     *
     * @return
     */
    public List<SplashAnimation> getSplashAnimationList() {
        return getProperties(APP_LAUNCH_ANIMATION).getSplashAnimationList();
    }

    /**
     * get dashboard noctice data
     *
     * @return
     */
    public List<DashboardNotice> getDashboardNoticeContents() {
        return getProperties(DASHBOARD_NOTICE).getDashboardNoticeContents();
    }

    public PremierAccessSetting getPremierAccessSetting() {
        return getProperties(PREMIER_ACCESS_SETTING).getPremierAccessSetting();
    }

    public boolean isHarmonyVisible() {
        // A missing Properties counts as hidden, so this never returns true for an absent node.
        Properties properties = getProperties(HARMONY_MOBILE);
        return properties != null && properties.isHarmonyVisible();
    }

    /**
     * get dashboard harmony data
     *
     * @return
     */
    public HarmonyDashBoardEntry getHarmonyDashBoardEntry() {
        // The same guard repeats in each Harmony getter below: a null Properties or a null field
        // both give null, so callers need only one null check. Each call reads the node from
        // persistence again.
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyDashBoardEntry() == null) {
            return null;
        }
        return properties.getHarmonyDashBoardEntry();
    }

    /**
     * get dashboard H5 SP harmony  data
     *
     * @return
     */
    public HarmonyEntry getHarmonySpEntry() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonySpEntry() == null) {
            return null;
        }
        return properties.getHarmonySpEntry();
    }

    /**
     * get dashboard H5 DPA harmony data
     *
     * @return
     */
    public HarmonyEntry getHarmonyDpaEntry() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyDpaEntry() == null) {
            return null;
        }
        return properties.getHarmonyDpaEntry();
    }

    /**
     * get harmony landing page host content
     *
     * @return
     */

    public HarmonyLandingPageHost getHarmonyLandingPageHost() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyLandingPageHostContents() == null) {
            return null;
        }
        return properties.getHarmonyLandingPageHostContents();
    }

    /**
     * get harmony result page content
     *
     * @return
     */
    public HarmonyResultPage getHarmonyHarmonyResultPage() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyHarmonyResultPage() == null) {
            return null;
        }
        return properties.getHarmonyHarmonyResultPage();
    }

    /**
     * get harmony voucher page content
     *
     * @return
     */
    public HarmonyVoucherSetting getHarmonyVoucherSetting() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyVoucherSetting() == null) {
            return null;
        }
        return properties.getHarmonyVoucherSetting();
    }

    /**
     * get lucky draw animation files
     *
     * @return
     */
    public HarmonyLuckyDrawAnimation getHarmonyLuckyDrawAnimation() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyLuckyDrawAnimation() == null) {
            return null;
        }
        return properties.getHarmonyLuckyDrawAnimation();
    }

    /**
     * get harmony Share Img
     *
     * @return
     */
    public HarmonyShare getHarmonyShare() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyShare() == null) {
            return null;
        }
        return properties.getHarmonyShare();
    }

    /**
     *
     * @return current phone wallpaper image files
     */
    public HarmonyWallpaper getHarmonyWallPaper() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyWallPaper() == null) {
            return null;
        }
        return properties.getHarmonyWallPaper();
    }

    /**
     *
     * @return get terms and condition
     */
    public HarmonyTermAndCondition getHarmonyTermAndCondition() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyTermAndCondition() == null) {
            return null;
        }
        return properties.getHarmonyTermAndCondition();
    }

    /**
     *
     * @return get harmony link and organiser
     */
    public HarmonyCreateParty getHarmonyCreateParty() {
        Properties properties = getProperties(HARMONY_MOBILE);
        if (properties == null || properties.getHarmonyCreateParty() == null) {
            return null;
        }
        return properties.getHarmonyCreateParty();
    }

    /**
     *
     * @return is show harmony entry
     */
    public boolean isShowHarmony() {
        // Needs both the node-level flag and the dashboard entry's own visible flag.
        // getHarmonyDashBoardEntry runs twice here, and each run rereads the node.
        return isHarmonyVisible() && getHarmonyDashBoardEntry() != null && getHarmonyDashBoardEntry().isVisible();
    }

    /**
     *
     * @return is visible and set as half board
     */
    private boolean isHalfBoard() {
        // Helper for getAnchorBoardFloatByHarmony. It is false whenever the node is hidden or has
        // no dashboard entry, which protects the dereference that follows it there.
        return isHarmonyVisible() && getHarmonyDashBoardEntry() != null && getHarmonyDashBoardEntry().isHalfBoard();
    }

    /**
     *
     * @return anchor float
     */
    public Float getAnchorBoardFloatByHarmony() {
        // -1.0 stands for no anchor. The configured value is used only when the board is a half
        // board and the value is positive. For example, a half board with 0.5 returns 0.5, while a
        // value of 0, a negative value or a non-half board returns -1.0.
        Float defaultFloat = -1.0f;
        return isHalfBoard() && getHarmonyDashBoardEntry().anchorBoardFloat() > 0 ? getHarmonyDashBoardEntry()
                .anchorBoardFloat() : defaultFloat;
    }

    /**
     *
     * @return get all img file from ACP
     */
    public List<HarmonyResource.ResourceModel> getHarmonyResources() {
        // Built fresh on each call, in a fixed order: loading animation, result animation, result
        // header image, result background image, share image, wallpaper background. An absent
        // parent object or a null URL skips that entry, so the list holds from zero to six items.
        List<HarmonyResource.ResourceModel> imgList = new ArrayList<>();
        if (getHarmonyLuckyDrawAnimation() != null && getHarmonyLuckyDrawAnimation().getLoadingAnimation() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.LOADING_ANIMATION);
            imgModel.setValue(getHarmonyLuckyDrawAnimation().getLoadingAnimation());
            // The file name is derived from the same URL stored as the value, so each key, URL and
            // local file name stay paired in one model.
            imgModel.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyLuckyDrawAnimation()
                    .getLoadingAnimation()));
            imgList.add(imgModel);
        }
        if (getHarmonyLuckyDrawAnimation() != null && getHarmonyLuckyDrawAnimation().getResultAnimation() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.RESULT_ANIMATION);
            imgModel.setValue(getHarmonyLuckyDrawAnimation().getResultAnimation());
            imgModel
                    .setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyLuckyDrawAnimation().getResultAnimation()));
            imgList.add(imgModel);
        }
        if (getHarmonyHarmonyResultPage() != null && getHarmonyHarmonyResultPage().getListHeaderImage() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.RESULT_HEADER_IMAGE);
            imgModel.setValue(getHarmonyHarmonyResultPage().getListHeaderImage());
            imgModel.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyHarmonyResultPage()
                    .getListHeaderImage()));
            imgList.add(imgModel);
        }
        if (getHarmonyHarmonyResultPage() != null && getHarmonyHarmonyResultPage().getBackgroundImage() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE);
            imgModel.setValue(getHarmonyHarmonyResultPage().getBackgroundImage());
            imgModel.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyHarmonyResultPage()
                    .getBackgroundImage()));
            imgList.add(imgModel);
        }
        if (getHarmonyShare() != null && getHarmonyShare().getShareImage() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.SHARE_IMAGE);
            imgModel.setValue(getHarmonyShare().getShareImage());
            imgModel.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyShare().getShareImage()));
            imgList.add(imgModel);
        }
        if (getHarmonyWallPaper() != null && getHarmonyWallPaper().getBackgroundImage() != null) {
            HarmonyResource.ResourceModel imgModel = new HarmonyResource.ResourceModel();
            imgModel.setKey(HarmonyResource.KeyType.WALLPAPER_BG_IMAGE);
            imgModel.setValue(getHarmonyWallPaper().getBackgroundImage());
            imgModel.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyWallPaper().getBackgroundImage()));
            imgList.add(imgModel);
        }
        return imgList;
    }

    /**
     * Reads a single resource record stored under value plus language tag, using the same key
     * scheme as getACPData. A null or empty value returns null without touching disk. The cast
     * expects the stored object to be a ResourceModel.
     */
    public HarmonyResource.ResourceModel getHarmonyResFromDisk(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return (HarmonyResource.ResourceModel) persistenceManager.retrieveModelFromDiskWithoutSwid(value
                + getLanguage());
    }

    public static String getLanguage() {
        // Only the language part of the default locale matters, compared with "zh" ignoring case.
        // Any Chinese locale, such as zh_CN or zh_TW, maps to the ZH tag, and every other
        // language, such as fr or de, falls back to the EN tag. The method is static, so key
        // building needs no instance.
        final String currentLanguage = Locale.getDefault().getLanguage();
        final String language = HarmonyResource.LanguageType.ZH.getLanguage();
        return currentLanguage.equalsIgnoreCase("zh") ? language : HarmonyResource.LanguageType.EN.getLanguage();
    }

    public List<DashboardPopularExperiences> getExperienceContents() {
        return getProperties(DASHBOARD_POPULAR_EXPERIENCE_LIST).getExperienceContents();
    }

    public List<DashboardSpotlights> getPromotionContents() {
        return getProperties(DASHBOARD_PROMOTION_LIST).getPromotionContents();
    }

    public List<MiniProgramLinkItem> getMiniProgramItem() {
        return getProperties(MINI_PROGRAM).getMiniProgramLinkItem();
    }

    public HashMap getStandByPassIdMap() {
        return getProperties(STAND_BY_PASS_ID_MAPPING_MAP).getStandByPassIdMap();
    }

    public boolean isShowPopularExperiences() {
        Properties properties = getProperties(DASHBOARD_POPULAR_EXPERIENCE_LIST);
        // Returns false for a null node, a null list or an empty list before filtering starts,
        // because && stops at the first false operand. It returns true only when at least one
        // experience is both visible and has a facility id.
        return properties != null
                && properties.getExperienceContents() != null
                && properties.getExperienceContents() != null
                && properties.getExperienceContents().size() > 0
                && FluentIterable.from(properties.getExperienceContents())
                .filter(new Predicate<DashboardPopularExperiences>() {
                    @Override
                    public boolean apply(DashboardPopularExperiences element) {
                        return element.getVisible() && element.getFacilityId() != null;
                    }
                }).toList().size() > 0;
    }

    /**
     * Same shape as isShowPopularExperiences, but only the visible flag is tested. For example,
     * three spotlights that are all hidden give false, and one visible among them gives true.
     */
    public boolean isShowSpotlights() {
        Properties properties = getProperties(DASHBOARD_PROMOTION_LIST);
        return properties != null
                && properties.getPromotionContents() != null
                && properties.getPromotionContents() != null
                && properties.getPromotionContents().size() > 0
                && FluentIterable.from(properties.getPromotionContents())
                .filter(new Predicate<DashboardSpotlights>() {
                    @Override
                    public boolean apply(DashboardSpotlights element) {
                        return element.isVisible();
                    }
                }).toList().size() > 0;
    }

    public WhitelistSetting getWhitelistSetting() {
        return getProperties(MOBILE_SETTING).getWhitelistSetting();
    }

    public AnnualPassProductType getAnnualPassProductType() {
        // Returns null when the mobile setting node has no Properties. getFacialPassSetting below
        // follows the same rule.
        Properties properties = getProperties(MOBILE_SETTING);
        return properties == null ? null : properties.getAnnualPassProductType();
    }

    public FacialPassSetting getFacialPassSetting() {
        Properties properties = getProperties(MOBILE_SETTING);
        return properties == null ? null : properties.getFacialPassSetting();
    }

    public String getGovBusinessCheckLink() {
        return getProperties(MOBILE_SETTING).getGovBusinessCheckLink();
    }

    public List<ImportantInfo> getImportantInfo() {
        // An empty list is turned into null, so callers test only for null. The node is read up to
        // three times in one call.
        return getProperties(MOBILE_SETTING).getImportantInfo() != null
                && getProperties(MOBILE_SETTING).getImportantInfo().size() > 0
                ? getProperties(MOBILE_SETTING).getImportantInfo() : null;
    }

    /**
     * "SHDR Mobile Setting" node
     *
     * @return
     */
    public String getForceUpgradeUrl() {
        Properties properties = getProperties(MOBILE_SETTING);
        // A null node, a null URL and an empty URL all become "", so callers can test the result
        // with isEmpty alone.
        return properties == null || TextUtils.isEmpty(properties.getForceUpgradeUrl()) ? "" : properties.getForceUpgradeUrl();
    }

    /**
     * Dashboard_Notice
     *
     * @return boolean
     */
    public boolean isShowInclementWeatherRefund(final int position, final boolean currentInPark,
                                                final boolean isGeoLocationInPark, final boolean isLogin) {
        // True when at least one notice passes every check in getValidData for this slot and user
        // state. A null notice list gives false.
        List<DashboardNotice> filterData = getValidData(position, currentInPark, isGeoLocationInPark, isLogin);
        return filterData != null && !filterData.isEmpty();
    }

    /**
     * Dashboard_Notice
     *
     * @return notices matching the given conditions
     */
    private List<DashboardNotice> getValidData(final int position, final boolean currentInPark,
                                               final boolean isGeoLocationInPark, final boolean isLogin) {
        // With no notice list on the node, this returns null, which isShowInclementWeatherRefund
        // treats as nothing to show.
        if (getDashboardNoticeContents() == null) {
            return null;
        }
        // Guava's toList returns an immutable list. Each notice must pass five checks in order,
        // and && stops at the first failure, so dates are not parsed for hidden notices.
        // getDashboardNoticeContents is read twice, once for the null test and once for the data.
        return FluentIterable.from(getDashboardNoticeContents())
                .filter(new Predicate<DashboardNotice>() {
                    @Override
                    public boolean apply(DashboardNotice element) {
                        return element.isVisible()
                                && isEffectiveDate(element)
                                && isCurrentRow(element, position)
                                && isLogin(element, isLogin)
                                && isInPark(element, isGeoLocationInPark, currentInPark);
                    }

                })
                .toList();
    }

    private List<DashboardNotice> getDashboardNoticeList(List<DashboardNotice> dashboardNotices) {
        return dashboardNotices == null ? new ArrayList<DashboardNotice>() : dashboardNotices;
    }

    /**
     * Dashboard_Notice
     *
     * @return boolean
     */
    private boolean isEffectiveDate(DashboardNotice element) {
        // A notice with either bound missing never counts as effective. Both bounds are exclusive,
        // so a notice is live only strictly after its start and strictly before its end.
        if (element == null || element.getValidStartDate() == null || element.getValidEndDate() == null) {
            return false;
        }
        // A parse failure in formatDate returns the current time. For the end bound, the later
        // currentTimeMillis is never smaller, so the notice is rejected. A bad start bound passes
        // only if the clock has moved on by at least a millisecond.
        long validStartDateLong = formatDate(element.getValidStartDate());
        long validEndDateLong = formatDate(element.getValidEndDate());
        return System.currentTimeMillis() > validStartDateLong && System.currentTimeMillis() < validEndDateLong;
    }

    /**
     * String formatToDate by passing "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format is
     * gmt-00:00
     *
     * @return long
     */
    private long formatDate(String str) {
        try {
            // A new formatter is made on each call. The quoted 'Z' is matched as literal text, not
            // as an offset, so the explicit GMT zone is what makes the string read as UTC. For
            // example, a value ending in T08:00:00.000Z parses to 08:00 UTC whatever the device
            // zone is. Trimming tolerates surrounding whitespace.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(str.trim()).getTime();
        } catch (ParseException e) {
            // The error is reported through ExceptionHandler and the current time is returned
            // instead of throwing, so one malformed notice does not abort the whole filter.
            ExceptionHandler.normal(e).handleException();
            return System.currentTimeMillis();
        }
    }

    /**
     * Dashboard_Notice
     *
     * @return boolean
     */
    private boolean isCurrentRow(DashboardNotice element, int position) {
        // Exact integer match between the notice's configured slot and the caller's position. A
        // notice for slot 2 is never shown in slot 1.
        return element.getPosition() == position;
    }

    /**
     * Dashboard_Notice
     *
     * @return boolean
     */
    private boolean isLogin(DashboardNotice element, boolean isLogin) {
        // Notices flagged as needing login pass only for logged-in users. Others pass whatever the
        // login state.
        if (element.isNeedLogin()) {
            return isLogin;
        }
        return true;
    }

    /**
     * Dashboard_Notice
     *
     * @return boolean
     */
    private boolean isInPark(DashboardNotice element, boolean isGeoLocationInPark, boolean currentInPark) {
        // Passes when the notice has no in-property requirement, or when either in-park signal is
        // true. For example, a notice that needs the property, with geolocation false and
        // currentInPark true, still passes.
        return !element.isNeedInProperty() || isGeoLocationInPark || currentInPark;
    }

    public String getIcpCheckLink() {
        return getProperties(MOBILE_SETTING).getIcpCheckLink();
    }

    public PrivacyPolicySetting getPrivacyPolicySetting() {
        return getProperties(MOBILE_SETTING).getPrivacyPolicySetting();
    }

    public MyPlanEmptySetting getMyPlanEmpty() {
        return getProperties(MOBILE_SETTING).getMyPlanEmpty();
    }

    public MyPlanSetting getMyPlanSetting() {
        return getProperties(MOBILE_SETTING).getMyPlanSetting();
    }

    public MyAccountSetting getMyAccountSetting() {
        return getProperties(MOBILE_SETTING).getMyAccountSetting();
    }

    public FacilityCloseNotice getFacilityCloseNotice() {
        return getProperties(MOBILE_SETTING).getFacilityCloseNotice();
    }

    /**
     * The getters from here to getRedemptionImageURL each read the DCS settings node titled by the
     * constant above and return one field unchanged.
     */
    public boolean getEnableDCS() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getEnableDCS();
    }

    public String getHybridDCSEntryURL() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getHybridDCSEntryURL();
    }

    public SoftUpgradeSetting getSoftUpgradeSettingForDcs() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getSoftUpgradeSettingForDcs();
    }

    public String getDCSStandaloneProductTypeId() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getDCSStandaloneProductTypeId();
    }

    public String getDCSBundlePackageProductTypeId() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getDCSBundlePackageProductTypeId();
    }

    public List<DCSPackageProductTypeId> getDCSPackageProductTypeIds() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getDCSPackageProductTypeIds();
    }

    public List<DCSPackageProductTypeId> getDCSStandardProductTypeIds() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getDCSStandardProductTypeIds();
    }

    public List<PremierAccessEntry> getPremierAccessEntryPointToggles() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getPremierAccessEntryPointToggles();
    }

    public String getRedemptionImageURL() {
        return getProperties(DISNEY_CONCIERGE_SERVICE_SETTING).getRedemptionImageURL();
    }

    /**
     * photo pass url
     *
     * @return
     */
    public String getPhotoPassURL() {
        // The getters that read MOBILE_SETTING return the field as stored on that node, with no
        // defaulting in this class.
        return getProperties(MOBILE_SETTING).getPhotoPassURL();
    }

    /**
     * SHDR toggles
     */
    public boolean isNewRelicToggleOff() {
        return getProperties(MOBILE_SETTING).isNewRelicToggleOff();
    }

    public boolean isAdobeToggleOff() {
        return getProperties(MOBILE_SETTING).isAdobeToggleOff();
    }

    /**
     * SHDR App Revamp
     */
    public MyCenterSetting getMyCenterSetting() {
        // The revamp getters read the MOBILE_REVAMP_SETTING node and pass its values through
        // unchanged.
        return getProperties(MOBILE_REVAMP_SETTING).getMyCenterSetting();
    }

    public GeneralSetting getGeneralSetting() {
        return getProperties(MOBILE_REVAMP_SETTING).getGeneralSetting();
    }

    public MyCenterPhase2Setting getMyCenterPhase2Setting() {
        return getProperties(MOBILE_REVAMP_SETTING).getMyCenterPhase2Setting();
    }

    public boolean isUsingDrawerForH5() {
        return getProperties(MOBILE_REVAMP_SETTING).isUsingDrawerForH5();
    }

    public boolean isShowInAppMessage(boolean isAnnualPassHolder) {
        // The node is chosen by getPropertiesTitle: annual pass holders read the premier access
        // node and everyone else reads the stand-by pass node. getMessageTitle, getMessageContent
        // and getMessageCTA make the same choice, so the flag and the message text come from one
        // node.
        return getProperties(getPropertiesTitle(isAnnualPassHolder)).isShowInAppMessage();
    }

    public List<ConfigurableId> getProducts() {
        // Product ids come from the premier access node, while getOneSourceIds below reads the
        // stand-by pass node, even though both return ConfigurableId lists.
        return getProperties(PREMIER_ACCESS_SETTING).getProducts();
    }

    public List<ConfigurableId> getOneSourceIds() {
        return getProperties(STAND_BY_PASS_ID_MAPPING_MAP).getOneSourceIds();
    }

    public String getMessageTitle(boolean isAnnualPassHolder) {
        return getProperties(getPropertiesTitle(isAnnualPassHolder)).getMessageTitle();
    }

    public String getMessageContent(boolean isAnnualPassHolder) {
        return getProperties(getPropertiesTitle(isAnnualPassHolder)).getMessageContent();
    }

    public String getMessageCTA(boolean isAnnualPassHolder) {
        return getProperties(getPropertiesTitle(isAnnualPassHolder)).getMessageCTA();
    }

    public List<EPEPStyle> getEPEPStyle() {
        return getProperties(EARLY_PARK_ENTRY_PASS_SETTING).getEPEPStyle();
    }

    public SensorAnalyticsSetting getSensorAnalyticsSetting() {
        return getProperties(MOBILE_SETTING).getSensorAnalyticsSetting();
    }

    public boolean isSensorToggleOff() {
        // A missing sensor setting is treated as toggle on, so this returns false. The setting is
        // read again from persistence to get the value.
        if (getSensorAnalyticsSetting() == null) {
            return false;
        }
        return getSensorAnalyticsSetting().getSensorToggleOff();
    }

    public boolean isSensorAutoTrackToggleOff() {
        // Same rule as isSensorToggleOff: no setting gives false. The sensor login toggle below
        // behaves the same way.
        return getSensorAnalyticsSetting() == null ? false : getSensorAnalyticsSetting()
                .getSensorAutoTrackToggleOff();
    }

    public boolean isSensorLoginToggleOff() {
        return getSensorAnalyticsSetting() == null ? false : getSensorAnalyticsSetting()
                .getSensorLoginToggleOff();
    }

    public String getSensorDataServerUrl() {
        // Returns "" rather than null when there is no sensor setting. A setting that is present
        // passes its URL through as stored.
        return getSensorAnalyticsSetting() == null ? "" : getSensorAnalyticsSetting().getSensorDataServerUrl();
    }

    public String getSensorAndroidLowestVersion() {
        // Falls back to "1" when the setting is missing, or its version is null or empty.
        // Otherwise it returns the configured non-empty string. Each condition rereads the setting
        // from persistence.
        return getSensorAnalyticsSetting() == null || getSensorAnalyticsSetting().getAndroidLowestVersion() == null || getSensorAnalyticsSetting().getAndroidLowestVersion().isEmpty()
                ? "1"
                : getSensorAnalyticsSetting().getAndroidLowestVersion();
    }

    public MyFavourite getCollectAcpConfigure() {
        Properties properties = getProperties(MOBILE_REVAMP_SETTING);
        // Returns null when either the revamp node or its favourite block is absent.
        return properties == null || properties.getFavourite() == null ? null : properties.getFavourite();
    }

    //ACP for barcode and qrcode

    public boolean isPhotoAlbumAllowed() {
        // The scanner getters from here to getHintAnimateVideo each read the node titled
        // UNIFIED_BARCODE_SCANNER_SETTING and return one field as stored.
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).isPhotoAlbumAllowed();
    }

    public String getHintLableText() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getHintLablelText();
    }

    public String getManualInputButtonTitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputButtonTitle();
    }

    public String getManualInputButtonIcon() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputButtonIcon();
    }

    public String getPhotoAlbumButtonTitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPhotoAlbumButtonTitle();
    }

    public String getPhotoAlbumButtonIcon() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPhotoAlbumButtonIcon();
    }

    public String getManualInputTitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputTitle();
    }

    public String getManualInputSubtitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputSubtitle();
    }

    public String getManualInputPlaceholder() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputPlaceholder();
    }

    public String getManualInputErrorHint() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getManualInputErrorHint();
    }

    public String getSendButtonTitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getSendButtonTitle();
    }

    public String getPrivacyAlertTitle() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlertTitle();
    }

    public String getPrivacyAlertTipMessage() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlertTipMessage();
    }

    public String getPrivacyAlertMessage() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlertMessage();
    }

    public String getPrivacyAlbumAlertText() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlbumAlertText();
    }

    public String getPrivacyAlbumAlertTipMessage() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlbumAlertTipMessage();
    }

    public String getPrivacyAlbumAlertMessage() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getPrivacyAlbumAlertMessage();
    }

    public String getInvalidQRCodeMessage() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getInvalidQRCodeMessage();
    }

    public ScanHintVideo getHintAnimateVideo() {
        return getProperties(UNIFIED_BARCODE_SCANNER_SETTING).getHintAnimateVideo();
    }

    public Properties getNavigationProperties() {
        // Substitutes a new, empty Properties when the navigation node has none, so the three
        // navigation getters below can dereference the result. When the node exists, it is read
        // twice.
        return getProperties(SHDR_NAVIGATION_SETTING) == null ? new Properties() : getProperties(SHDR_NAVIGATION_SETTING);
    }

    public boolean isNavigationToggleOff() {
        // Reads through getNavigationProperties, so an absent node yields whatever an empty
        // Properties reports for this toggle.
        return getNavigationProperties().isNavigationToggleOff();
    }

    public List<NavigationLocationItem> getNavigationLocationList() {
        return getNavigationProperties().getNavigationLocationList();
    }

    public List<NavigationRouteItem> getNavigationRouteList() {
        return getNavigationProperties().getNavigationRouteList();
    }

    /**
     * daily park reminder toggle
     *
     * @return
     */
    public boolean isDailyParkReminderToggleOff() {
        // Reads the daily park reminder toggle straight from the mobile setting node, with no
        // fallback here.
        return getProperties(MOBILE_SETTING).isDailyParkReminderToggleOff();
    }

    private String getPropertiesTitle(boolean isAnnualPassHolder) {
        // Maps the holder flag to a node title. Only the in-app message getters use it: true gives
        // PREMIER_ACCESS_SETTING and false gives STAND_BY_PASS_ID_MAPPING_MAP.
        return isAnnualPassHolder ? PREMIER_ACCESS_SETTING : STAND_BY_PASS_ID_MAPPING_MAP;
    }
}
