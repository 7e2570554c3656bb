/*
 * Reads the ACPData entries that ACPAPIClientImpl stores on disk, keyed by a fixed title plus the
 * current language code, and hands out pieces of their Properties. getProperties and getACPData
 * substitute ACPData.defaultACP() when nothing is stored, and nearly every public accessor goes
 * through getProperties with a constant title. Nothing is cached: each accessor call, and each
 * repeated getter inside one method, performs a fresh disk read, so results follow whatever was
 * last written. The Harmony section also assembles downloadable resource descriptions, and the
 * dashboard-notice helpers filter notices by visibility, date window, row, login and in-park
 * state.
 */
package com.evtetec.shdr.support_lib.acp;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.acp.model.ACPData;
import com.evtetec.shdr.support_lib.acp.model.AnnualPassProductType;
import com.evtetec.shdr.support_lib.acp.model.DashboardNotice;
import com.evtetec.shdr.support_lib.acp.model.HarmonyDashBoardEntry;
import com.evtetec.shdr.support_lib.acp.model.HarmonyEntry;
import com.evtetec.shdr.support_lib.acp.model.HarmonyLandingPageHost;
import com.evtetec.shdr.support_lib.acp.model.HarmonyLuckyDrawAnimation;
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource;
import com.evtetec.shdr.support_lib.acp.model.HarmonyResultPage;
import com.evtetec.shdr.support_lib.acp.model.HarmonyShare;
import com.evtetec.shdr.support_lib.acp.model.HarmonyTermAndCondition;
import com.evtetec.shdr.support_lib.acp.model.HarmonyWallpaper;
import com.evtetec.shdr.support_lib.acp.model.ImportantInfo;
import com.evtetec.shdr.support_lib.acp.model.MiniProgramLinkItem;
import com.evtetec.shdr.support_lib.acp.model.MyAccountSetting;
import com.evtetec.shdr.support_lib.acp.model.MyPlanSetting;
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.shdr.support_lib.acp.model.PrivacyPolicySetting;
import com.evtetec.shdr.support_lib.acp.model.Properties;
import com.evtetec.shdr.support_lib.acp.model.SoftUpgradeSetting;
import com.evtetec.shdr.support_lib.acp.model.WhitelistSetting;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.shdr.support_lib.utils.FileDownloadUtils;
import com.evtetec.pelretia.park.model.DashboardPopularExperiences;
import com.evtetec.pelretia.park.model.DashboardSpotlights;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class ACPUtils {

    /**
     * Shared on-disk store, so reads here see entries written by ACPAPIClientImpl under the same
     * title-plus-language keys.
     */
    private final PersistenceManager persistenceManager;
    private final ACPEnvironment environment;

    @Inject
    public ACPUtils(PersistenceManager persistenceManager, ACPEnvironment environment) {
        this.persistenceManager = persistenceManager;
        this.environment = environment;
    }

    /**
     * A null title gives null, while an unknown or unsaved title falls back to the default entry's
     * properties. The default is built on every call, because Optional.or receives it as an
     * already evaluated argument.
     */
    public Properties getProperties(String title) {
        if (title == null) {
            return null;
        }
        return Optional.fromNullable((ACPData) persistenceManager
                .retrieveModelFromDiskWithoutSwid(title + getLanguage()))
                .or(ACPData.defaultACP())
                .getProperties();
    }

    /**
     * Unlike getProperties, a null title returns the default entry rather than null.
     */
    public ACPData getACPData(String title){
        if (title == null) {
            return ACPData.defaultACP();
        }
        return Optional.fromNullable((ACPData) persistenceManager
                .retrieveModelFromDiskWithoutSwid(title + getLanguage()))
                .or(ACPData.defaultACP());

    }

    /**
     * With a constant title, getProperties never takes its null branch; the result comes from the
     * stored entry or, failing that, the default entry.
     */
    public List<DashboardNotice> getDashboardNoticeContents() {
        return getProperties("Dashboard Notice").getDashboardNoticeContents();
    }

    public PremierAccessSetting getPremierAccessSetting() {
        return getProperties("PremierAccessSetting").getPremierAccessSetting();
    }

    /* -------------------------------------Harmony Start -------------------------------------*/

    public boolean isHarmonyVisible() {
        // False when the properties are null; otherwise delegates to the entry's own visibility
        // flag.
        Properties property = getProperties("Harmony Mobile");
        return property != null && property.isHarmonyVisible();
    }

    /**
     * Each Harmony getter below re-reads the Harmony Mobile entry and returns its named part, or
     * null when the properties or that part are absent.
     */
    public HarmonyDashBoardEntry getHarmonyDashBoardEntry() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyDashBoardEntry() == null) {
            return null;
        }
        return properties.getHarmonyDashBoardEntry();
    }

    public HarmonyEntry getHarmonySpEntry() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonySpEntry() == null) {
            return null;
        }
        return properties.getHarmonySpEntry();
    }

    public HarmonyEntry getHarmonyDpaEntry() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyDpaEntry() == null) {
            return null;
        }
        return properties.getHarmonyDpaEntry();
    }

    public HarmonyLandingPageHost getHarmonyLandingPageHost() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyLandingPageHostContents() == null) {
            return null;
        }
        return properties.getHarmonyLandingPageHostContents();
    }

    public HarmonyResultPage getHarmonyHarmonyResultPage() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyHarmonyResultPage() == null) {
            return null;
        }
        return properties.getHarmonyHarmonyResultPage();
    }

    public HarmonyLuckyDrawAnimation getHarmonyLuckyDrawAnimation() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyLuckyDrawAnimation() == null) {
            return null;
        }
        return properties.getHarmonyLuckyDrawAnimation();
    }

    public HarmonyShare getHarmonyShare() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyShare() == null) {
            return null;
        }
        return properties.getHarmonyShare();
    }
    public HarmonyWallpaper getHarmonyWallPaper() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyWallPaper() == null) {
            return null;
        }
        return properties.getHarmonyWallPaper();
    }
    public HarmonyTermAndCondition getHarmonyTermAndCondition() {
        Properties properties = getProperties("Harmony Mobile");
        if (properties == null || properties.getHarmonyTermAndCondition() == null) {
            return null;
        }
        return properties.getHarmonyTermAndCondition();
    }

    /**
     * All three conditions must hold. getHarmonyDashBoardEntry is called twice, so the entry is
     * read from disk twice, plus once more for isHarmonyVisible.
     */
    public boolean isShowHarmony() {
        return isHarmonyVisible() && getHarmonyDashBoardEntry() != null
                && getHarmonyDashBoardEntry().isVisible();
    }
    /**
     * Uses the same gate as isShowHarmony but tests the half-board flag instead of visibility.
     */
    private boolean isHalfBoard(){
        return isHarmonyVisible()
                && getHarmonyDashBoardEntry() != null
                && getHarmonyDashBoardEntry().isHalfBoard();
    }
    /**
     * Returns -1 as the no-anchor value unless the half-board conditions hold and the configured
     * anchor is positive. For example, an anchor of 0.5 is returned as is, while 0 or -0.2 leaves
     * -1.
     */
    public Float getAnchorBoardFloatByHarmony() {
        Float anchorBoardFloat = -1f;
        if (isHalfBoard()
                && getHarmonyDashBoardEntry().anchorBoardFloat() > 0) {
            anchorBoardFloat = getHarmonyDashBoardEntry().anchorBoardFloat();
        }
        return anchorBoardFloat;
    }
    /**
     * Builds up to six resource models in a fixed order: loading animation, result animation,
     * result list header image, result background image, share image and wallpaper background.
     * Each is added only when its URL is non-null, and the model keeps the URL as its value plus a
     * file name derived from it by FileDownloadUtils. With no Harmony data stored, the list comes
     * back empty, never null.
     */
    public List<HarmonyResource.ResourceModel> getHarmonyResources(){
        List<HarmonyResource.ResourceModel> resources =new ArrayList<>();
        if(getHarmonyLuckyDrawAnimation() != null && getHarmonyLuckyDrawAnimation().getLoadingAnimation()!=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.LOADING_ANIMATION);
            model.setValue(getHarmonyLuckyDrawAnimation().getLoadingAnimation());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyLuckyDrawAnimation().getLoadingAnimation()));
            resources.add(model);
        }
        if(getHarmonyLuckyDrawAnimation() != null && getHarmonyLuckyDrawAnimation().getResultAnimation()!=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.RESULT_ANIMATION);
            model.setValue(getHarmonyLuckyDrawAnimation().getResultAnimation());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyLuckyDrawAnimation().getResultAnimation()));
            resources.add(model);
        }
        if(getHarmonyHarmonyResultPage() != null && getHarmonyHarmonyResultPage().getListHeaderImage() !=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.RESULT_HEADER_IMAGE);
            model.setValue(getHarmonyHarmonyResultPage().getListHeaderImage());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyHarmonyResultPage().getListHeaderImage()));
            resources.add(model);
        }
        if(getHarmonyHarmonyResultPage() != null && getHarmonyHarmonyResultPage().getBackgroundImage() !=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE);
            model.setValue(getHarmonyHarmonyResultPage().getBackgroundImage());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyHarmonyResultPage().getBackgroundImage()));
            resources.add(model);
        }
        if(getHarmonyShare() != null && getHarmonyShare().getShareImage() !=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.SHARE_IMAGE);
            model.setValue(getHarmonyShare().getShareImage());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyShare().getShareImage()));
            resources.add(model);
        }
        if(getHarmonyWallPaper() != null && getHarmonyWallPaper().getBackgroundImage() !=null){
            HarmonyResource.ResourceModel model =new HarmonyResource.ResourceModel();
            model.setKey(HarmonyResource.KeyType.WALLPAPER_BG_IMAGE);
            model.setValue(getHarmonyWallPaper().getBackgroundImage());
            model.setFileName(FileDownloadUtils.getFileNameFromUrl(getHarmonyWallPaper().getBackgroundImage()));
            resources.add(model);
        }
        return resources;
    }

    /**
     * Reads a single resource model by its type string plus language code; a null or empty type
     * returns null without touching disk.
     */
    public HarmonyResource.ResourceModel getHarmonyResFromDisk(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }
        HarmonyResource.ResourceModel model =(HarmonyResource.ResourceModel) persistenceManager.retrieveModelFromDiskWithoutSwid(type+getLanguage());
        return model;
    }
    /**
     * Static and evaluated on every call, so changing the default locale switches which language's
     * keys are read and written. Any locale whose language is zh, in any letter case, maps to the
     * ZH code; every other language, for example fr, maps to EN.
     */
    public static String getLanguage(){
        String language =HarmonyResource.LanguageType.ZH.getLanguage();
        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            language =HarmonyResource.LanguageType.EN.getLanguage();
        }
        return language;
    }
    /* -------------------------------------Harmony Ends ------------------------------------*/

    public List<DashboardPopularExperiences> getExperienceContents() {
        // Returns the raw list with no filtering; isShowPopularExperiences applies the visibility
        // rules.
        return getProperties("Dashboard Popular Experience List").getExperienceContents();
    }

    public List<DashboardSpotlights> getPromotionContents() {
        return getProperties("Dashboard Promotion List").getPromotionContents();
    }

    public List<MiniProgramLinkItem> getMiniProgramItem(){
       return this.getProperties("SpotlightWXMiniProgramLinkItems").getMiniProgramLinkItem();
    }

    public HashMap getStandByPassIdMap(){
      return this.getProperties("StandByPassSetting").getStandByPassIdMap();
    }

    /**
     * True only when at least one experience is visible and carries a facility id. For example,
     * one hidden item plus one visible item with a null facility id gives false.
     */
    public boolean isShowPopularExperiences() {

        Properties properties = getProperties("Dashboard Popular Experience List");

        if (properties == null || properties.getExperienceContents() == null
                || properties.getExperienceContents() == null || properties.getExperienceContents().size() <= 0) {

            return false;
        }
        List<DashboardPopularExperiences> dasList =
                FluentIterable.from(properties.getExperienceContents())
                        .filter(new Predicate<DashboardPopularExperiences>() {
                            @Override
                            public boolean apply(DashboardPopularExperiences input) {
                                return input.getVisible() && input.getFacilityId() != null;
                            }
                        }).toList();
        if (dasList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one promotion is visible; an absent or empty list gives false before any
     * filtering.
     */
    public boolean isShowSpotlights() {

        Properties properties = getProperties("Dashboard Promotion List");

        if (properties == null || properties.getPromotionContents() == null
                || properties.getPromotionContents() == null || properties.getPromotionContents().size() <= 0) {

            return false;
        }

        List<DashboardSpotlights> dasList =
                FluentIterable.from(properties.getPromotionContents())
                        .filter(new Predicate<DashboardSpotlights>() {
                            @Override
                            public boolean apply(DashboardSpotlights input) {
                                return input.isVisible();
                            }
                        }).toList();
        if (dasList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * This and the other settings accessors below share one title, and each re-reads the entry on
     * every call.
     */
    public WhitelistSetting getWhitelistSetting() {
        return getProperties("SHDR Mobile Setting").getWhitelistSetting();
    }

    /**
     * Null-safe variant that returns null when the properties are missing instead of dereferencing
     * them.
     */
    public AnnualPassProductType getAnnualPassProductType() {
        Properties properties = getProperties("SHDR Mobile Setting");
        return properties == null ? null : properties.getAnnualPassProductType();
    }

    public String getGovBusinessCheckLink() {
        return getProperties("SHDR Mobile Setting").getGovBusinessCheckLink();
    }

    /**
     * An empty list is turned into null, so callers only need a null check. The entry may be read
     * from disk up to three times.
     */
    public List<ImportantInfo> getImportantInfo() {
        return getProperties("SHDR Mobile Setting").getImportantInfo() != null
                && getProperties("SHDR Mobile Setting").getImportantInfo().size() > 0
                ? getProperties("SHDR Mobile Setting").getImportantInfo() : null;
    }

    /**
     * Missing properties, or a null or empty URL, both produce the empty string, never null.
     */
    public String getForceUpgradeUrl() {
        Properties properties = getProperties("SHDR Mobile Setting");
        return properties != null && !TextUtils.isEmpty(properties.getForceUpgradeUrl())
                ? properties.getForceUpgradeUrl() : "";
    }

    /**
     * True when at least one notice for this position passes every filter in getValidData; no
     * stored notice list gives false.
     */
    public boolean isShowInclementWeatherRefund(final int position, final boolean isInPark, final boolean isGeoLocationInPark, final boolean isLogin) {
        boolean show = false;
        List<DashboardNotice> validList = getValidData(position, isInPark, isGeoLocationInPark, isLogin);
        if (validList != null && !validList.isEmpty()) {
            show = true;
        }
        return show;
    }


    /**
     * Returns null when there is no notice list, otherwise the filtered and possibly empty list.
     * The list is fetched twice: one disk read for the null check and another for filtering.
     */
    private List<DashboardNotice> getValidData(final int position, final boolean isInPark, final boolean isGeoLocationInPark, final boolean isLogin) {
        List<DashboardNotice> allList = getDashboardNoticeContents();
        if (allList == null) {
            return null;
        }
        List<DashboardNotice> list = FluentIterable.from(getDashboardNoticeContents())
                .filter(new Predicate<DashboardNotice>() {
                    @Override
                    public boolean apply(DashboardNotice input) {
                        // Conditions short-circuit left to right, so date parsing runs only for
                        // visible notices. The location flags reach isInPark swapped relative to
                        // its parameter names, and the result is the same because they are OR-ed.
                        return input.isVisible() && isEffectiveDate(input) && isCurrentRow(input, position) && isLogin(input, isLogin) && isInPark(input, isGeoLocationInPark, isInPark);
                    }
                }).toList();
        return list;
    }

    /**
     * A notice with a missing start or end date is never effective.
     */
    private boolean isEffectiveDate(DashboardNotice input) {
        boolean effectiveDate = false;
        if (input != null && input.getValidStartDate() != null && input.getValidEndDate() != null) {
            long startDate = formatDate(input.getValidStartDate());
            long endDate = formatDate(input.getValidEndDate());
            // Both bounds are exclusive. With start 1000 and end 5000 in epoch millis, a clock of
            // 3000 passes, while 1000 or 5000 fails.
            if (System.currentTimeMillis() > startDate && System.currentTimeMillis() < endDate) {
                effectiveDate = true;
            }
        }
        return effectiveDate;
    }

    /**
     * Converts a UTC timestamp string to epoch millis, trimming whitespace first. A fresh
     * formatter per call keeps SimpleDateFormat's mutable state unshared.
     */
    private long formatDate(String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dateEnd = dateFormat.parse(date.trim());
            return dateEnd.getTime();
        } catch (ParseException e) {
            // On a parse failure the current time is returned. An unparseable end date therefore
            // yields a bound no later than the following clock reading, and the notice fails its
            // window check.
            ExceptionHandler.normal(e).handleException();
        }
        return System.currentTimeMillis();
    }

    /**
     * Exact match: a notice shows only in the row whose position equals the caller's.
     */
    private boolean isCurrentRow(DashboardNotice input, int position) {
        return input.getPosition() == position;
    }

    /**
     * Notices that don't need login always pass; those that do pass only for a logged-in user.
     */
    private boolean isLogin(DashboardNotice input, boolean isLogin) {
        return input.isNeedLogin() ? isLogin : true;
    }

    /**
     * Notices that don't need the property always pass; otherwise either flag being true is
     * enough.
     */
    private boolean isInPark(DashboardNotice input, boolean isPark, boolean isExistICPTicketInfo) {
        return input.isNeedInProperty() ? isPark || isExistICPTicketInfo : true;
    }

    public String getIcpCheckLink() {
        return getProperties("SHDR Mobile Setting").getIcpCheckLink();
    }

    public PrivacyPolicySetting getPrivacyPolicySetting(){
        return getProperties("SHDR Mobile Setting").getPrivacyPolicySetting();
    }

    public MyPlanSetting getMyPlanSetting(){
        return getProperties("SHDR Mobile Setting").getMyPlanSetting();
    }

    public MyAccountSetting getMyAccountSetting() {
        return getProperties("SHDR Mobile Setting").getMyAccountSetting();
    }

    /**
     * The accessors from here through getDCSBundlePackageProductTypeId read one shared
     * service-settings title.
     */
    public boolean getEnableDCS(){
       return getProperties("DisneyConciergeServiceSetting").getEnableDCS();
    }

    public String getHybridDCSEntryURL(){
        return getProperties("DisneyConciergeServiceSetting").getHybridDCSEntryURL();
    }

    public SoftUpgradeSetting getSoftUpgradeSettingForDcs(){
        return getProperties("DisneyConciergeServiceSetting").getSoftUpgradeSettingForDcs();
    }
    public String getDCSStandaloneProductTypeId(){
        return getProperties("DisneyConciergeServiceSetting").getDCSStandaloneProductTypeId();
    }

    public String getDCSBundlePackageProductTypeId(){
        return getProperties("DisneyConciergeServiceSetting").getDCSBundlePackageProductTypeId();
    }

    public String getPhotoPassURL(){
        return getProperties("SHDR Mobile Setting").getPhotoPassURL();
    }

    public boolean isAdobeToggleOff() {
        return getProperties("SHDR Mobile Setting").isAdobeToggleOff();
    }

}
