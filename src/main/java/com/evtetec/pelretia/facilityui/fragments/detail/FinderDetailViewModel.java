/*
 * Answers the facility detail screen's questions from one FinderDetailModel: which sections to
 * show, which icon and address text to use, and which analytics attributes to report. Many section
 * checks take one of two paths. The first is facets, where FacetCategoryConfig turns a
 * FacetCategoryTypes value into a facet string that is then filtered out of the model's facet
 * list. The second is schedules, which SchedulesFilter narrows to the day from Time.getNowTrimed()
 * and to the requested types. Nothing is cached: each call recomputes from the current model and
 * clock, and setFinderDetailModel swaps the model for every later call. isShowImportantInfo, and
 * isShowPopularSectionImportantInfo through it, also write the important-info flag and texts back
 * into the model.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.ImportantInfo;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.EcouponInfo;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FindInHereEntity;
import com.evtetec.pelretia.facilityui.model.Inventory;
import com.evtetec.pelretia.facilityui.model.NearbyFacility;
import com.evtetec.pelretia.facilityui.model.StandbyPassInfo;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.facilityui.util.DistancesUtils;
import com.evtetec.pelretia.facilityui.util.PromotionValidationUtils;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinderDetailViewModel implements RecyclerViewType {

    private final Time time;
    private final SchedulesFilter schedulesFilter;
    private final FacilityTypeContainer facilityTypeContainer;
    private final FacetCategoryConfig facetCategoryConfig;
    private final FacilityLocationRule facilityLocationRule;
    private final Boolean isOppFlow;
    private final ACPUtils acpUtils;
    private final com.evtetec.pelretia.facility.i18n.DisneyLocale locale;
    private FinderDetailModel finderDetailModel;
    public boolean isLoadingImage;

    public FinderDetailViewModel(FinderDetailModel finderDetailModel, Time time, SchedulesFilter schedulesFilter,
                                 FacilityTypeContainer facilityTypeContainer, FacetCategoryConfig facetCategoryConfig,
                                 FacilityLocationRule facilityLocationRule, Boolean isOppFlow, ACPUtils acpUtils,
                                 DisneyLocale locale) {
        this.finderDetailModel = finderDetailModel;
        this.time = time;
        this.schedulesFilter = schedulesFilter;
        this.facilityTypeContainer = facilityTypeContainer;
        this.facetCategoryConfig = facetCategoryConfig;
        this.facilityLocationRule = facilityLocationRule;
        this.isOppFlow = isOppFlow;
        this.acpUtils = acpUtils;
        this.locale = locale;
    }

    public FinderItem getFinderItem() {
        return finderDetailModel.getFinderItem();
    }

    /**
     * Picks the icon in three steps. A special icon wins when its id is positive. Otherwise the
     * ancestor icon is used only for guest services, and only when the lookup did not return -1.
     * Every other case falls back to the facility type's own finder icon; for example, a guest
     * service whose ancestor lookup gives -1 gets the type icon.
     */
    public int getFacilityIcon() {
        final FinderItem finderItem = finderDetailModel.getFinderItem();

        // check if special icon
        final int specialIconForFacility = facilityTypeContainer.getSpecialIconByAncestorId(finderItem.getId());
        if (specialIconForFacility > 0) {
            return specialIconForFacility;
        }

        // get icon by ancestor
        final int targetIcon = facilityTypeContainer.getFinderIconByAncestorId(finderItem.getId());

        // for guest services, some do not currently have icons
        if (finderItem.getFacilityType().isGuestService() && targetIcon != -1) {
            return targetIcon;
        }

        return finderItem.getFacilityType().getFinderIcon();
    }

    public String getHeaderTitle() {
        return finderDetailModel.getHeaderText();
    }

    public boolean isOppFlow() {
        return isOppFlow;
    }

    /**
     * Gets list of facets matching specified category
     *
     * @param facetCategoryType The category of facets to query for
     * @return list of facets matching the specified category
     */
    public List<FacilityFacet> getFacetByCategory(FacetCategory.FacetCategoryTypes facetCategoryType) {
        // The category is first turned into its configured facet value, and
        // FacilityFacet.filterByCategory then keeps the model's facets for that value.
        return FacilityFacet.filterByCategory(finderDetailModel.getFacetList(),
          facetCategoryConfig.getFacetValueByType(facetCategoryType));
    }

    /**
     * Check if facet is in the same group, if it exists return list of these facets
     *
     * @param facetCategoryType The category whose group is queried
     * @return list of facets in the specified group
     */
    public List<FacilityFacet> getFacetsListForGroup(FacetCategory.FacetCategoryTypes facetCategoryType) {
        // Runs getFacetByCategory for each category the config puts in the group and concatenates
        // the results in that order. An empty group gives an empty list, and a facet matched by
        // two categories of the group is added twice.
        List<FacetCategory.FacetCategoryTypes> facetsList = facetCategoryConfig.getFacetsForGroup(facetCategoryType);
        List<FacilityFacet> retFacets = Lists.newArrayList();

        for (FacetCategory.FacetCategoryTypes groupCategoryType : facetsList) {
            retFacets.addAll(getFacetByCategory(groupCategoryType));
        }
        return retFacets;
    }

    /**
     * Gets the Facet String for the specified Facet category type
     *
     * @param facetCategoryType The category of facet
     * @return FacetId String for specified Facet Category Type
     */
    public String getFacetValueByType(FacetCategory.FacetCategoryTypes facetCategoryType) {
        return facetCategoryConfig.getFacetValueByType(facetCategoryType);
    }

    public String getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes facetCategoryType) {
        return facetCategoryConfig.getFacetDisplayStringByType(facetCategoryType);
    }

    public List<AccessibilityCategory> getAccessibilityCategories() {
        return facetCategoryConfig.filterAccessibilityCategoryItems(finderDetailModel.getFacetList());
    }

    public boolean shouldShowAccessibilityAndInformation() {
        // True when any of four blocks has content; the physical-considerations check relies on -1
        // being the "none" result of getPhysicalConsiderationsDescription.
        return (!getAccessibilityCategories().isEmpty()
          || !getFacetByCategory(FacetCategory.FacetCategoryTypes.INTERESTS).isEmpty()
          || !finderDetailModel.getFacilityPolicies().isEmpty()
          || getPhysicalConsiderationsDescription() != -1);
    }

    public boolean shouldShowScheduleSection() {
        // Checks operating and ticketed-event schedules only. The performance check below adds
        // PERFORMANCE_TIME, so a day with only performance times shows the performance section but
        // not this one.
        final List<Schedule> todaysSchedule = getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
          Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

        return !todaysSchedule.isEmpty();
    }

    public boolean shouldShowPerformanceSection() {
        final List<Schedule> todaysPerformances = getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
          Schedule.ScheduleType.PERFORMANCE_TIME, Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

        return !todaysPerformances.isEmpty();
    }

    public boolean shouldShowHeightSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT).isEmpty();
    }

    public boolean shouldShowAgeSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty();
    }

    public boolean shouldShowThrillLevelSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.THRILL_LEVEL).isEmpty();
    }

    public boolean shouldShowDiningExpSection() {
        return !getFacetsListForGroup(FacetCategory.FacetCategoryTypes.DINING_EXP).isEmpty();
    }

    public boolean shouldShowCuisineSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.CUISINE).isEmpty();
    }

    public boolean shouldShowEntertainmentDurationSection() {
        // The cast assumes a FacilityFinderItem, and any other FinderItem makes it throw
        // ClassCastException. A null or empty duration, "00:00:00:0" and "0" all hide the section,
        // while any other text, such as "00:30:00:0", shows it.
        FacilityFinderItem finderItem = (FacilityFinderItem) getFinderItem();
        String durationInt = finderItem.getDuration();
        return !Strings.isNullOrEmpty(durationInt) && !"00:00:00:0".equals(durationInt) && !"0".equals(durationInt);
    }

    public boolean shouldShowEntertainmentTypeSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE).isEmpty();
    }

    public boolean shouldShowEventsDateSection() {
        // Same cast as above; both the start and the end date must be set, and a single date is
        // not enough.
        FacilityFinderItem finderItem = (FacilityFinderItem) finderDetailModel.getFinderItem();
        return (finderItem.getStartDate() != null && finderItem.getEndDate() != null);
    }

    public boolean shouldShowActivityTypeSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE).isEmpty();
    }

    public boolean shouldShowMerchandiseSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.MERCHANDISE).isEmpty();
    }

    public boolean shouldShowTourTimesSection() {
        return !getScheduleTypeForToday(Schedule.ScheduleType.OPERATING).isEmpty();
    }

    public boolean shouldShowTourPriceSection() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE).isEmpty();
    }

    /**
     * Returns a string resource id rather than text. Only facets in the accessibility-physical
     * category are considered. Among them, a health-concerns facet takes precedence over an
     * expectant-mothers facet, and -1 means neither was found.
     */
    public int getPhysicalConsiderationsDescription() {
        List<FacilityFacet> accessFacilityFacets = FacilityFacet.filterByCategory(finderDetailModel.getFacetList(),
          getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON));

        if (!accessFacilityFacets.isEmpty()) {
            List<FacilityFacet> healthAdvisoryFacilityFacets = FacilityFacet.filterById(accessFacilityFacets,
              getFacetValueByType(FacetCategory.FacetCategoryTypes.HEALTH_CONCERNS));

            if (!healthAdvisoryFacilityFacets.isEmpty()) {
                return R.string.physical_considerations_health_advisory;
            } else {
                List<FacilityFacet> expectingMotherFacilityFacets = FacilityFacet.filterById(accessFacilityFacets,
                  getFacetValueByType(FacetCategory.FacetCategoryTypes.EXPECTANT_MOTHERS));

                if (!expectingMotherFacilityFacets.isEmpty()) {
                    return R.string.physical_considerations_expecting_mother;
                }
            }
        }

        return -1;
    }

    public List<Schedule> getSchedulesForToday() {
        // All of today's schedules, whatever their type.
        return schedulesFilter.filterByDay(time.getNowTrimed(), finderDetailModel.getScheduleList());
    }

    public List<MealPeriod> getMealPeriodsForToday() {
        // Returns the model's meal periods as stored, with no filtering by day, and null if the
        // model was built with null.
        return finderDetailModel.getMealPeriods();
    }

    public boolean isPrepaid() {
        return finderDetailModel.isPrepaid();
    }

    public List<Schedule> getScheduleTypeForToday(Schedule.ScheduleType... scheduleTypes) {
        // The day is the current time as trimmed by Time.getNowTrimed(); the varargs name the
        // schedule types to keep.
        return schedulesFilter.filterByDayAndType(time.getNowTrimed(), finderDetailModel.getScheduleList(),
          scheduleTypes);
    }

    public String getLocationString() {
        // The second argument tells the location rule whether the facility has any related
        // facilities.
        return facilityLocationRule.getLocationString(finderDetailModel.getFinderItem(),
          !finderDetailModel.getRelatedFacilities().isEmpty());
    }

    public List<FacilityDiscount> getFacilityDiscounts() {
        return finderDetailModel.getFacilityDiscounts();
    }

    public boolean isBookable() {
        // Prepaid facilities are never bookable; otherwise the facility needs the
        // reservations-accepted facet. For example, not prepaid with that facet gives true, and
        // prepaid with it gives false.
        return !isPrepaid() && isFacilityFacet(FacetCategory.FacetCategoryTypes.RESERVATIONS_ACCEPTED);
    }

    /**
     * Unlike getFacetByCategory, this compares the configured value against each facet's id and
     * stops at the first match. An empty facet list, or a null or empty configured value, gives
     * false without searching.
     */
    private boolean isFacilityFacet(FacetCategory.FacetCategoryTypes facetCategoryType) {
        String facetValue = getFacetValueByType(facetCategoryType);

        List<FacilityFacet> facetList = getFinderDetailModel().getFacetList();
        if (!facetList.isEmpty() && !Strings.isNullOrEmpty(facetValue)) {
            boolean isFacilityFacet = false;
            for (FacilityFacet facilityFacet : facetList) {
                if (facetValue.equals(facilityFacet.getFacetId())) {
                    isFacilityFacet = true;
                    break;
                }
            }

            return isFacilityFacet;
        }

        return false;
    }

    public String getAddress() {
        // A null address gives an empty string. Otherwise the text is the first line, then the
        // second line on its own line only when it is non-empty, then "city, state postal code" on
        // a last line. Any null part prints as the word null through string concatenation.
        Address address = finderDetailModel.getAddress();

        return address != null ? address.getFirstLine() +
          (!Strings.isNullOrEmpty(address.getSecondLine()) ? "\n" + address.getSecondLine() : "") +
          "\n" + address.getCity() + ", " + address.getState() + " " + address.getPostalCode() : "";
    }

    public FinderDetailModel getFinderDetailModel() {
        return finderDetailModel;
    }

    private String formatFastPassTimes(String fastPassTime) {
        // Reparses a time written in the service date format and writes it out with the short time
        // format.
        return Time.formatDate(fastPassTime, time.getServiceDateFormatter(), time.getShortTimeFormatter());

    }

    /**
     * Returns the minutes from now until the return time, as text. The parsed time is trimmed to
     * hour and minute, and the current minute of the day is subtracted from its minute of the day,
     * so a return time of 10:30 at 10:00 gives "30" and one of 9:30 gives "-30". A parse failure
     * is logged and returns null.
     */
    private String getTimeToFastPass(String fastPassReturnTime) {
        DateFormat sdf = time.getShortTimeFormatter();
        try {
            Date fastPassTime = sdf.parse(fastPassReturnTime);
            fastPassTime = time.trimToHourAndMinute(fastPassTime);
            return String.valueOf(time.getMinuteOfDay(fastPassTime.getTime()) - time.getMinuteOfDay(Time.getNow().getTime()));
        } catch (ParseException pe) {
            DLog.e(pe, "Unable to parse fast pass time");
            return null;
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Builds the analytics map for the detail view: the name, the facility type name, the id up to
     * its first ';' (the whole id when it has none), fast pass return details when they apply, a
     * location string and a refurbishment flag.
     */
    public Map<String, String> getTrackableAttributes() {
        Map<String, String> analyticsAttributesMap = new HashMap<>();

        FinderItem item = finderDetailModel.getFinderItem();
        analyticsAttributesMap.put("page.detailName", item.getName());
        analyticsAttributesMap.put("entity.type", item.getFacilityType().name());
        analyticsAttributesMap.put("oneSourceId", item.getId().split(";")[0]);
        analyticsAttributesMap.put("view.type", "Detail");

        if (finderDetailModel.getWaitTimesEvent() != null) {
            WaitTimeInfo waitTimeInfo = finderDetailModel.getWaitTimesEvent()
              .getWaitTimeForFacility(item.getId());

            // Fast pass keys are added only when wait times are loaded, the park is open, this
            // facility has wait-time info and fast pass is available there; otherwise neither key
            // appears.
            if (finderDetailModel.isParkOpen() && waitTimeInfo != null
              && waitTimeInfo.isFastPassAvailable()) {
                List<Schedule> refurbs = getScheduleTypeForToday(Schedule.ScheduleType.REFURBISHMENT);

                String fastPassReturnTime = "None Available";
                String totalFastPassWait = "None";
                // A usable return time needs the facility open, not down, free of refurbishment
                // today, and a non-empty start that lacks the not-available text. Failing any of
                // these reports the fixed "None Available" and "None" values instead.
                if (!waitTimeInfo.isClosed() && !waitTimeInfo.isDown() && refurbs.isEmpty()
                  && !waitTimeInfo.getFastPassStart().isEmpty()
                  && !waitTimeInfo.getFastPassStart().contains("FASTPASS is Not Available")) {

                    fastPassReturnTime = formatFastPassTimes(waitTimeInfo.getFastPassStart());
                    totalFastPassWait = getTimeToFastPass(fastPassReturnTime);

                    // getTimeToFastPass returns null on a parse failure, and then both keys are
                    // left out rather than half filled.
                    if (!TextUtils.isEmpty(totalFastPassWait)) {
                        analyticsAttributesMap.put("fpreturn.time", fastPassReturnTime);
                        analyticsAttributesMap.put("fpreturn.window", totalFastPassWait);
                    }
                } else {
                    analyticsAttributesMap.put("fpreturn.time", fastPassReturnTime);
                    analyticsAttributesMap.put("fpreturn.window", totalFastPassWait);
                }
            }
        }

        // Takes the first non-null of the theme park, resort and entertainment venue ancestors, in
        // that order. When all three are null, the "location" key is stored with a null value.
        String land = Iterables.find(
          Lists.newArrayList(item.getAncestorThemePark(), item.getAncestorResort(),
            item.getAncestorEntertainmentVenue()), Predicates.<String>notNull(), null);

        // Only a FacilityFinderItem gets its land ancestor appended after a colon; for example, a
        // park ancestor P and a land L give "P:L".
        if (land != null && item instanceof FacilityFinderItem) {
            String otherAncestor = item.getAncestorLand();
            if (!TextUtils.isEmpty(otherAncestor)) {
                land = land + ":" + otherAncestor;
            }
        }

        analyticsAttributesMap.put("location", land);

        // "1" if any refurbishments today, otherwise "0"
        List<Schedule> refurbs = getScheduleTypeForToday(Schedule.ScheduleType.REFURBISHMENT);
        analyticsAttributesMap.put("refurb", refurbs.isEmpty() ? "0" : "1");

        return analyticsAttributesMap;
    }

    public void setFinderDetailModel(FinderDetailModel finderDetailModel) {
        // Later calls read the new model, since nothing computed from the old one is kept.
        this.finderDetailModel = finderDetailModel;
    }

    public boolean isShowPromotion() {
        // A promotion must both exist and pass PromotionValidationUtils.isValid to be shown.
        return finderDetailModel.getPromotion() != null &&
          PromotionValidationUtils.isValid(finderDetailModel.getPromotion());
    }

    /**
     * Searches the ACP important-info entries for one whose facility list contains this item's
     * alternative id, and the first such entry decides. When it is visible, the flag turns true
     * and its non-null title and text are written into the model. A hidden match still ends the
     * search. The flag is written back on every call, while a null title or text leaves the
     * earlier value in place.
     */
    public boolean isShowImportantInfo() {
        boolean isShowInfo = false;
        String alternativeId = finderDetailModel.getFinderItem().getAlternativeId();
        List<ImportantInfo> importantInfoList = acpUtils.getImportantInfo();

        if (!CollectionsUtils.isNullOrEmpty(importantInfoList)) {
            for (ImportantInfo importantInfo : importantInfoList) {

                if (importantInfo != null) {
                    List<String> faciltyIds = importantInfo.getFacilities();

                    if (!CollectionsUtils.isNullOrEmpty(faciltyIds) && faciltyIds.contains(alternativeId)) {
                        if (importantInfo.getVisible()) {
                            isShowInfo = true;

                            if (importantInfo.getTitle() != null) {
                                String title = importantInfo.getTitle();
                                finderDetailModel.setImportantInfoTitle(title);
                            }

                            if (importantInfo.getText() != null) {
                                String text = importantInfo.getText();
                                finderDetailModel.setImportantInfoContent(text);
                            }
                        }
                        break;
                    }
                }
            }
        }
        finderDetailModel.setIsShowImportantInfo(isShowInfo);

        return isShowInfo;
    }

    public FacilityDisplayInType getFacilityDisplayInType() {
        return finderDetailModel.getFacilityDisplayInType();
    }

    public String getCategoryKey() {
        return finderDetailModel.getCategoryKey();
    }

    public FindInHereEntity getFindInHereEntity() {
        return finderDetailModel.getFindInHereEntity();
    }

    public StandbyPassInfo getStandbyPassInfo() {
        return finderDetailModel.getStandbyPassInfo();
    }

    /**
     * The next standby pass slot that can be booked, or null without standby pass data.
     */
    public Inventory getNextAvailableInventory() {
        StandbyPassInfo standbyPassInfo = getStandbyPassInfo();
        return standbyPassInfo != null ? standbyPassInfo.getNextAvailableInventory() : null;
    }

    /**
     * The per-person price, from the facility's PRICE facet; null when it has none.
     */
    public String getPricePerCapita() {
        List<FacilityFacet> priceFacets = getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE);
        // Only the first PRICE facet is used when there are several.
        return priceFacets.isEmpty() ? null : priceFacets.get(0).getValue();
    }

    /**
     * True when today has a show time to list: a performance, operating or ticketed-event schedule
     * that does not span the whole day.
     */
    public boolean isShowTimeSection(FacilityUIManager facilityUIManager) {
        List<Schedule> schedules = getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
          Schedule.ScheduleType.PERFORMANCE_TIME, Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);
        for (Schedule schedule : schedules) {
            // Returns true at the first schedule that does not span 24 hours, so a day whose
            // schedules are all whole-day ones, or that has none, gives false.
            if (!DateTimeUtil.dateRangeSpans24Hours(schedule.getStartDate(), schedule.getEndDate())) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowWaitTimeSection() {
        WaitTimesEvent waitTimesEvent = finderDetailModel.getWaitTimesEvent();
        // Needs a wait-times event and a non-empty wait-time string for this facility's id.
        return waitTimesEvent != null
          && !TextUtils.isEmpty(waitTimesEvent.getWaitTimeStringForFacility(getFinderItem().getId()));
    }

    public boolean isShowDSPTimeSlot() {
        StandbyPassInfo standbyPassInfo = getStandbyPassInfo();
        // A null toggle counts as on, so only an explicit FALSE hides the slot; the standby pass
        // itself must also be present.
        return standbyPassInfo != null && !Boolean.FALSE.equals(standbyPassInfo.getToggleOn())
          && standbyPassInfo.getDisneyStandbyPass() != null;
    }

    public boolean isShowDescriptionSection() {
        return !TextUtils.isEmpty(getFinderItem().getDescription());
    }

    public boolean isShowCouponSection() {
        EcouponInfo couponInfo = finderDetailModel.getCouponInfo();
        // Uses the same toggle rule as the standby pass slot and also needs at least one food and
        // beverage product.
        return couponInfo != null && !Boolean.FALSE.equals(couponInfo.getToggleOn())
          && !CollectionsUtils.isNullOrEmpty(couponInfo.getFoodBeverageProduct());
    }

    public boolean isShowPopularSectionImportantInfo() {
        // Delegates, so it has the same side effects on the model as isShowImportantInfo.
        return isShowImportantInfo();
    }

    public boolean isShowFindItHereSection(FacilityUIManager facilityUIManager, LocationMonitor locationMonitor) {
        FindInHereEntity findInHereEntity = getFindInHereEntity();
        // Builds the whole in-here list just to test that it is non-empty, so each call repeats
        // the lookups and the distance work.
        return findInHereEntity != null && !Boolean.FALSE.equals(findInHereEntity.getToggleOn())
          && !buildFinderInHereList(facilityUIManager, locationMonitor).isEmpty();
    }

    public boolean isShowPopularFoodSection(FacilityUIManager facilityUIManager) {
        // With no category key the list is empty, so no key means no popular food section.
        return !buildHotFoodFacilityList(facilityUIManager, getCategoryKey()).isEmpty();
    }

    /**
     * The facilities inside this one, nearest to the guest's last known position first (in the
     * manager's order when the position is unknown).
     */
    public List<NearbyFacility> buildFinderInHereList(FacilityUIManager facilityUIManager, LocationMonitor locationMonitor) {
        // Each NearbyFacility carries the item's id and this screen's display type. Distance is
        // set only when a location is known, and only then is the list sorted by ascending
        // distance. Collections.sort is stable, so equal distances keep the manager's order.
        List<FinderItem> inHere = facilityUIManager.lookupRelatedFinderItem(getFinderItem().getId());
        // A null monitor is treated the same as an unknown location.
        android.location.Location location = locationMonitor != null ? locationMonitor.getLastKnownLocation(false) : null;
        List<NearbyFacility> nearbyFacilities = Lists.newArrayList();
        for (FinderItem item : inHere) {
            NearbyFacility nearbyFacility = new NearbyFacility();
            nearbyFacility.setFacilityId(item.getId());
            nearbyFacility.setDisplayInType(getFacilityDisplayInType());
            if (location != null) {
                nearbyFacility.setDistance(DistancesUtils.DistanceOfTwoPoints(location.getLatitude(),
                  location.getLongitude(), item.getLatitude(), item.getLongitude()));
            }
            nearbyFacilities.add(nearbyFacility);
        }
        if (location != null) {
            Collections.sort(nearbyFacilities, new Comparator<NearbyFacility>() {
                @Override
                public int compare(NearbyFacility left, NearbyFacility right) {
                    return Double.compare(left.getDistance(), right.getDistance());
                }
            });
        }
        return nearbyFacilities;
    }

    /**
     * The dining facilities listed under the category, this facility left out; empty without a
     * category.
     */
    public List<FinderItem> buildHotFoodFacilityList(FacilityUIManager facilityUIManager, String categoryKey) {
        // Returns an empty list at once for a null or empty key. Otherwise it keeps, in the
        // manager's order, the items whose facility type is non-null and DINING and whose id
        // differs from this facility's.
        List<FinderItem> hotFood = Lists.newArrayList();
        if (TextUtils.isEmpty(categoryKey)) {
            return hotFood;
        }
        for (FinderItem item : facilityUIManager.getFinderItemsFacilityTypeByFacilityIds(categoryKey)) {
            if (item.getFacilityType() != null
              && item.getFacilityType().getType() == FacilityType.FacilityTypes.DINING
              && !item.getId().equals(getFinderItem().getId())) {
                hotFood.add(item);
            }
        }
        return hotFood;
    }
}
