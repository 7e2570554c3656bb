/*
 * Turns fast-pass party data into detail-screen models for entitlements that are not standard, and
 * moves them through Android Parcels. One transform builds a model from a raw NonStandardParty,
 * looking up the facility, park, view area and facets. A second transform copies an already built
 * FastPassNonStandardPartyModel into this detail form. Both start from a
 * FastPassDetailPartyModel.Builder that the constructor hands to the superclass. They then set the
 * extra fields through setters and finish with the end-date header strings. Parcel writing and
 * reading must keep one shared field order, after the superclass part.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fastpass Detail Party Model for NonStandard Entitlements.
 */
public class FastPassNonStandardDetailPartyModel extends FastPassDetailPartyModel {

    /**
     * Parcelable factory that rebuilds instances through the protected Parcel constructor and
     * sizes typed arrays for Parcel list reads.
     */
    public static final Parcelable.Creator<FastPassNonStandardDetailPartyModel> CREATOR = new Parcelable.Creator<FastPassNonStandardDetailPartyModel>() {
        @Override
        public FastPassNonStandardDetailPartyModel createFromParcel(Parcel source) {
            return new FastPassNonStandardDetailPartyModel(source);
        }

        @Override
        public FastPassNonStandardDetailPartyModel[] newArray(int size) {
            return new FastPassNonStandardDetailPartyModel[size];
        }
    };
    private boolean hasMultipleParks;
    /**
     * True when the party has more than one experience; the raw-party transform sets it from the
     * experience count.
     */
    private boolean isHasMultipleExperiences;
    private boolean spansMultipleDates;
    /**
     * Reason and entitlement type are set only through the public constructor or read back from a
     * Parcel.
     */
    private String reason;
    private String entitlementType;
    private String startOperationalDate;
    private String endOperationalDate;
    /**
     * Weekday and month-day-year text for the end operational date, filled by setEndDateHeaders;
     * neither is written to the Parcel.
     */
    private String headerEndDay;
    private String headerEndMonthYear;
    private List<FastPassExperienceGroupedByPark> availableExperiences;
    private int usesAllowed;
    /**
     * Parceled by ordinal, so it must be set before writeToParcel is called.
     */
    private FpUiDisplayTimeStrategy displayUiStrategy;
    /**
     * An absent return date is written to the Parcel as a null string and turned back into absent
     * on read.
     */
    private Optional<String> returnStartDate;
    private Optional<String> returnEndDate;

    public boolean isHasMultipleExperiences() {
        return isHasMultipleExperiences;
    }

    public void setIsHasMultipleExperiences(boolean isHasMultipleExperiences) {
        this.isHasMultipleExperiences = isHasMultipleExperiences;
    }

    public boolean hasMultipleParks() {
        return hasMultipleParks;
    }

    public void setHasMultipleParks(boolean hasMultipleParks) {
        this.hasMultipleParks = hasMultipleParks;
    }

    /**
     * Superclass fields come from the builder; the remaining fields stay at defaults until the
     * setters run.
     */
    public FastPassNonStandardDetailPartyModel(String reason, String entitlementType,
                                               FastPassDetailPartyModel.Builder builder) {
        super(builder);
        this.reason = reason;
        this.entitlementType = entitlementType;
    }

    public void setOperationalDates(String start, String end) {
        this.startOperationalDate = start;
        this.endOperationalDate = end;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass has
     * read its own part; any change to one side must be mirrored on the other.
     */
    protected FastPassNonStandardDetailPartyModel(Parcel in) {
        super(in);
        this.reason = in.readString();
        this.entitlementType = in.readString();
        this.availableExperiences = in.createTypedArrayList(FastPassExperienceGroupedByPark.CREATOR);
        this.hasMultipleParks = (in.readByte() != 0);
        this.isHasMultipleExperiences = (in.readByte() != 0);
        this.spansMultipleDates = (in.readByte() != 0);
        this.usesAllowed = in.readInt();
        // Maps the stored ordinal back to the enum constant; an ordinal outside the range of
        // values() throws here.
        this.displayUiStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
        String returnStartDate = in.readString();
        String returnEndDate = in.readString();
        this.returnStartDate = (returnStartDate == null) ? Optional.<String>absent() : Optional.of(returnStartDate);
        this.returnEndDate = (returnEndDate == null) ? Optional.<String>absent() : Optional.of(returnEndDate);
    }

    /**
     * Writes superclass data first, then this class's fields in the same order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.reason);
        dest.writeString(this.entitlementType);
        // The typed list is read back through createTypedArrayList with the
        // FastPassExperienceGroupedByPark creator.
        dest.writeTypedList(this.availableExperiences);
        dest.writeByte(this.hasMultipleParks ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHasMultipleExperiences ? (byte) 1 : (byte) 0);
        dest.writeByte(this.spansMultipleDates ? (byte) 1 : (byte) 0);
        dest.writeInt(this.usesAllowed);
        dest.writeInt(this.displayUiStrategy.ordinal());
        // Both Optionals must be non-null here, since only their contents may be missing.
        dest.writeString(returnStartDate.isPresent() ? returnStartDate.get() : null);
        dest.writeString(returnEndDate.isPresent() ? returnEndDate.get() : null);
    }

    public void setReturnDates(Optional<String> start, Optional<String> end) {
        this.returnStartDate = start;
        this.returnEndDate = end;
    }

    /**
     * Parses with the service date formatter from the given Time; a ParseException yields absent
     * instead of propagating. It uses no instance state, and both transforms call it on a model
     * only to parse the end operational date.
     */
    public Optional<Date> getDateFromString(String date, Time time) {
        try {
            return Optional.of(time.getServiceDateFormatter().parse(date));
        } catch (ParseException e) {
            return Optional.absent();
        }
    }

    public Optional<String> getReturnEndDate() {
        return returnEndDate;
    }

    public Optional<String> getReturnStartDate() {
        return returnStartDate;
    }

    public String getStartOperationalDate() {
        return startOperationalDate;
    }

    public String getEndOperationalDate() {
        return endOperationalDate;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public FpUiDisplayTimeStrategy getDisplayUiStrategy() {
        return displayUiStrategy;
    }

    public void setDisplayUiStrategy(FpUiDisplayTimeStrategy displayUiStrategy) {
        this.displayUiStrategy = displayUiStrategy;
    }

    public List<FastPassExperienceGroupedByPark> getAvailableExperiences() {
        return availableExperiences;
    }

    public String getReason() {
        return reason;
    }

    public void setAvailableExperiences(List<FastPassExperienceGroupedByPark> availableExperiences) {
        this.availableExperiences = availableExperiences;
    }

    public int getUsesAllowed() {
        return usesAllowed;
    }

    public void setUsesAllowed(int usesAllowed) {
        this.usesAllowed = usesAllowed;
    }

    public boolean isSpansMultipleDates() {
        return spansMultipleDates;
    }

    public void setSpansMultipleDates(boolean spansMultipleDates) {
        this.spansMultipleDates = spansMultipleDates;
    }

    /**
     * Builds a function that copies a FastPassNonStandardPartyModel into a detail model, using
     * time for header-date formatting.
     */
    public static Function<FastPassNonStandardPartyModel, FastPassNonStandardDetailPartyModel> getFromFastPassNonStandardPartyModelFunction(final Time time) {

        return new Function<FastPassNonStandardPartyModel, FastPassNonStandardDetailPartyModel>() {
            @Override
            public FastPassNonStandardDetailPartyModel apply(FastPassNonStandardPartyModel fastPassNonStandardPartyModel) {
                FastPassDetailPartyModel.Builder builder = new FastPassDetailPartyModel.Builder(fastPassNonStandardPartyModel.getExperienceName(),
                        fastPassNonStandardPartyModel.getExperienceParkRes(), fastPassNonStandardPartyModel.getExperienceLocationName(),
                        fastPassNonStandardPartyModel.getExperienceImgUrl());
                // Header date comes from the start operational date, while the end-date headers
                // are set later on the built model.
                setHeaderDate(builder, fastPassNonStandardPartyModel.getStartOperationalDate(), time);
                builder.setDates("", fastPassNonStandardPartyModel.getStartDateTime(), fastPassNonStandardPartyModel.getEndDateTime());
                builder.setPartySize(fastPassNonStandardPartyModel.getPartySize());
                // Show time is copied only when present, so the builder keeps its own default
                // otherwise.
                if (fastPassNonStandardPartyModel.hasShowTime()){
                    builder.setShowTime(fastPassNonStandardPartyModel.getShowTime().get());
                }

                FastPassNonStandardDetailPartyModel fastPassNonStandardDetailPartyModel = new FastPassNonStandardDetailPartyModel(
                        fastPassNonStandardPartyModel.getReason(), fastPassNonStandardPartyModel.getEntitlementType(), builder);
                fastPassNonStandardDetailPartyModel.setOperationalDates(fastPassNonStandardPartyModel.getStartOperationalDate(),
                        fastPassNonStandardPartyModel.getEndOperationalDate());
                fastPassNonStandardDetailPartyModel.setHasMultipleParks(fastPassNonStandardPartyModel.hasMultipleParks());
                fastPassNonStandardDetailPartyModel.setIsHasMultipleExperiences(fastPassNonStandardPartyModel.isHasMultipleExperiences());
                // The end operational date must parse with the service formatter; get() on an
                // absent Optional throws IllegalStateException.
                fastPassNonStandardDetailPartyModel.setEndDateHeaders(fastPassNonStandardPartyModel.getDateFromString(
                        fastPassNonStandardPartyModel.getEndOperationalDate(), time).get(), time);
                fastPassNonStandardDetailPartyModel.setHasMultipleParks(fastPassNonStandardPartyModel.hasMultipleParks());
                fastPassNonStandardDetailPartyModel.setIsHasMultipleExperiences(fastPassNonStandardPartyModel.isHasMultipleExperiences());
                fastPassNonStandardDetailPartyModel.setSpansMultipleDates(fastPassNonStandardPartyModel.spansMultipleDates());
                fastPassNonStandardDetailPartyModel.setDisplayUiStrategy(fastPassNonStandardPartyModel.getUiDisplayStrategy());
                fastPassNonStandardDetailPartyModel.setReturnDates(fastPassNonStandardPartyModel.getReturnStartDate(),
                        fastPassNonStandardPartyModel.getReturnEndDate());
                return fastPassNonStandardDetailPartyModel;
            }
        };
    }

    /**
     * Formats the same end date twice, once with the weekday pattern and once with the month, day
     * and year pattern, and stores both as header text.
     */
    public void setEndDateHeaders(Date endDate, Time time) {
        String day = time.formatDate(endDate, "EEE,");
        String monthYear = time.formatDate(endDate, "MMM d, yyyy");
        this.headerEndDay = day;
        this.headerEndMonthYear = monthYear;
    }


    /**
     * Builds a function that maps a NonStandardParty to a detail model. The maps passed in are
     * used to resolve facilities, view areas and parks, and to look up avatars. eppId is passed to
     * the member conversion and the member sort.
     */
    public static Function<NonStandardParty, FastPassNonStandardDetailPartyModel> getNonStandardFastPassDetailPartyModelTransform(
            final String eppId,
            final Map<String, Facility> facilityById,
            final Map<String, String> avatars,
            final FacilityDAO facilityDiningAPI,
            final Map<String, ViewArea> viewAreaById,
            final Map<String, ParkEntry> parkEntriesWithDatabaseIdMap,
            final FacetCategoryConfig config,
            final Time time) {


        return new Function<NonStandardParty, FastPassNonStandardDetailPartyModel>() {
            @Override
            public FastPassNonStandardDetailPartyModel apply(NonStandardParty nonStandardParty) {

                List<Experience> experiences = nonStandardParty.getExperiences();

                // The party must contain at least one experience; get(0) throws on an empty list.
                Experience firstExperience = experiences.get(0);

                String parkId = firstExperience.getParkId();

                // True when every experience matches the predicate built from the first
                // experience's park id; with one experience it is always true.
                boolean hasSingleParkId = FluentIterable.from(nonStandardParty.getExperiences())
                        .allMatch(FastPassNonStandardPartyModel.getPredicateSameParkId(parkId));

                int facilityName;
                FastPassDetailPartyModel.Builder builder;
                // With several experiences the header shows no facility name, location or image,
                // only a name resource for the park or the not-found text.
                if (nonStandardParty.getExperiences().size() > 1) {
                    facilityName = R.string.fp_facility_not_found;

                    // A park name replaces the not-found text only when all experiences share the
                    // predicate's park and the first facility is known. The park entry must then
                    // exist in the map, or getNameResourceId throws.
                    if (hasSingleParkId) {
                        String experienceFacilityDbId = firstExperience.getFacilityDbId();
                        if (facilityById.containsKey(experienceFacilityDbId)) {
                            Facility facility = facilityById.get(experienceFacilityDbId);
                            String parkDatabaseId = facility.getAncestorThemeParkId();
                            ParkEntry parkEntry = parkEntriesWithDatabaseIdMap.get(parkDatabaseId);
                            facilityName = parkEntry.getNameResourceId();
                        }
                    }

                    builder = new FastPassDetailPartyModel.Builder("", facilityName, "", "");
                } else {
                    builder = initBuilderWithFacility(nonStandardParty,
                            firstExperience.getFacilityDbId(), facilityById,
                            facilityDiningAPI, viewAreaById, parkEntriesWithDatabaseIdMap, config);
                    builder.setMultipleLocations(firstExperience.hasViewArea());
                }
                builder.setDates("", nonStandardParty.getStartDateTime(),
                        nonStandardParty.getEndDateTime());
                builder.setShowTime(nonStandardParty.getShowTime());

                // Keeps only entitlements that pass the remaining-uses predicate, converts them to
                // party members with eppId and avatars, and sorts them with the comparator built
                // from eppId.
                builder.setPartyMembers(FluentIterable.from(nonStandardParty.getNonStandardEntitlements())
                        .filter(
                                FastPassCommonFunctions.getPredicateToFilterNonStandardEntitlementsWithRemainingUses()
                        )
                        .transform(
                                FastPassPartyMemberOnParty.getNonStandardEntitlementsToPartyMemberFunction(eppId, avatars)
                        )
                        .toSortedList(FastPassPartyMemberModel.getPartyMemberModelByLoggedInLastNameAndFirstNameComparator(eppId)));

                // Experiences the transform maps to null are dropped before grouping, so an
                // unresolved experience shrinks the list instead of failing.
                List<FastPassExperienceGroupedByPark> experiencesGroupedByPark = FastPassExperienceGroupedByPark.transformFastPassPartyModelToFastPassPartyModelGroupByDate(
                        FluentIterable.from(nonStandardParty.getExperiences())
                                .transform(FastPassBaseExperienceModel
                                        .getTransformExperienceToFastPassBaseExperienceFunction(facilityById, viewAreaById,parkEntriesWithDatabaseIdMap))
                                .filter(Predicates.notNull())
                                .toList());

                setHeaderDate(builder, nonStandardParty.getStartOperationalDate(), time);
                FastPassNonStandardDetailPartyModel model = new FastPassNonStandardDetailPartyModel(nonStandardParty.getReason(), nonStandardParty.getEntitlementType(), builder);
                // The multiple-experience flag uses the same size test as the header choice above,
                // so the two always agree.
                model.setIsHasMultipleExperiences(nonStandardParty.getExperiences().size() > 1);
                model.setHasMultipleParks(!hasSingleParkId);
                // Compares the operational date strings as text, so two equal strings give false.
                // This needs a non-null start operational date.
                model.setSpansMultipleDates(!nonStandardParty.getStartOperationalDate().equals(nonStandardParty.getEndOperationalDate()));
                model.setOperationalDates(nonStandardParty.getStartOperationalDate(), nonStandardParty.getEndOperationalDate());
                model.setAvailableExperiences(experiencesGroupedByPark);
                model.setUsesAllowed(nonStandardParty.getUsesAllowed());
                // The display strategy is derived from the raw party by a helper on the party
                // model class.
                model.setDisplayUiStrategy(FastPassNonStandardPartyModel.getUiDisplayStrategyValue(nonStandardParty));
                model.setReturnDates(nonStandardParty.getReturnStartDateOptional(), nonStandardParty.getReturnEndDateOptional());
                // Runs after setOperationalDates, because it reads the end date back from the
                // model. An end date that does not parse throws IllegalStateException through
                // get().
                model.setEndDateHeaders(model.getDateFromString(
                        model.getEndOperationalDate(), time).get(), time);
                return model;
            }
        };
    }


    /**
     * Creates the builder for a single-experience party. When the facility id is in the map, the
     * builder gets the facility's name, image, park, location, description and facet-based
     * details. Otherwise it gets placeholder text and the not-found resource.
     */
    public static FastPassDetailPartyModel.Builder initBuilderWithFacility(NonStandardParty fastPassParty,
                                                                           String experienceCandidateFacilityId,
                                                                           Map<String, Facility> facilityById,
                                                                           FacilityDAO facilityDiningAPI,
                                                                           Map<String, ViewArea> viewAreaById,
                                                                           Map<String, ParkEntry> parkEntriesWithDatabaseIdMap,
                                                                           FacetCategoryConfig config) {
        FastPassDetailPartyModel.Builder builder;
        if (facilityById.containsKey(experienceCandidateFacilityId)) {
            Facility facility = facilityById.get(experienceCandidateFacilityId);
            // The location defaults to the facility's ancestor land and is replaced below only by
            // a known view area.
            String locationName = facility.getAncestorLand();

            // Location details always come from the party's first experience, whatever facility id
            // was passed. The raw-party transform passes that same experience's facility id.
            Experience experience = fastPassParty.getExperiences().get(0);

            // Both conditions are needed: an experience with a view area whose id is missing from
            // the map keeps the land name.
            if (experience.hasViewArea() && viewAreaById.containsKey(experience.getLocationDbId())) {
                locationName = viewAreaById.get(experience.getLocationDbId()).getName();
            }

            // The facility's ancestor park must be in the park map, or the builder call below
            // throws on a null entry.
            ParkEntry park = parkEntriesWithDatabaseIdMap.get(facility.getAncestorThemeParkId());
            builder = new FastPassDetailPartyModel.Builder(facility.getName(),
                    park.getNameResourceId(),
                    locationName, facility.getDetailImageUrl());
            builder.setMultipleLocations(experience.hasViewArea());
            // Facets are fetched once, grouped by category, and shared by the height, age, thrill,
            // accessibility and health helpers, each filtered through config.
            Map<String, List<FacilityFacet>> facilityFacetByCategory =
                    facilityDiningAPI.findFacetsByFacilityIdGroupByCategory(experienceCandidateFacilityId);

            //Adding Location + Experience Details
            builder.setExperienceDetails(facility.getDescription(),
                    getHeightInfo(facilityFacetByCategory, config),
                    getAgeInfo(facilityFacetByCategory, config),
                    getThrillInfo(facilityFacetByCategory, config),
                    getAccessibilityInfo(facilityFacetByCategory, config),
                    hasHealthConcerns(facilityFacetByCategory, config)
            ).setPark(new FastPassPark(park.getFacilityId(),
                    park.getDatabaseId(), park.getNameResourceId(),
                    park.getImageResourceId(), true,
                    false, park.ordinal()));

        } else {
            // Placeholder strings keep the model displayable when the facility is missing; the
            // miss is only logged at info level.
            builder = new FastPassDetailPartyModel.Builder("FACILITY ID NOT FOUND",
                    R.string.fp_facility_not_found,
                    "FACILITY ID NOT FOUND",
                    "FACILITY ID NOT FOUND");
            DLog.i("Facility ID " + experienceCandidateFacilityId + " Not Found in DB");
        }
        return builder;
    }
}
