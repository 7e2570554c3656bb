/*
 * Builds the detail model for one party's booked experience from one of three inputs: a
 * StandardParty service result, an existing FastPassPartyModel, or a FastPassOffer. Each static
 * factory returns a Guava Function that fills a Builder and calls build(). The StandardParty path
 * and the second FastPassOffer overload also look up a Facility in the supplied map and read its
 * facets through FacilityDAO. The getXxxInfo helpers, guided by FacetCategoryConfig, turn those
 * facets into restriction, accessibility and health values. Header day and date strings come from
 * setHeaderDate, which parses the service operational date through the supplied Time. The two
 * cancellation flags are the only fields with setters, and the model is passed between Android
 * components as a Parcelable whose write order and read order must match.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.FastPassAccessibilityUtil;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds everything the party detail screen reads. Which fields are filled depends on the factory
 * that built the instance: only the StandardParty path sets members and the entitlement id lists,
 * and only the facility lookups set the park and the experience details.
 */
public class FastPassDetailPartyModel extends FastPassBaseExperienceModel implements Parcelable {

    private final int partySize;

    private final Date startDateTime;

    private final Date endDateTime;

    /**
     * Wrapped in Optional by the constructor. A null builder value becomes absent, and getShowTime
     * unwraps absent back to null for callers.
     */
    private final Optional<Date> showTime;

    /**
     * Set only through Builder.setPartyMembers, so it stays null for models built from a
     * FastPassPartyModel or a FastPassOffer.
     */
    private final List<FastPassPartyMemberModel> members;

    /**
     * Empty string when setHeaderDate could not parse the operational date, and null when
     * setHeaderDate was never called, as in both FastPassOffer factories.
     */
    private final String headerDay;

    private final String headerMonthYear;

    private final boolean bonus;

    private String experienceDesc;

    private String heightRestriction;

    private String ageRestriction;

    private String thrillRestriction;

    /**
     * Null when no facility lookup ran. When the lookup ran it holds a possibly empty list from
     * getAccessibilityInfo.
     */
    private List<AccessibilityDetail> accessibilityInfoList;

    private boolean healthConcerns;

    /**
     * Null unless the facility was found in the facility map, because setPark is called only on
     * that branch.
     */
    private final FastPassPark park;

    private final boolean multipleLocations;

    /**
     * From the StandardParty path this is a mutable ArrayList of booked entitlement ids in service
     * order. getEntitlementId reads the first element of this list.
     */
    private final List<String> allEntitlementsIds;

    private final List<String> allModifiableEntitlements;

    private final List<String> allCancelableEntitlements;

    /**
     * Cancellation state for the UI. Both flags start false in the constructor, are changed
     * through the setters below, and are carried through the parcel.
     */
    private boolean beingCancelled;

    private boolean requestCancel;

    /**
     * Raw operational date string in the service date format. setHeaderDate parses it to produce
     * headerDay and headerMonthYear.
     */
    private final String operationalDate;

    private final String facilityId;

    private final String facilityDbId;

    private final String locationDbId;

    private final String facilityType;

    private final String entityType;

    /**
     * Copies each builder field by reference, so lists passed to the Builder are shared with this
     * model, not copied. The only conversion here is wrapping the show time in an Optional.
     */
    protected FastPassDetailPartyModel(final Builder builder) {
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri);
        this.partySize = builder.partySize;
        this.operationalDate = builder.operationalDate;
        this.showTime = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent();
        this.endDateTime = builder.endDateTime;
        this.startDateTime = builder.startDateTime;
        this.members = builder.members;
        this.headerDay = builder.headerDay;
        this.headerMonthYear = builder.headerMonthYear;
        this.bonus = builder.bonus;
        this.experienceDesc = builder.experienceDesc;
        this.heightRestriction = builder.heightRestriction;
        this.ageRestriction = builder.ageRestriction;
        this.thrillRestriction = builder.thrillRestriction;
        this.accessibilityInfoList = builder.accessibilityInfoList;
        this.healthConcerns = builder.healthConcerns;
        this.park = builder.park;
        this.facilityId = builder.facilityId;
        this.facilityType = builder.facilityType;
        this.facilityDbId = builder.facilityDbId;
        this.locationDbId = builder.locationDbId;
        this.entityType = builder.entityType;
        this.multipleLocations = builder.multipleLocations;
        this.allEntitlementsIds = builder.allEntitlementsIds;
        this.allModifiableEntitlements = builder.allModifiableEntitlements;
        this.allCancelableEntitlements = builder.allCancelableEntitlements;
        // The cancellation flags are not taken from the builder, so every newly built model starts
        // out neither requested nor being cancelled.
        this.beingCancelled = false;
        this.requestCancel = false;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. The method is therefore false when no
     * facility lookup ran (null) and when the facility has no age facet ("" from getAgeInfo).
     */
    public boolean hasAgeRestriction() {
        return !TextUtils.isEmpty(ageRestriction);
    }

    public boolean hasHeightRestriction() {
        return !TextUtils.isEmpty(heightRestriction);
    }

    public boolean hasThrillRestriction() {
        return !TextUtils.isEmpty(thrillRestriction);
    }

    /**
     * False both for a null list, when no facility lookup ran, and for an empty list, when the
     * facility has no recognised accessibility facets.
     */
    public boolean hasAccessibilityInfo() {
        return !CollectionsUtils.isNullOrEmpty(accessibilityInfoList);
    }

    public boolean hasHealthConcerns() {
        return healthConcerns;
    }

    public boolean hasShowTime() {
        return showTime.isPresent();
    }

    /**
     * True when at least one booked entitlement passed the cancel filter in the StandardParty
     * transform. canBeModified applies the same rule to the modifiable list.
     */
    public boolean canBeCancelled() {
        return !getAllCancelableEntitlements().isEmpty();
    }

    public boolean canBeModified() {
        return !getAllModifiableEntitlements().isEmpty();
    }

    /**
     * Returns party size.
     */
    public int getPartySize() {
        return partySize;
    }

    /**
     * Returns the start date time.
     *
     * @return Date
     */
    public Date getStartDateTime() {
        return startDateTime;
    }

    /**
     * Returns the end date time.
     *
     * @return Date
     */
    public Date getEndDateTime() {
        return endDateTime;
    }

    /**
     * Returns the show time. Can be null.
     *
     * @return Date
     */
    public Date getShowTime() {
        // Returns null instead of exposing the Optional, so callers should check hasShowTime
        // first.
        return showTime.isPresent() ? showTime.get() : null;
    }

    /**
     * Returns the party members.
     *
     * @return List of members.
     */
    public List<FastPassPartyMemberModel> getMembers() {
        return members;
    }

    /**
     * Returns the header day. Day format: EEE, e.g. Mon,
     */
    public String getHeaderDay() {
        return headerDay;
    }

    /**
     * Returns the header date. Format: MMM d, yyyy, e.g. Aug 10, 2016
     */
    public String getHeaderMonthYear() {
        return headerMonthYear;
    }

    public boolean isBonus() {
        return bonus;
    }

    public String getHeightRestriction() {
        return heightRestriction;
    }

    public String getAgeRestriction() {
        return ageRestriction;
    }

    public String getExperienceDesc() {
        return experienceDesc;
    }

    public String getThrillRestriction() {
        return thrillRestriction;
    }

    public List<AccessibilityDetail> getAccessibilityInfoList() {
        return accessibilityInfoList;
    }

    public FastPassPark getPark() {
        return park;
    }

    public boolean hasMultipleLocations() {
        return multipleLocations;
    }

    public List<String> getAllEntitlementsIds() {
        return allEntitlementsIds;
    }

    public List<String> getAllModifiableEntitlements() {
        return allModifiableEntitlements;
    }

    public List<String> getAllCancelableEntitlements() {
        return allCancelableEntitlements;
    }

    /**
     * Mutates an already built model. Any screen holding the same instance sees the change, and
     * writeToParcel carries it along.
     */
    public void setRequestCancel(final boolean requestCancel) {
        this.requestCancel = requestCancel;
    }

    public void setBeingCancelled(final boolean beingCancelled) {
        this.beingCancelled = beingCancelled;
    }

    public boolean isBeingCancelled() {
        return beingCancelled;
    }

    public boolean isRequestCancel() {
        return requestCancel;
    }

    /**
     * Returns an entitlement id.
     *
     * @return Entitlement ID or throws IndexOutOfBoundsException if no ID was found.
     */
    public String getEntitlementId() {
        // The first id follows the order of the filtered service entitlements, not the sorted
        // order of getMembers().
        return getAllEntitlementsIds().get(0);
    }

    public String getOperationalDate() {
        return operationalDate;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityDbId() {
        return facilityDbId;
    }

    public String getLocationDbId() {
        return locationDbId;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getEntityType() {
        return entityType;
    }

    /**
     * Turns a StandardParty service result into a full detail model. Facility data sets the name,
     * park and restrictions, and the booked entitlements set the members and the three id lists.
     * The maps, DAO, config and Time are captured by the returned function and used on every apply
     * call.
     */
    public static Function<StandardParty, FastPassDetailPartyModel> getFastPassDetailPartyModelTransform(
        final String loggedUserXid,
        final Map<String, Facility> facilityMap,
        final Map<String, ViewArea> viewAreaMap,
        final Map<String, String> avatars,
        final FacilityDAO facilityDAO,
        final Map<String, ParkEntry> parkMap,
        final FacetCategoryConfig facetCategoryConfig,
        final Time time) {
        return new Function<StandardParty, FastPassDetailPartyModel>() {

            @Override
            public FastPassDetailPartyModel apply(StandardParty input) {
                // The three ids come from the party's experience. facilityDbId is the key for both
                // the facility map and the facet lookup.
                String facilityId = input.getExperience().getFacilityId();
                String facilityDbId = input.getExperience().getFacilityDbId();
                String locationDbId = input.getExperience().getLocationDbId();

                // Starts from the facility's name, park and location name when the facility is in
                // the map. Otherwise it starts from a placeholder builder with no park or
                // experience details.
                Builder builder = initBuilderWithFacility(input, facilityDbId, facilityMap, viewAreaMap, facilityDAO, parkMap, facetCategoryConfig);
                builder.setDates(input.getOperationalDate(), input.getStartDateTime(), input.getEndDateTime());
                builder.setShowTime(input.getShowTime());
                builder.setIsBonus(input.isBonus());

                // The booked entitlements are filtered once here, and the next four pipelines
                // reuse this list, so members and all three id lists describe the same set of
                // entitlements.
                final ImmutableList standardEntitlements = FluentIterable.from(input.getStandardEntitlements())
                    .filter(FastPassCommonFunctions.getPredicateToFilterBookedStandardEntitlements()).toList();

                // Each booked entitlement becomes one member model, sorted by the comparator that
                // is parameterised by the logged-in user's xid. The party size later equals this
                // list's length.
                List<FastPassPartyMemberModel> members =
                    FluentIterable.from(standardEntitlements)
                        .transform(FastPassPartyMemberOnParty.getStandardEntitlementsToPartyMemberFunction(loggedUserXid, avatars))
                        .toSortedList(FastPassPartyMemberModel.getPartyMemberModelByLoggedInLastNameAndFirstNameComparator(loggedUserXid));

                // FluentIterable.toList returns an ImmutableList, so this list and the cancelable
                // one cannot be changed later.
                List<String> allModifiableEntitlements =
                    FluentIterable.from(standardEntitlements)
                        .filter(FastPassCommonFunctions.getFilterCanModifyStandardEntitlement())
                        .transform(FastPassCommonFunctions.getExtractEntitlementsFunction()).toList();

                List<String> allCancelableEntitlements =
                    FluentIterable.from(standardEntitlements)
                        .filter(FastPassCommonFunctions.getFilterCanCancelStandardEntitlement())
                        .transform(FastPassCommonFunctions.getExtractEntitlementsFunction()).toList();

                // Copied into an ArrayList, so unlike the two filtered lists the full id list is
                // mutable.
                List<String> allEntitlementsIds =
                    Lists.newArrayList(FluentIterable.from(standardEntitlements)
                        .transform(FastPassCommonFunctions.getExtractEntitlementsFunction())
                        .toList());

                // Also sets partySize to members.size(), which gives 0 when no entitlement passed
                // the booked filter.
                builder.setPartyMembers(members);
                // Repeats the value initBuilderWithFacility set on the found branch. On the
                // placeholder branch this is the only place multipleLocations is set.
                builder.setMultipleLocations(input.hasViewArea());
                builder.setFacilityId(facilityId);
                builder.setFacilityType(input.getExperience().getFacilityType());
                // Stores the enum constant's name() for analytics. The enum is derived from the
                // whole party by FastPassBaseAnalytics.
                builder.setEntityType(FastPassBaseAnalytics.getStandarPartyToEntityType(input).name());
                builder.setFacilityDbId(facilityDbId);
                builder.setLocationDbId(locationDbId);
                builder.setAllModifiableEntitlements(allModifiableEntitlements);
                builder.setAllEntitlementsIds(allEntitlementsIds);
                builder.setAllCancelableEntitlements(allCancelableEntitlements);

                // Runs last, but it only touches the two header fields, so its position among the
                // setters does not change the result.
                setHeaderDate(builder, input.getOperationalDate(), time);

                return builder.build();
            }
        };
    }

    /**
     * Rebuilds a detail model from an existing party model. It keeps the experience header, dates,
     * party size and ids. It sets no members, entitlement lists, park or facet details, so those
     * stay null.
     */
    public static Function<FastPassPartyModel, FastPassDetailPartyModel> getFromFastPassPartyModelFunction(
        final Time time) {
        return new Function<FastPassPartyModel, FastPassDetailPartyModel>() {

            @Override
            public FastPassDetailPartyModel apply(FastPassPartyModel input) {
                final Builder builder = new Builder(input.getExperienceName(), input.getExperienceParkRes(), input.getExperienceLocationName(), input.getExperienceImgUrl());
                setHeaderDate(builder, input.getOperationalDate(), time);

                builder.setDates(input.getOperationalDate(), input.getStartDateTime(), input.getEndDateTime())
                    .setPartySize(input.getPartySize())
                    .setFacilityId(input.getFacilityId())
                    .setFacilityType(input.getFacilityType())
                    .setFacilityDbId(input.getFacilityDbId())
                    .setLocationDbId(input.getLocationDbId());

                // A show time is set only when the source has one, which keeps the model's
                // Optional absent otherwise.
                if (input.hasShowTime()) {
                    builder.setShowTime(input.getShowTime().get());
                }
                // Derives multipleLocations by comparing ids. For example, facilityDbId "A" with
                // locationDbId "A" gives false, and "A" with "B" gives true. An empty or null
                // facilityDbId skips the check, which leaves the builder default of false.
                if (!TextUtils.isEmpty(input.getFacilityDbId())) {
                    builder.setMultipleLocations(!input.getFacilityDbId().equals(input.getLocationDbId()));
                }

                return builder.build();
            }
        };
    }

    /**
     * Builds a minimal model from an offer with only the experience header, multipleLocations and
     * facility ids. Dates, header date and members are not set, so partySize is the builder
     * default of 0.
     */
    public static Function<FastPassOffer, FastPassDetailPartyModel> getFromFastPassOffer() {
        return new Function<FastPassOffer, FastPassDetailPartyModel>() {
            @Override
            public FastPassDetailPartyModel apply(final FastPassOffer input) {
                final Builder builder = new Builder(input.getExperienceName(), input.getExperienceParkRes(), input.getExperienceLocation(), input.getExperienceUri());

                builder.setMultipleLocations(input.hasMultipleLocations())
                    .setFacilityId(input.getFacilityId())
                    .setFacilityType(input.getFacilityType())
                    .setFacilityDbId(input.getFacilityDbId());

                return builder.build();
            }
        };
    }

    /**
     * Same as getFromFastPassOffer, but it also tries to add the park and the facet-based details
     * from the facility map and FacilityDAO.
     */
    public static Function<FastPassOffer, FastPassDetailPartyModel> getFastPassDetailPartyModelTransform(final Map<String, Facility> facilityMap,
                                                                        final FacilityDAO facilityDAO,
                                                                        final Map<String, ParkEntry> parkMap,
                                                                        final FacetCategoryConfig facetCategoryConfig) {
        return new Function<FastPassOffer, FastPassDetailPartyModel>() {
            @Override
            public FastPassDetailPartyModel apply(final FastPassOffer input) {
                final Builder builder = new Builder(input.getExperienceName(), input.getExperienceParkRes(), input.getExperienceLocation(), input.getExperienceUri());

                builder.setMultipleLocations(input.hasMultipleLocations())
                    .setFacilityId(input.getFacilityId())
                    .setFacilityType(input.getFacilityType())
                    .setFacilityDbId(input.getFacilityDbId());

                // try to get facility info for more details
                String facilityDbId = input.getFacilityDbId();
                // The park and experience details are filled only when the facility map has this
                // db id. Otherwise the model keeps null details and a null park.
                if (facilityMap.containsKey(facilityDbId)) {
                    Facility facility = facilityMap.get(facilityDbId);
                    // The park comes from the facility's ancestor theme park id, looked up in
                    // parkMap.
                    String parkId = facility.getAncestorThemeParkId();
                    ParkEntry parkEntry = parkMap.get(parkId);
                    builder.setPark(new FastPassPark(parkEntry.getFacilityId(), parkEntry.getDatabaseId(), parkEntry.getNameResourceId(), parkEntry.getImageResourceId(), true, false, parkEntry.ordinal()));

                    // One facet lookup runs per applied offer, returning facets grouped by
                    // category id. The helpers below then select categories by the ids that
                    // FacetCategoryConfig supplies.
                    Map<String, List<FacilityFacet>> facetsByCategory = facilityDAO.findFacetsByFacilityIdGroupByCategory(facilityDbId);
                    builder.setExperienceDetails(facility.getDescription(), getHeightInfo(facetsByCategory, facetCategoryConfig)
                        , getAgeInfo(facetsByCategory, facetCategoryConfig)
                        , getThrillInfo(facetsByCategory, facetCategoryConfig)
                        , getAccessibilityInfo(facetsByCategory, facetCategoryConfig)
                        , hasHealthConcerns(facetsByCategory, facetCategoryConfig));
                } else {
                    // This call passes the id as a format argument, while initBuilderWithFacility
                    // concatenates it into the message.
                    DLog.i("Facility ID %s Not Found in DB", facilityDbId);
                }
                return builder.build();
            }
        };
    }

    /**
     * Chooses the builder's header values for a party. It uses the facility's name, detail image
     * and park name resource, and the location name defaults to the facility's ancestor land. When
     * the facility is missing, it falls back to placeholder texts and the fp_facility_not_found
     * resource.
     */
    private static Builder initBuilderWithFacility(final StandardParty standardParty,
                                                   final String facilityDbId,
                                                   final Map<String, Facility> facilityMap,
                                                   final Map<String, ViewArea> viewAreaMap,
                                                   final FacilityDAO facilityDAO,
                                                   final Map<String, ParkEntry> parkMap,
                                                   final FacetCategoryConfig facetCategoryConfig) {
        Builder builder;
        if (facilityMap.containsKey(facilityDbId)) {
            Facility facility = facilityMap.get(facilityDbId);

            // try to get a location name from view area
            String locName = facility.getAncestorLand();
            // A party with a view area shows that area's name instead of the land, but only when
            // viewAreaMap holds the party's location db id. Otherwise the ancestor land name
            // stays.
            if (standardParty.hasViewArea()) {
                String locationDbId = standardParty.getExperience().getLocationDbId();
                if (viewAreaMap.containsKey(locationDbId)) {
                    locName = viewAreaMap.get(locationDbId).getName();
                }
            }

            // parkEntry supplies both the builder's park name resource and the FastPassPark set on
            // the details below.
            ParkEntry parkEntry = parkMap.get(facility.getAncestorThemeParkId());
            builder = new Builder(facility.getName(), parkEntry.getNameResourceId(), locName, facility.getDetailImageUrl());
            builder.setMultipleLocations(standardParty.hasViewArea());

            // facility details
            Map<String, List<FacilityFacet>> facetsByCategory = facilityDAO.findFacetsByFacilityIdGroupByCategory(facilityDbId);
            builder.setExperienceDetails(facility.getDescription(),
                getHeightInfo(facetsByCategory, facetCategoryConfig),
                getAgeInfo(facetsByCategory, facetCategoryConfig),
                getThrillInfo(facetsByCategory, facetCategoryConfig),
                getAccessibilityInfo(facetsByCategory, facetCategoryConfig),
                hasHealthConcerns(facetsByCategory, facetCategoryConfig)).
                setPark(new FastPassPark(parkEntry.getFacilityId(), parkEntry.getDatabaseId(), parkEntry.getNameResourceId(), parkEntry.getImageResourceId(), true, false, parkEntry.ordinal()));
        } else {
            // Placeholder builder: no park, no experience details and no multipleLocations are set
            // here. The caller sets multipleLocations afterwards.
            builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found, "FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
            DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
        }

        return builder;
    }

    /**
     *
     * @param serviceFacets The map of list by facet category from service
     * @return The Height info from proper service facet, or a empty string if the category not exists
     */
    protected static String getHeightInfo(Map<String, List<FacilityFacet>> serviceFacets, FacetCategoryConfig config) {
        // The category key is found in two steps: config maps the HEIGHT type to a category, then
        // to the id used as the map key. Only the first facet's value is kept, unlike age and
        // thrill, which join every value.
        String height = "";
        String keyCategoyId = config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.HEIGHT));
        List<FacilityFacet> heightFacets = serviceFacets.get(keyCategoyId);
        if (!CollectionsUtils.isNullOrEmpty(heightFacets)) {
            // always return the first certainly
            height = heightFacets.get(0).getValue();
        }
        return height;
    }

    /**
     *
     * @param serviceFacets The map of list by facet category from service
     * @return The Age info from proper service facet, or a empty string if the category not exists
     */
    protected static String getAgeInfo(Map<String, List<FacilityFacet>> serviceFacets, FacetCategoryConfig config) {
        String age = "";
        String keyCategoyId = config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.AGE));
        List<FacilityFacet> ageFacets = serviceFacets.get(keyCategoyId);
        if (!CollectionsUtils.isNullOrEmpty(ageFacets)) {
            // Joins all facet values in list order. For example, values "A" and "B" give "A, B".
            age = Joiner.on(", ").join(FluentIterable.from(ageFacets).transform(getFacetToStringTransform()));
        }
        return age;
    }

    /**
     *
     * @param serviceFacets The map of list by facet category from service
     * @return The Thrill info from proper service facet, or a empty string if the category not exists
     */
    protected static String getThrillInfo(Map<String, List<FacilityFacet>> serviceFacets, FacetCategoryConfig config) {
        String thrill = "";
        String keyCategoyId = config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.THRILL_LEVEL));
        List<FacilityFacet> thrillFacets = serviceFacets.get(keyCategoyId);
        if (!CollectionsUtils.isNullOrEmpty(thrillFacets)) {
            // Same join as age, so a facility with one thrill facet gets its value unchanged, with
            // no separator.
            thrill = Joiner.on(", ").join(FluentIterable.from(thrillFacets).transform(getFacetToStringTransform()));
        }
        return thrill;
    }

    /**
     *
     * @param serviceFacets The map of list by facet category from service
     * @return The Accessibility info from proper service facets, or an empty list if the categories not exist
     */
    protected static List<AccessibilityDetail> getAccessibilityInfo(Map<String, List<FacilityFacet>> serviceFacets, FacetCategoryConfig config) {
        // Collects mobility facets first and hearing and visual facets second, so the returned
        // details keep that order.
        List<FacilityFacet> rawfacets = Lists.newArrayList();

        String mobilityCategoryId = config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.ACCESSIBILITY_MOBILITIES));
        if (serviceFacets.containsKey(mobilityCategoryId)) {
            rawfacets.addAll(serviceFacets.get(mobilityCategoryId));
        }

        String hearingVisualCategoryId = config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL));
        if (serviceFacets.containsKey(hearingVisualCategoryId)) {
            rawfacets.addAll(serviceFacets.get(hearingVisualCategoryId));
        }

        // Each facet maps to an Optional detail through FastPassAccessibilityUtil.
        // presentInstances drops the absent ones, so facets the util does not recognise are left
        // out of the immutable result.
        return FluentIterable.from(Optional.presentInstances(FluentIterable.from(rawfacets)
            .transform(FastPassAccessibilityUtil.getFacetToOptionalAccessibilityDetailFunction()))).toList();
    }

    /**
     * @return true if a proper service facet exists in its category list, or else false
     */
    protected static boolean hasHealthConcerns(Map<String, List<FacilityFacet>> serviceFacets, FacetCategoryConfig config) {
        // Reads only the physical-condition category, and returns true only if one of its facets
        // has the exact facet id "health-concerns".
        List<FacilityFacet> healthConcernsFacets = serviceFacets.get(config.getFacetValue(config.getFacetCategory(FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON)));
        return facetExists(healthConcernsFacets, "health-concerns");
    }

    /**
     *
     * @param facets
     * @param facetId
     * @return true if the facet with given id exists in the given collection
     */
    private static boolean facetExists(Collection<FacilityFacet> facets, final String facetId) {
        // A null or empty collection gives false before iteration. firstMatch stops at the first
        // facet whose id equals facetId, and a facet with a null id never matches.
        return !CollectionsUtils.isNullOrEmpty(facets) && FluentIterable.from(facets).firstMatch(new Predicate<FacilityFacet>() {
            @Override
            public boolean apply(FacilityFacet facet) {
                return facetId.equals(facet.getFacetId());
            }
        }).isPresent();
    }

    /**
     * Parses the service-format date string, then formats it twice, for example into a day string
     * such as "Mon," and a month-day-year string. On ParseException both stay "" and are still
     * written to the builder, so the header is blank rather than missing.
     */
    protected static void setHeaderDate(final Builder builder, final String operationalDateString, final Time time) {
        String headerDay = "";
        String headerMonthYear = "";
        try {
            Date operationalDate = time.getServiceDateFormatter().parse(operationalDateString);
            headerDay = time.formatDate(operationalDate, "EEE,");
            headerMonthYear = time.formatDate(operationalDate, "MMM d, yyyy");
        } catch (ParseException e) {
            // Parse failures are logged and swallowed, so the model is still built.
            DLog.e("operationalDate could not be parsed. Value: " + operationalDateString + " - " + e.getMessage());
        }

        builder.setHeaderDate(headerDay, headerMonthYear);
    }

    /**
     * Maps a facet to its display value for the Joiner in getAgeInfo and getThrillInfo.
     */
    private static Function<FacilityFacet, String> getFacetToStringTransform(){
        return new Function<FacilityFacet, String>() {
            @Override
            public String apply(final FacilityFacet input) {
                return input.getValue();
            }
        };
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The superclass writes its fields first. Every value after it must be read back in exactly
     * this order by the Parcel constructor. Adding or reordering a field here needs the same
     * change there.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Null dates are written as the sentinel -1 milliseconds, and the reader turns -1 back
        // into null or an absent Optional.
        dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
        dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
        dest.writeLong(this.showTime.isPresent() ? this.showTime.get().getTime() : -1);
        dest.writeString(this.operationalDate);
        // Booleans travel as single bytes: 1 for true, 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.bonus ? (byte) 1 : (byte) 0);
        // Each member writes itself. On reading, the elements are rebuilt with
        // FastPassPartyMemberOnParty.CREATOR, so they come back as that type.
        dest.writeTypedList(this.members);
        dest.writeString(this.headerDay);
        dest.writeString(this.headerMonthYear);
        dest.writeInt(this.partySize);
        dest.writeString(this.experienceDesc);
        dest.writeString(this.heightRestriction);
        dest.writeString(this.ageRestriction);
        dest.writeString(this.thrillRestriction);
        dest.writeTypedList(this.accessibilityInfoList);
        dest.writeByte(this.healthConcerns ? (byte) 1 : (byte) 0);
        // The park is read with FastPassPark's class loader so its CREATOR can be found.
        dest.writeParcelable(this.park, flags);
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityType);
        dest.writeString(this.facilityDbId);
        dest.writeString(this.locationDbId);
        dest.writeString(this.entityType);
        dest.writeByte(this.multipleLocations ? (byte) 1 : (byte) 0);
        // The three id lists are written in the order all, modifiable, cancelable, and must be
        // read in that same order.
        dest.writeStringList(this.allEntitlementsIds);
        dest.writeStringList(this.allModifiableEntitlements);
        dest.writeStringList(this.allCancelableEntitlements);
        dest.writeByte((byte) (this.beingCancelled ? 1 : 0));
        dest.writeByte((byte) (this.requestCancel ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field for field, after the superclass reads its part from the same
     * parcel.
     */
    protected FastPassDetailPartyModel(final Parcel in) {
        super(in);
        long tmpStartDateTime = in.readLong();
        // -1 means no date was written. Any other value is epoch milliseconds.
        this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.endDateTime = tmpEndDateTime != -1 ? new Date(tmpEndDateTime) : null;
        long tmpShowTime = in.readLong();
        // Restores the Optional directly instead of going through a builder.
        this.showTime = tmpShowTime == -1 ? Optional.<Date>absent() : Optional.of(new Date(tmpShowTime));
        this.operationalDate = in.readString();
        this.bonus = in.readByte() != 0;
        this.members = in.createTypedArrayList(FastPassPartyMemberOnParty.CREATOR);
        this.headerDay = in.readString();
        this.headerMonthYear = in.readString();
        this.partySize = in.readInt();
        this.experienceDesc = in.readString();
        this.heightRestriction = in.readString();
        this.ageRestriction = in.readString();
        this.thrillRestriction = in.readString();
        this.accessibilityInfoList = in.createTypedArrayList(AccessibilityDetail.CREATOR);
        this.healthConcerns = in.readByte() != 0;
        this.park = in.readParcelable(FastPassPark.class.getClassLoader());
        this.facilityId = in.readString();
        this.facilityType = in.readString();
        this.facilityDbId = in.readString();
        this.locationDbId = in.readString();
        this.entityType = in.readString();
        this.multipleLocations = in.readByte() != 0;
        // Each list is created empty and then filled by readStringList. After unparceling, all
        // three entitlement lists are mutable ArrayLists, even where the source held immutable
        // lists.
        this.allEntitlementsIds = Lists.newArrayList();
        in.readStringList(this.allEntitlementsIds);
        this.allModifiableEntitlements = Lists.newArrayList();
        in.readStringList(this.allModifiableEntitlements);
        this.allCancelableEntitlements = Lists.newArrayList();
        in.readStringList(this.allCancelableEntitlements);
        // Unlike the normal constructor, the cancellation flags keep their parcelled values here
        // instead of resetting to false.
        this.beingCancelled = in.readByte() != 0;
        this.requestCancel = in.readByte() != 0;
    }

    /**
     * Android uses this to recreate models from a Parcel, through the Parcel constructor.
     */
    public static final Creator<FastPassDetailPartyModel> CREATOR = new Creator<FastPassDetailPartyModel>() {
        public FastPassDetailPartyModel createFromParcel(final Parcel source) {
            return new FastPassDetailPartyModel(source);
        }

        public FastPassDetailPartyModel[] newArray(final int size) {
            return new FastPassDetailPartyModel[size];
        }
    };

    /**
     * Fields the caller never sets stay null, 0 or false, and build() passes them on without
     * checks. The static factories decide which fields each model gets.
     */
    public static class Builder {

        private String experienceName;
        private String experienceLocation;
        private String experienceUri;
        private int experienceParkRes;

        private String operationalDate;
        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;

        private List<FastPassPartyMemberModel> members;
        private String headerDay;
        private String headerMonthYear;
        private int partySize;

        private boolean bonus;

        private String experienceDesc;
        private String heightRestriction;
        private String ageRestriction;
        private String thrillRestriction;
        private List<AccessibilityDetail> accessibilityInfoList;
        private boolean healthConcerns;
        private FastPassPark park;
        private String facilityId;
        private String facilityDbId;
        private String locationDbId;
        private String facilityType;
        private String entityType;
        private boolean multipleLocations;
        private List<String> allEntitlementsIds;
        private List<String> allModifiableEntitlements;
        private List<String> allCancelableEntitlements;

        /**
         * The four header values are required and are passed to the superclass when the model is
         * built.
         */
        public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }

        /**
         * Sets the operational date and start end dates.
         * @param operationalDate
         * @param startDateTime
         * @param endDateTime
         * @return
         */
        public Builder setDates(String operationalDate, Date startDateTime, Date endDateTime) {
            this.operationalDate = operationalDate;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
            return this;
        }

        /**
         * Sets the party show time.
         * @param showTime
         * @return
         */
        public Builder setShowTime(Date showTime) {
            this.showTime = showTime;
            return this;
        }

        /**
         * Sets the party members. Also sets the party size.
         * @param members
         * @return
         */
        public Builder setPartyMembers(List<FastPassPartyMemberModel> members) {
            this.members = members;
            // Party size follows the list length, so for three members partySize becomes 3. A
            // later setPartySize call replaces it, because the last call wins.
            this.partySize = members.size();
            return this;
        }

        /**
         * Sets the header date of the card. headerDay (EEE, e.g. Mon,) and headerMonthYear (MMM d, yyyy, e.g. Aug 10, 2016).
         * @param headerDay
         * @param headerMonthYear
         * @return
         */
        public Builder setHeaderDate(String headerDay, String headerMonthYear) {
            this.headerDay = headerDay;
            this.headerMonthYear = headerMonthYear;
            return this;
        }

        /**
         * Sets whether the party is bonus or not.
         * @param bonus
         * @return
         */
        public Builder setIsBonus(boolean bonus) {
            this.bonus = bonus;
            return this;
        }

        /**
         * Sets all details from experience.
         * @param experienceDesc
         * @param heightRestriction
         * @param ageRestriction
         * @param thrillRestriction
         * @param accessibilityInfo
         * @param healthConcerns
         * @return
         */
        public Builder setExperienceDetails(String experienceDesc, String heightRestriction, String ageRestriction, String thrillRestriction, List<AccessibilityDetail> accessibilityInfo, boolean healthConcerns) {
            this.experienceDesc = experienceDesc;
            this.heightRestriction = heightRestriction;
            this.ageRestriction = ageRestriction;
            this.thrillRestriction = thrillRestriction;
            this.accessibilityInfoList = accessibilityInfo;
            this.healthConcerns = healthConcerns;
            return this;
        }

        /**
         * Sets the party size only, in the case of an offer would be zero.
         * @param partySize
         * @return
         */
        public Builder setPartySize(int partySize) {
            // Used by the FastPassPartyModel path, which has a party size but no members. The
            // offer paths never call it, so their size stays 0.
            this.partySize = partySize;
            return this;
        }

        /**
         * Sets the park details.
         * @param park
         * @return
         */
        public Builder setPark(FastPassPark park) {
            this.park = park;
            return this;
        }

        /**
         * Sets whether the party has multiple locations or not.
         * @param hasMultipleLocations
         * @return
         */
        public Builder setMultipleLocations(boolean hasMultipleLocations) {
            this.multipleLocations = hasMultipleLocations;
            return this;
        }

        /**
         * Sets all entitlements ids that can be cancelled.
         * @param cancelableIds
         * @return
         */
        public Builder setAllCancelableEntitlements(List<String> cancelableIds) {
            this.allCancelableEntitlements = cancelableIds;
            return this;
        }

        /**
         * Sets all entitlements ids that can be modified.
         * @param modifiableIds
         * @return
         */
        public Builder setAllModifiableEntitlements(List<String> modifiableIds) {
            this.allModifiableEntitlements = modifiableIds;
            return this;
        }

        /**
         * Sets all entitlements ids.
         * @param ids
         * @return
         */
        public Builder setAllEntitlementsIds(List<String> ids) {
            this.allEntitlementsIds = ids;
            return this;
        }

        /**
         * Sets the service facility Id.
         * @param facilityId
         * @return
         */
        public Builder setFacilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        /**
         * Sets the service facility type.
         * @param facilityType
         * @return
         */
        public Builder setFacilityType(String facilityType) {
            this.facilityType = facilityType;
            return this;
        }

        /**
         * Sets the service facility dbId.
         * @param facilityDbId
         * @return
         */
        public Builder setFacilityDbId(String facilityDbId) {
            this.facilityDbId = facilityDbId;
            return this;
        }

        /**
         * Sets the service location dbId.
         * @param locationDbId
         * @return
         */
        public Builder setLocationDbId(String locationDbId) {
            this.locationDbId = locationDbId;
            return this;
        }

        /**
         * Sets the service facility type for analytics.
         * @param entityType
         * @return
         */
        public Builder setEntityType(String entityType) {
            this.entityType = entityType;
            return this;
        }

        /**
         * Builds the {@link FastPassDetailPartyModel}.
         * @return
         */
        public FastPassDetailPartyModel build() {
            // Each build creates a new model that shares this builder's list references.
            return new FastPassDetailPartyModel(this);
        }
    }

}
