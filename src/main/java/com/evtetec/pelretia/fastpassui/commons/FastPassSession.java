/*
 * Holds the state of one booking flow as it passes between screens: party members, the chosen
 * park, date and party, offer and request ids, navigation mode, booked party models and locked
 * offers. It is Parcelable, so the parcel constructor and writeToParcel must read and write the
 * same fields in the same order. Booked party models are pruned after every add, using
 * cancellations reported by the conflict resolution manager. Level-2 and level-3 removed guests
 * from that manager also shape the booking member list and the booked count. Most other members
 * are plain getters and setters over fields that screens share through this object.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.functions.FastPassSessionFunctions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class FastPassSession implements Parcelable {

    /**
     * Android uses this to rebuild a session from a parcel or to size arrays of them; it delegates
     * to the parcel constructor.
     */
    public static final Parcelable.Creator<FastPassSession> CREATOR = new Parcelable.Creator<FastPassSession>() {

        @Override
        public FastPassSession createFromParcel(Parcel parcel) {
            return new FastPassSession(parcel);
        }

        @Override
        public FastPassSession[] newArray(int size) {
            return new FastPassSession[size];
        }
    };

    /**
     * This field is not part of the parcel, so a session rebuilt from a parcel starts with 0 here.
     */
    private long lastRefreshedTime;

    /**
     * Protected so subclasses can see it and replace how it is read in readPartyMembers.
     */
    protected List<FastPassPartyMemberModel> partyMembers;

    private String offerId;

    private String requestId;

    private FastPassPark selectedPark;

    private String selectedDate;

    private FastPassPartyModel selectedParty;

    private EligibleDates eligibleDates;

    /**
     * Stored in the parcel by ordinal, so reordering NavigationFlow constants changes what
     * previously written parcels mean.
     */
    private NavigationFlow navigationFlow = NavigationFlow.DEFAULT_NAVIGATION;
    private int selectedDatePosition;

    /**
     * Final, and filled only through addFastPassBookedSession, which may remove entries again
     * right after adding.
     */
    private final List<FastPassPartyModel> fastPassPartyModelBooked;

    private boolean offerChanged;

    protected final FastPassConflictResolutionManager conflictResolutionManager;

    private boolean remainingFPSelections;

    private String experienceId;

    private boolean reloadTimeAndExperienceList;

    private boolean isStandbyPass;

    /**
     * Keyed by the id passed to addLockedOffer; adding an offer under an existing key replaces the
     * old offer.
     */
    private final Map<String, FastPassLockOffer> lockedOffers;

    /**
     * A new session starts with empty collections and its own conflict manager, but partyMembers
     * stays null until setPartyMembers runs, so getPartyMembersCopy and getNumberOfBookedFastPass
     * need it set first.
     */
    public FastPassSession() {
        conflictResolutionManager = new FastPassConflictResolutionManager();
        fastPassPartyModelBooked = Lists.newArrayList();
        lockedOffers = Maps.newHashMap();
        offerChanged = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, moved or removed
     * on one side must be matched on the other, or every later value is read wrong.
     */
    protected FastPassSession(Parcel parcel) {
        readPartyMembers(parcel);
        selectedPark = parcel.readParcelable(FastPassPark.class.getClassLoader());
        offerId = parcel.readString();
        requestId = parcel.readString();
        selectedParty = parcel.readParcelable(FastPassPartyModel.class.getClassLoader());
        selectedDate = parcel.readString();
        conflictResolutionManager = parcel.readParcelable(FastPassConflictResolutionManager.class.getClassLoader());
        eligibleDates = (EligibleDates) parcel.readSerializable();
        selectedDatePosition = parcel.readInt();
        // Turns the written ordinal back into the constant; an ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        navigationFlow = NavigationFlow.values()[parcel.readInt()];
        // Booleans travel as one byte, where 1 means true and anything else means false.
        remainingFPSelections = parcel.readByte() == 1;
        fastPassPartyModelBooked = Lists.newArrayList();
        parcel.readTypedList(fastPassPartyModelBooked, FastPassPartyModel.CREATOR);
        reloadTimeAndExperienceList = parcel.readByte() == 1;
        offerChanged = parcel.readByte() == 1;

        experienceId = parcel.readString();
        isStandbyPass = parcel.readByte() == 1;

        lockedOffers = Maps.newHashMap();
        // The entry count is read once, then that many key and offer pairs follow, matching the
        // loop at the end of writeToParcel.
        for (int i = 0, size = parcel.readInt(); i < size; i++) {
            lockedOffers.put(parcel.readString(),
                    (FastPassLockOffer) parcel.readParcelable(FastPassLockOffer.class.getClassLoader()));
        }
    }

    /**
     * Replaces partyMembers with a new list filled from the parcel; it runs first in the parcel
     * constructor, because party members are the first thing written.
     */
    protected void readPartyMembers(Parcel parcel) {
        partyMembers = Lists.newArrayList();
        parcel.readTypedList(partyMembers, FastPassPartyMemberModel.CREATOR);
    }

    public void clearLockedOffers() {
        lockedOffers.clear();
    }

    public void addLockedOffer(String mepId, FastPassLockOffer lo) {
        lockedOffers.put(mepId, lo);
    }

    public boolean lockedOffersContain(String mepId) {
        return lockedOffers.keySet().contains(mepId);
    }

    public FastPassLockOffer getLockedOffer(String mepId) {
        return lockedOffers.get(mepId);
    }

    public FastPassPartyModel getSelectedParty() {
        return selectedParty;
    }

    public void setSelectedParty(FastPassPartyModel selectedParty) {
        this.selectedParty = selectedParty;
    }

    public void setEligibleDates(EligibleDates eligibleDates) {
        this.eligibleDates = eligibleDates;
    }

    public EligibleDates getEligibleDates() {
        return eligibleDates;
    }

    public FastPassPark getSelectedPark() {
        return selectedPark;
    }

    /**
     * Sets park and date together; selectedDatePosition is left unchanged here and is set only by
     * setSelectedDate.
     */
    public void setSelectedParkAndDate(FastPassPark selectedPark, String selectedDate) {
        this.selectedPark = selectedPark;
        this.selectedDate = selectedDate;
    }

    public void cleanParkAndDateSelection() {
        selectedPark = null;
        selectedDate = null;
    }

    public void setSelectedDate(String selectedDate, int selectedDatePosition) {
        this.selectedDate = selectedDate;
        this.selectedDatePosition = selectedDatePosition;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setPartyMembers(List<? extends FastPassPartyMemberModel> partyMembers) {
        this.partyMembers = (List<FastPassPartyMemberModel>) partyMembers;
    }

    public List<FastPassPartyMemberModel> getPartyMembers() {
        return partyMembers;
    }

    /**
     * Shallow copy, so removing entries from it leaves the session's list alone; Guava's
     * newArrayList throws NullPointerException if partyMembers is still null.
     */
    public List<FastPassPartyMemberModel> getPartyMembersCopy() {
        return Lists.newArrayList(partyMembers);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * Pruning runs right after the add, so the model just added can be dropped at once if it is
     * among the cancelled ones.
     */
    public void addFastPassBookedSession(FastPassPartyModel fastPassPartyModel) {
        fastPassPartyModelBooked.add(fastPassPartyModel);
        checkForEntitlementsRemoved();
    }

    /**
     * Gets the entitlement ids to cancel from the conflict manager's level-2 and level-3
     * conflicts, finds the booked models they match, and removes those models.
     */
    private void checkForEntitlementsRemoved() {
        List<String> listOfCancelations = FastPassSessionFunctions.getEntitlementsToCancelFromConflictsL2L3(conflictResolutionManager);
        fastPassPartyModelBooked.removeAll(FastPassSessionFunctions.getFastPassPartyModelCancelled(fastPassPartyModelBooked, listOfCancelations));
    }

    public FastPassConflictResolutionManager getFastPassConflictResolutionManager() {
        return conflictResolutionManager;
    }

    public void setNavigationFlow(NavigationFlow navigationFlow) {
        this.navigationFlow = navigationFlow;
    }

    public NavigationFlow getNavigationFlow() {
        return navigationFlow;
    }

    public int getSelectedDatePosition() {
        return selectedDatePosition;
    }

    public boolean hasRemainingFPSelections() {
        return remainingFPSelections;
    }

    public void setRemainingFPSelections(boolean remainingFPSelections) {
        this.remainingFPSelections = remainingFPSelections;
    }

    public void setOfferChanged(boolean offerChanged) {
        this.offerChanged = offerChanged;
    }

    public boolean hasOfferChanged() {
        return offerChanged;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public String getExperienceId() {
        return experienceId;
    }

    /**
     * Party size minus guests removed at level 3; for example, 5 members with 2 removed gives 3.
     */
    public int getNumberOfBookedFastPass() {
        return partyMembers.size() - conflictResolutionManager.getRemovedGuestLevel3().size();
    }

    /**
     * Works on a copy, so partyMembers keeps every member; removeAll drops the level-2 removed
     * guests by equals.
     */
    public List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        List<FastPassPartyMemberModel> members = getPartyMembersCopy();
        members.removeAll(getFastPassConflictResolutionManager().getRemovedGuestLevel2());
        return members;
    }

    public boolean hasToReloadTimeAndExperienceList() {
        return reloadTimeAndExperienceList;
    }

    public void setReloadTimeAndExperienceList(boolean reloadTimeAndExperienceList) {
        this.reloadTimeAndExperienceList = reloadTimeAndExperienceList;
    }

    public boolean isStandbyPass() {
        return isStandbyPass;
    }

    public void setIsStandbyPass(boolean isStandbyPass) {
        this.isStandbyPass = isStandbyPass;
    }

    public long getLastRefreshedTime() {
        return lastRefreshedTime;
    }

    public void setLastRefreshedTime(long lastRefreshedTime) {
        this.lastRefreshedTime = lastRefreshedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the parcel constructor field for field.
        dest.writeTypedList(partyMembers);
        dest.writeParcelable(selectedPark, flags);
        dest.writeString(offerId);
        dest.writeString(requestId);
        dest.writeParcelable(selectedParty, flags);
        dest.writeString(selectedDate);
        dest.writeParcelable(conflictResolutionManager, flags);
        dest.writeSerializable(eligibleDates);
        dest.writeInt(selectedDatePosition);
        // Written as the ordinal and read back through NavigationFlow.values().
        dest.writeInt(navigationFlow.ordinal());
        dest.writeByte((byte) (remainingFPSelections ? 1 : 0));
        dest.writeTypedList(fastPassPartyModelBooked);
        dest.writeByte((byte) (reloadTimeAndExperienceList ? 1 : 0));
        dest.writeByte((byte) (offerChanged ? 1 : 0));

        dest.writeString(experienceId);
        dest.writeByte((byte) (isStandbyPass ? 1 : 0));

        // Writes the count first so the reader knows how many key and offer pairs follow.
        dest.writeInt(lockedOffers.size());
        for (Map.Entry<String, FastPassLockOffer> entry : lockedOffers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }
}
