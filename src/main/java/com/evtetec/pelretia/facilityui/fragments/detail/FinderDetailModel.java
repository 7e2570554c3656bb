/*
 * Holds everything the facility detail screen shows for one finder item. Fixed data comes through
 * the constructor: schedules, facets, policies, discounts, related and building locations,
 * address, and the prepaid and park-open flags. Mutable parts are set later: wait times, header
 * text, the promotion, the important-info texts, the display type and the category key. The
 * promotion-derived getters at the end read through the current promotion, so their results change
 * as soon as setPromotion is called. The class is Serializable, so every field type must be
 * serializable for the whole object to be written out.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType;
import com.evtetec.pelretia.facilityui.model.DishInfo;
import com.evtetec.pelretia.facilityui.model.EcouponInfo;
import com.evtetec.pelretia.facilityui.model.FindInHereEntity;
import com.evtetec.pelretia.facilityui.model.MerchandiseInfo;
import com.evtetec.pelretia.facilityui.model.NearbyInfo;
import com.evtetec.pelretia.facilityui.model.StandbyPassInfo;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.facilityui.model.Property;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinderDetailModel implements Serializable {

    private final FinderItem finderItem;
    /**
     * Each list field is final, but its contents are not. The getters hand out these ArrayLists
     * themselves, so a caller that edits a returned list edits the model.
     */
    private final ArrayList<FinderItem> relatedFacilities;
    private final ArrayList<Schedule> scheduleList;
    /**
     * Unlike the other lists, this one is kept as the reference passed in rather than copied. It
     * therefore shares the caller's list and may be null.
     */
    private final List<MealPeriod> mealPeriods;
    private final boolean isPrepaid;
    private final ArrayList<FacilityFacet> facetList;
    private final ArrayList<FacilityDiscount> facilityDiscounts;
    private final ArrayList<Property> themeParks;
    private final ArrayList<FacilityPolicy> facilityPolicies;
    private final ArrayList<FinderItem> buildingLocations;
    private final Address address;
    private final boolean isParkOpen;
    /**
     * Null until setWaitTimesEvent is called; the view model treats null as having no wait-time
     * data.
     */
    private WaitTimesEvent waitTimesEvent;
    private String headerText;
    /**
     * Source of the standby pass, coupon, nearby, find-in-here, dish and merchandise blocks; while
     * it is null, each of those getters returns null.
     */
    private Promotion promotion;
    private String importantInfoTitle;
    /**
     * Defaults to false and is rewritten, together with the title and content, by
     * FinderDetailViewModel.isShowImportantInfo.
     */
    private boolean isShowImportantInfo;
    private String importantInfoContent;
    /**
     * The page the detail was opened from and, for the hot page, the category it was listed in.
     */
    private FacilityDisplayInType facilityDisplayInType = FacilityDisplayInType.MAP_LIST_PAGE;
    /**
     * Null unless set; while it is null or empty, the view model's hot-food list stays empty.
     */
    private String categoryKey;


    /**
     * Copies every list argument except mealPeriods into a new ArrayList with Guava, so later
     * changes to the caller's lists do not reach the model. A null list among the copied ones
     * makes Lists.newArrayList throw a NullPointerException.
     */
    public FinderDetailModel(FinderItem finderItem, List<FinderItem> relatedFacilities, List<Schedule> scheduleList,
      List<MealPeriod> mealPeriods, boolean isPrepaid, List<FacilityFacet> facetList, List<Property> themeParks,
      List<FacilityPolicy> facilityPolicies, List<FacilityDiscount> facilityDiscounts,
      List<FinderItem> buildingLocations, Address address, boolean isParkOpen) {
        this.finderItem = finderItem;
        this.address = address;
        this.isParkOpen = isParkOpen;
        this.facilityPolicies = Lists.newArrayList(facilityPolicies);
        this.facilityDiscounts = Lists.newArrayList(facilityDiscounts);
        this.relatedFacilities = Lists.newArrayList(relatedFacilities);
        this.scheduleList = Lists.newArrayList(scheduleList);
        this.mealPeriods = mealPeriods;
        this.isPrepaid = isPrepaid;
        this.facetList = Lists.newArrayList(facetList);
        this.themeParks = Lists.newArrayList(themeParks);
        this.buildingLocations = Lists.newArrayList(buildingLocations);
    }

    public FinderItem getFinderItem() {
        return finderItem;
    }

    public List<FinderItem> getRelatedFacilities() {
        return relatedFacilities;
    }

    public ArrayList<Schedule> getScheduleList() {
        return scheduleList;
    }

    public List<MealPeriod> getMealPeriods() {
        return mealPeriods;
    }

    public boolean isPrepaid() {
        return isPrepaid;
    }

    public List<FacilityFacet> getFacetList() {
        return facetList;
    }

    public List<FacilityDiscount> getFacilityDiscounts() {
        return facilityDiscounts;
    }

    public List<FacilityPolicy> getFacilityPolicies() {
        return facilityPolicies;
    }

    public boolean isParkOpen() {
        return isParkOpen;
    }

    public WaitTimesEvent getWaitTimesEvent() {
        return waitTimesEvent;
    }

    public Address getAddress() {
        return address;
    }

    public void setWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
        this.waitTimesEvent = waitTimesEvent;
    }

    public ArrayList<FinderItem> getBuildingLocations() {
        return buildingLocations;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setIsShowImportantInfo(boolean isShowImportantInfo) {
        this.isShowImportantInfo = isShowImportantInfo;
    }

    public boolean isShowImportantInfo() {
        return isShowImportantInfo;
    }

    public void setImportantInfoTitle(String importantInfoTitle) {
        this.importantInfoTitle = importantInfoTitle;
    }

    public String getImportantInfoTitle() {
        return importantInfoTitle;
    }

    public void setImportantInfoContent(String importantInfoContent) {
        this.importantInfoContent = importantInfoContent;
    }

    public String getimportantInfoContent() {
        return importantInfoContent;
    }

    public FacilityDisplayInType getFacilityDisplayInType() {
        return facilityDisplayInType;
    }

    /**
     * Replaces the MAP_LIST_PAGE default; the view model copies this value into each
     * NearbyFacility it builds.
     */
    public void setFacilityDisplayInType(FacilityDisplayInType facilityDisplayInType) {
        this.facilityDisplayInType = facilityDisplayInType;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    /**
     * The detail blocks below come with the promotion; each is null until it arrives.
     */
    public StandbyPassInfo getStandbyPassInfo() {
        // Returns null without a promotion; otherwise returns whatever the promotion holds for
        // this block, which may itself be null.
        return promotion != null ? promotion.getStandbyPassInfo() : null;
    }

    public EcouponInfo getCouponInfo() {
        return promotion != null ? promotion.getCouponInfo() : null;
    }

    public NearbyInfo getNearbyInfo() {
        return promotion != null ? promotion.getNearbyInfo() : null;
    }

    public FindInHereEntity getFindInHereEntity() {
        return promotion != null ? promotion.getFindInHereEntity() : null;
    }

    public DishInfo getDishInfo() {
        return promotion != null ? promotion.getDishInfo() : null;
    }

    public MerchandiseInfo getMerchandiseInfo() {
        return promotion != null ? promotion.getMerchandiseInfo() : null;
    }
}
