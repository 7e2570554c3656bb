/*
 * Declares the calls a caller uses to look up, book, modify and cancel fast pass entitlements, and
 * the response event types those calls return. Every method carries the UIEvent annotation. All
 * but the two void methods return a nested ResponseEvent subclass, so a caller reads results from
 * the event's payload and extra flags rather than from a plain value. Lookups take experience ids
 * plus a date and a time as strings, while the conflict and overlapping-plan checks take member
 * and guest id lists and return either a MemberConflict map or a list of UserPlan. Shared flags
 * such as a request id, not-booked status and not-found status sit in three base event classes, so
 * each flag is declared once for its subclasses.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import android.util.Pair;

import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.fastpassui.commons.FastPassPopulateListener;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlansByDate;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fast Pass Manager Interface.
 *
 */
public interface FastPassManager {

    /**
     * Cleaning Fast Pass Cache
     */
    @UIEvent
    void cleanFastPassCache();

    /** get all the party models grouped by date. */
    @UIEvent
    AllFastPassPartyModelGroupByDateEvent getAllFastPassPartyModelGroupByDate(boolean refreshCache);

    /** Cancel Fast Passes with all ids given. */
    @UIEvent
    FastPassCancelEntitlementByIdEvent cancelEntitlementById(List<String> entitlementIds);

    /** Cancels all fast passes for the given party model group by date(multiple experiences!) */
    @UIEvent
    FastPassCancelEntitlementsForDateEvent cancelEntitlementsForDate(FastPassPartyModelGroupByDate partyModelDate);

    /**
     * Takes a flag named updateCache, where the other cached lookups name theirs refreshCache or
     * forceRefresh, and returns the party members grouped by relationship as the event's payload.
     */
    @UIEvent
    AllPartyMembersModelGroupByRelationshipEvent getAllPartyMembersModelGroupByRelationship(boolean updateCache);

    /**
     * This will check if the party members have conflicts solved when picking a party from Manage Party.
     */
    @UIEvent
    FastPassPartyMembersWithConflictsSolvedEvent getPartyMembersWithConflictsSolved
    (List<FastPassPartyMemberModel> partyMembers);

    /**
     * get party with entitlement Id.
     *
     */
    @UIEvent
    PartyForEntitlementEvent getPartyForEntitlement(String entitlementId, boolean refreshCache);

    /** get the eligible parks for the given experiences and date. */
    @UIEvent
    FastPassEligibleParksEvent getFastPassEligibleParks(List<String> experienceIds, String date);

    /** get the fast pass eligible days for a given experience id. */
    @UIEvent
    FastPassEligibleDatesEvent getFastPassEligibleDates(String experienceId);

    /**
     * Returns nothing, so the caller gets no event back; the offer set is named by a correlation
     * id string rather than by the offerSetId parameter that bookFastPass and
     * getLockOfferPartyMembersConflicts take.
     */
    @UIEvent
    void cancelOfferSet(final String correlationId);

    /**
     * parkId and timeRange are Guava Optionals, so a caller passes Optional.absent() rather than
     * null to leave the park or the pair of strings unset; the returned event carries a request id
     * beside the list of offer times.
     */
    @UIEvent
    FastPassOfferTimesEvent getFastPassOfferByExperienceId(String experienceId, String date, String time,
            Optional<String> parkId, Optional<Pair<String, String>> timeRange,
            List<String> selectedExperienceIds, List<String> members, List<String> guests);

    /**
     * Overload of the group-offer lookup that adds a partyId; the second overload further down
     * takes the same arguments in the same order without it. The returned event can flag no
     * inventory and carries a request id.
     */
    @UIEvent
    FastPassOfferByGroupEvent getFastPassOfferByGroup(String experienceId, String date, String time, String partyId,
            List<String> selectedExperienceIds, List<String> members, List<String> guests);

    /**
     * Takes the selected experiences with a date and time string, and the returned event holds a
     * no-inventory flag beside the available-times payload.
     */
    @UIEvent
    FastPassParkAvailableTimesEvent getFastPassParkAvailableTimes(List<String> selectedExperienceIds,
            String date, String time);

    /**
     * Same experience, date and time inputs as getFastPassParkAvailableTimes plus a forceRefresh
     * flag, but yields a map from MemberConflict to the conflicting party members.
     */
    @UIEvent
    FastPassParkConflictsEvent getFastPassParkConflicts(List<String> selectedExperienceIds,
            String date, String time, boolean forceRefresh);

    /**
     * Takes the chosen date as a java.util.Date, while getModifyOverlappingPlans and
     * getUpdatePartyOfferConflicts take it as a String; its event extends
     * FastPassCancellableRequestEvent, so it carries a request id and a noOffersAvailable flag.
     */
    @UIEvent
    FastPassOfferEvent getUpdatedPartyForEntitlement(List<String> experienceIds, List<String> members,
            List<String> guests, List<String> entitlementIds, boolean hasChangeDate, Date selectedDate);

    /**
     * Books the offer set for the given member and guest ids; beside the booked party model, the
     * event reports whether members had conflicts and whether fast pass selections remain.
     */
    @UIEvent
    FastPassBookStatusEvent bookFastPass(String offerSetId, List<String> members, List<String> guests);

    /**
     * Locks one offer by id; the returned event fixes its inventory flag when it is constructed
     * and may also flag a server-specific error.
     */
    @UIEvent
    FastPassLockOfferEvent lockOffer(String offerId);

    /**
     * Builds the detail party model for an offer the caller already holds; the event also holds a
     * facility id, a facility type and finder items, which are set together.
     */
    @UIEvent
    FastPassTimeDetailPartyModelEvent getFastPassTimeDetailPartyModel(FastPassOffer fastPassOffer);

    /** get the get Fast Pass Detail Party Model. **/
    @UIEvent
    FastPassDetailPartyModelEvent getFastPassDetailPartyModel(String entitlementId);

    /** get the get Fast Pass Detail Non Standard Party Model. */
    @UIEvent
    FastPassDetailNonStandardPartyModelEvent getFastPassDetailNonStandardPartyModel(String entitlementId);

    /**
     * get the Fast Pass List on manage fastPass.
     */
    @UIEvent
    FastPassUserPlansByDateEvent getFastPassUserPlansByDate(boolean forceRefresh);

    /**
     * The ids passed in are experiences to omit; the result is a list of review-and-confirm party
     * models.
     */
    @UIEvent
    FastPassExperiencesToBeCancelledEvent getExperiencesToBeCancelled(List<String> experienceIdsToBeOmitted);

    /** Cancels the Fast Pass of the given detail party model. **/
    @UIEvent
    FastPassCancelEntitlementEvent cancelEntitlement(FastPassDetailPartyModel detailEntitlement);

    /**
     * Returns a list of UserPlan, the same event type as the other overlapping-plan calls, from an
     * experience id alone.
     */
    @UIEvent
    FastPassUserOverlappingPlans getLockOfferOverlappingTimes(String experienceId);

    /**
     * Variant of the overlapping-plan check that, besides the selected experiences and the party
     * ids, takes the entitlement ids being removed, a hasChangeDate flag and the selected date as
     * a String.
     */
    @UIEvent
    FastPassUserOverlappingPlans getModifyOverlappingPlans(List<String> selectedExperiences, List<String> members,
            List<String> guests, List<String> entitlementIdsToRemove, boolean hasChangeDate, String selectedDate);

    /**
     * Conflict check keyed by one entitlement id and a list of party member models instead of id
     * strings; like the other conflict calls, it returns a map from MemberConflict to the
     * conflicting members.
     */
    @UIEvent
    FastPassOfferConflictsEvent getConflictsForManageParty(String entitlementId,
            List<FastPassPartyMemberModel> partyMembers);

    /**
     * Conflict check that needs only the offer set id, the same kind of value that bookFastPass
     * takes.
     */
    @UIEvent
    FastPassOfferConflictsEvent getLockOfferPartyMembersConflicts(String offerSetId);

    /**
     * Its six arguments line up with getModifyOverlappingPlans, with the currently booked
     * entitlement ids in place of the ids to remove, so the two calls can be fed from the same
     * selection.
     */
    @UIEvent
    FastPassOfferConflictsEvent getUpdatePartyOfferConflicts(List<String> experienceIds,
            List<String> currentMembersIdsSelected,
            List<String> currentGuestsIdsSelected,
            List<String> currentBookedEntitlements,
            boolean hasChangeDate,
            String selectedDate);

    /**
     * Overload that includes a partyId after the time; the next overload drops it and keeps the
     * other arguments in the same order, so the two are told apart by argument count, nine against
     * eight.
     */
    @UIEvent
    FastPassOfferConflictsEvent getFastPassOfferConflicts(String experienceId, String date, String time,
            String partyId, List<String> members, List<String> guests, List<String> selectedExperienceIds,
            String currentBookedEntitlement, String currentFastPassExperienceId);

    /**
     * currentBookedEntitlement and currentFastPassExperienceId are single strings here, unlike the
     * list-valued ids passed for members, guests and selected experiences.
     */
    @UIEvent
    FastPassOfferConflictsEvent getFastPassOfferConflicts(String experienceId, String date, String time,
            List<String> members, List<String> guests, List<String> selectedExperienceIds,
            String currentBookedEntitlement, String currentFastPassExperienceId);

    /**
     * Takes exactly the arguments of the partyId form of getFastPassOfferConflicts but returns
     * overlapping user plans instead of a conflict map, so both checks can be run from one set of
     * inputs.
     */
    @UIEvent
    FastPassUserOverlappingPlans getUserOverlappingPlans(String experienceId, String date, String time,
            String partyId, List<String> members, List<String> guests, List<String> selectedExperienceIds,
            String currentBookedEntitlement, String currentFastPassExperienceId);

    /**
     * Counterpart without partyId that matches the second getFastPassOfferConflicts overload
     * argument for argument.
     */
    @UIEvent
    FastPassUserOverlappingPlans getUserOverlappingPlans(String experienceId, String date, String time,
            List<String> members, List<String> guests, List<String> selectedExperienceIds,
            String currentBookedEntitlement, String currentFastPassExperienceId);

    /**
     * Group-offer lookup without partyId; the remaining arguments keep the order of the partyId
     * overload.
     */
    @UIEvent
    FastPassOfferByGroupEvent getFastPassOfferByGroup(String experienceId, String date, String time,
            List<String> selectedExperienceIds, List<String> members, List<String> guests);

    /**
     * Notifies the completion of a background task, identified by its request id.
     */
    @UIEvent
    FastPassNotifyEvent postBackground(FastPassPopulateListener populateListener, String requestId);

    /** Fast Pass Populate Listener Event. */
    class FastPassNotifyEvent extends ResponseEvent<Void> {
        /**
         * Null until setId assigns it; nothing else in this class sets it.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Generic base that adds a request id to any payload type. FastPassOfferEvent extends it,
     * while FastPassOfferTimesEvent and FastPassOfferByGroupEvent declare their own requestId and
     * are not instances of this class.
     */
    class FastPassCancellableRequestEvent<T> extends ResponseEvent<T> {
        private String requestId;

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    /** Fast Pass offer event. */
    class FastPassOfferEvent
            extends FastPassCancellableRequestEvent<FastPassOffer> {
        /**
         * Defaults to false until setNoOffersAvailable is called.
         */
        private boolean noOffersAvailable;

        public boolean getNoOffersAvailable() {
            return noOffersAvailable;
        }

        public void setNoOffersAvailable(boolean noOffers) {
            noOffersAvailable = noOffers;
        }
    }

    /** Fast Pass Experiences To Be Cancelled Event. */
    class FastPassExperiencesToBeCancelledEvent extends
            ResponseEvent<List<FastPassReviewAndConfirmPartyModel>> {
    }

    /** Fast Pass Overlapping Plans. */
    class FastPassUserOverlappingPlans extends
            ResponseEvent<List<UserPlan>> {
    }

    /** Fast Pass Member Conflicts Event. */
    class FastPassOfferConflictsEvent extends
            ResponseEvent<Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>> {
    }

    /** Fast Pass Time Detail Party Model. **/
    class FastPassTimeDetailPartyModelEvent extends
            ResponseEvent<FastPassDetailPartyModel> {
        /**
         * All three facility fields stay null until setFacilityFinderItem assigns them in one
         * call; there is no separate setter for any of them.
         */
        private String facilityID;
        private ArrayList<FinderItem> finderItems;
        private String facilityType;

        /** @return the facilityID */
        public String getFacilityID() {
            return facilityID;
        }

        public String getFacilityType() {
            return facilityType;
        }

        /** @return the finder items. **/
        public ArrayList<FinderItem> getFinderItems() {
            return finderItems;
        }

        /** Sets the facility id, finder items and facility type. **/
        public void setFacilityFinderItem(String facilityID,
                                          ArrayList<FinderItem> finderItems, String facilityType) {
            this.facilityID = facilityID;
            this.finderItems = finderItems;
            this.facilityType = facilityType;
        }
    }

    /**
     * Extends ResponseEvent without a type argument, so its three subclasses declare no payload
     * type; what they share is the notBookedStatus flag, which is false until it is set.
     */
    class FastPassBaseCancelEntitlementEvent extends ResponseEvent {
        private boolean notBookedStatus;

        public void setNotBookedStatus(boolean notBookedStatus) {
            this.notBookedStatus = notBookedStatus;
        }

        public boolean isNotBookedStatus() {
            return notBookedStatus;
        }
    }

    /** Cancelling Fast Passes with ID. */
    class FastPassCancelEntitlementByIdEvent extends
            FastPassBaseCancelEntitlementEvent {
    }

    /** Cancelling Fast Pass with Party Model. */
    class FastPassCancelEntitlementEvent extends
            FastPassBaseCancelEntitlementEvent {
        private FastPassPartyModel partyModel;

        public FastPassPartyModel getPartyModel() {
            return partyModel;
        }

        public void setPartyModel(FastPassPartyModel partyModel) {
            this.partyModel = partyModel;
        }
    }

    /** Cancels Fast Passes for multiple experiences for a single date. */
    class FastPassCancelEntitlementsForDateEvent extends FastPassBaseCancelEntitlementEvent {
        private FastPassPartyModelGroupByDate partyModelGroupByDate;

        public void setPartyModelGroupByDate(FastPassPartyModelGroupByDate partyModelGroupByDate) {
            this.partyModelGroupByDate = partyModelGroupByDate;
        }

        public FastPassPartyModelGroupByDate getPartyModelGroupByDate() {
            return partyModelGroupByDate;
        }
    }

    /** BookFastPassEvent. */
    class FastPassBookStatusEvent extends ResponseEvent<FastPassPartyModel> {
        /**
         * Both flags default to false, so an event built without calling the setters reports no
         * member conflicts and no remaining selections.
         */
        private boolean memberHasConflicts;
        private boolean remainingFPSelections;

        public void setMemberHasConflicts(boolean memberHasConflicts) {
            this.memberHasConflicts = memberHasConflicts;
        }

        public boolean getMemberHasConflicts() {
            return memberHasConflicts;
        }

        public void setRemainingFPSelections(boolean remainingFPSelections) {
            this.remainingFPSelections = remainingFPSelections;
        }

        public boolean hasRemainingFPSelections() {
            return remainingFPSelections;
        }

    }

    /** Fast Pass lock offer event. */
    class FastPassLockOfferEvent
            extends ResponseEvent<FastPassLockOffer> {
        /**
         * Final and set only by the single constructor, so every lock result must state its
         * inventory flag when it is created; there is no no-argument constructor.
         */
        private final boolean inventory;
        private boolean serverSpecificError;

        public FastPassLockOfferEvent(boolean inventory) {
            this.inventory = inventory;
            // Assigned explicitly even though a boolean field already defaults to false;
            // setServerSpecificError is the only way to change it later.
            this.serverSpecificError = false;
        }

        public boolean hasInventory() {
            return inventory;
        }

        public boolean isServerSpecificError() {
            return serverSpecificError;
        }

        public void setServerSpecificError(boolean serverSpecificErrorFlag) {
            this.serverSpecificError = serverSpecificErrorFlag;
        }
    }

    /** Fast Pass offer times event. */
    class FastPassOfferTimesEvent
            extends ResponseEvent<List<FastPassOfferTime>> {
        /**
         * Repeats the request-id field and accessors of FastPassCancellableRequestEvent, because
         * this class extends ResponseEvent directly.
         */
        private String requestId;

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }

    }

    /** Fast Pass offers by group event. */
    class FastPassOfferByGroupEvent
            extends ResponseEvent<List<FastPassOfferByGroup>> {
        /**
         * Shares a no-inventory flag with FastPassParkAvailableTimesEvent and a private request id
         * with FastPassOfferTimesEvent; the two fields default to false and null.
         */
        private boolean noInventory;
        private String requestId;

        public boolean isNoInventory() {
            return noInventory;
        }

        public void setNoInventory(boolean noInventory) {
            this.noInventory = noInventory;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }

    }

    /** Fast Pass park available times event. */
    class FastPassParkAvailableTimesEvent
            extends ResponseEvent<FastPassParkAvailableTimes> {
        private boolean noInventory;

        public boolean isNoInventory() {
            return noInventory;
        }

        public void setNoInventory(boolean noInventory) {
            this.noInventory = noInventory;
        }

    }

    /** Fast Pass park conflicts event. */
    class FastPassParkConflictsEvent
            extends ResponseEvent<Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>> {
    }

    /** Fast Pass eligible parks event. */
    class FastPassEligibleParksEvent
            extends ResponseEvent<List<FastPassPark>> {
    }

    /** Fast Pass Eligible Dates. */
    class FastPassEligibleDatesEvent
            extends ResponseEvent<EligibleDates> {
    }

    /** Fast Pass User Plans By Date Event. */
    class FastPassUserPlansByDateEvent extends
            ResponseEvent<List<FastPassUserPlansByDate>> {
    }

    /** Base detail event that flags an entitlement not found or all in not booked status. */
    class FastPassBaseDetailEvent<T> extends ResponseEvent<T> {
        /**
         * One flag covers two cases, an entitlement that was not found and all entitlements in
         * not-booked status; both detail events inherit it, and it defaults to false.
         */
        private boolean entitlementNotFoundOrAllInNotBookedStatus;

        public void setEntitlementNotFoundOrAllInNotBookedStatus(boolean entitlementNotFoundOrAllInNotBookedStatus) {
            this.entitlementNotFoundOrAllInNotBookedStatus = entitlementNotFoundOrAllInNotBookedStatus;
        }

        public boolean isEntitlementNotFoundOrAllInNotBookedStatus() {
            return entitlementNotFoundOrAllInNotBookedStatus;
        }
    }

    /** Fast Pass Detail Non Standard Party Model Event. **/
    class FastPassDetailNonStandardPartyModelEvent extends
            FastPassBaseDetailEvent<FastPassNonStandardDetailPartyModel> {
        /**
         * Left null by the no-argument constructor and set only by the list constructor; there is
         * no setter.
         */
        private ArrayList<FinderItem> finderItems;

        public FastPassDetailNonStandardPartyModelEvent() {
            super();
        }

        /**
         * Stores the list reference as given; the superclass no-argument constructor runs
         * implicitly before this assignment.
         */
        public FastPassDetailNonStandardPartyModelEvent(ArrayList<FinderItem> finderItems) {
            this.finderItems = finderItems;
        }

        /**
         * Returns the whole list despite the singular name, or null if the event came from the
         * no-argument constructor.
         */
        public ArrayList<FinderItem> getFinderItem() {
            return finderItems;
        }
    }

    /** Fast Pass Detail Party Model Event. **/
    class FastPassDetailPartyModelEvent extends
            FastPassBaseDetailEvent<FastPassDetailPartyModel> {
        /**
         * Both fields start null and are set only by the two-argument constructor, so an event
         * from the no-argument form returns null from both getters.
         */
        private StandardParty standardParty = null;
        private FinderItem finderItem = null;

        public FastPassDetailPartyModelEvent() {
            super();
        }

        public FastPassDetailPartyModelEvent(StandardParty standardParty, FinderItem finderItem) {
            super();
            this.standardParty = standardParty;
            this.finderItem = finderItem;
        }

        public StandardParty getStandardParty() {
            return standardParty;
        }

        public FinderItem getFinderItem() {
            return finderItem;
        }
    }

    /** Party which is used to get the relationship that each Party Members has. (Me, Spouse, Family, Friend, etc). */
    class PartyForEntitlementEvent extends ResponseEvent<FastPassPartyModel> {

        /**
         * Both member lists stay null until their setters run; the constructor sets only the
         * not-booked flag.
         */
        private List<FastPassBasePartyMemberGroupByRelationship> partyMembersGroupByRelationShip;
        private List<FastPassPartyMemberOnParty> partyMembersOnParty;
        private boolean allEntitlementsInNotBookedStatus;

        /**
         * The setter is called with false, which matches the field's default, so the flag reads
         * false until a caller sets it to true.
         */
        public PartyForEntitlementEvent() {
            super();
            setAllEntitlementsInNotBookedStatus(false);
        }

        public List<FastPassBasePartyMemberGroupByRelationship> getPartyMembersGroupByRelationShip() {
            return partyMembersGroupByRelationShip;
        }

        public void setPartyMembersGroupByRelationShip(List<FastPassBasePartyMemberGroupByRelationship>
                                                               partyMembersGroupByRelationShip) {
            this.partyMembersGroupByRelationShip = partyMembersGroupByRelationShip;
        }

        public void setPartyMembersOnParty(List<FastPassPartyMemberOnParty> partyMembersOnParty) {
            this.partyMembersOnParty = partyMembersOnParty;
        }

        public List<FastPassPartyMemberOnParty> getPartyMembersOnParty() {
            return partyMembersOnParty;
        }

        public void setAllEntitlementsInNotBookedStatus(boolean status) {
            this.allEntitlementsInNotBookedStatus = status;
        }

        public boolean areAllEntitlementsInNotBookedStatus() {
            return allEntitlementsInNotBookedStatus;
        }

    }

    /**
     * Event from {@link FastPassManager#getAllPartyMembersModelGroupByRelationship}
     */
    class AllPartyMembersModelGroupByRelationshipEvent extends
            ResponseEvent<List<FastPassBasePartyMemberGroupByRelationship>> {
    }

    /** Event for {@link FastPassManager#getPartyMembersWithConflictsSolved} */
    class FastPassPartyMembersWithConflictsSolvedEvent
            extends ResponseEvent<List<FastPassPartyMemberModel>> {
    }

    /** FastPassPartyModelGroupByDate Event. */
    class AllFastPassPartyModelGroupByDateEvent extends ResponseEvent<List<FastPassPartyModelGroupByDate>> {
        /**
         * The only mutable field. It defaults to false and is changed only through
         * setHasUncappedEligibleGuests, while the party lists and logged id are final and fixed by
         * a constructor.
         */
        private boolean uncappedEligibleGuests;
        private final List<StandardParty> standardParties;
        private final List<NonStandardParty> nonStandardParties;
        private final String loggedXid;

        /**
         * Keeps the list references passed in without copying them, so later changes to those
         * lists show through the getters, and null arguments are stored as null.
         */
        public AllFastPassPartyModelGroupByDateEvent(final List<StandardParty> standardParties,
                                                     final List<NonStandardParty> nonStandardParties,
                                                     String loggedXid) {
            this.standardParties = standardParties;
            this.nonStandardParties = nonStandardParties;
            this.loggedXid = loggedXid;
        }

        /**
         * Both party lists become Collections.emptyList(), which is immutable and non-null, and
         * loggedXid is null.
         */
        public AllFastPassPartyModelGroupByDateEvent() {
            this.standardParties = Collections.emptyList();
            this.nonStandardParties = Collections.emptyList();
            this.loggedXid = null;
        }

        public List<StandardParty> getStandardParties() {
            return standardParties;
        }

        public List<NonStandardParty> getNonStandardParties() {
            return nonStandardParties;
        }

        public String getLoggedXid() {
            return loggedXid;
        }

        public void setHasUncappedEligibleGuests(final boolean uncappedGuests) {
            uncappedEligibleGuests = uncappedGuests;
        }

        public boolean hasUncappedEligibleGuests() {
            return uncappedEligibleGuests;
        }
    }

}
