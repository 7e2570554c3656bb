/*
 * Holds the state of one party-building session: the members, chosen park, date, offer and request
 * ids, navigation flow and a conflict resolution manager. The whole state is flattened into a
 * Parcel by writeToParcel and rebuilt by the Parcel constructor, which must read the fields in
 * exactly the written order.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyConflictResolutionManager;
import com.google.common.collect.Lists;

import java.util.List;

public class HarmonySession implements Parcelable {
    protected List<HarmonyBasePartyMemberModel> partyMembers;
    private HarmonyPartyPark selectedPark;
    private NavigationFlow navigationFlow = NavigationFlow.DEFAULT_NAVIGATION;
    private boolean remainingFPSelections;
    /**
     * Created by the default constructor or restored from the Parcel, and final, so every caller
     * works with one manager for the session's lifetime.
     */
    protected final HarmonyConflictResolutionManager conflictResolutionManager;
    private String offerId;
    private String requestId;
    private String selectedDate;
    private int selectedDatePosition;
    private boolean reloadTimeAndExperienceList;
    private boolean offerChanged;
    private String experienceId;
    private boolean isStandbyPass;


    public HarmonySession() {
        conflictResolutionManager = new HarmonyConflictResolutionManager();
        offerChanged = false;
    }

    protected HarmonySession(Parcel in) {
        // Called first because the members are the first item writeToParcel writes.
        readPartyMembers(in);
        selectedPark = in.readParcelable(HarmonyPartyPark.class.getClassLoader());
        offerId = in.readString();
        requestId = in.readString();
        selectedDate = in.readString();
        conflictResolutionManager = in.readParcelable(HarmonyConflictResolutionManager.class.getClassLoader());
        selectedDatePosition = in.readInt();
        // The flow travels as its ordinal, so reordering NavigationFlow constants changes what a
        // written ordinal decodes to; for example ordinal 3 reads back as MODIFY_PARTY, and an
        // ordinal past the last constant throws ArrayIndexOutOfBoundsException.
        final int ordinal = in.readInt();
        navigationFlow = NavigationFlow.values()[ordinal];
        remainingFPSelections = in.readByte() == 1;
        reloadTimeAndExperienceList = in.readByte() == 1;
        offerChanged = in.readByte() == 1;
        experienceId = in.readString();
        isStandbyPass = in.readByte() == 1;

    }

    /**
     * Protected and called from the Parcel constructor, so a subclass can override it to read
     * members with another creator; such an override runs before the subclass's own field
     * initializers.
     */
    protected void readPartyMembers(Parcel in){
        partyMembers = Lists.newArrayList();
        in.readTypedList(partyMembers, HarmonyBasePartyMemberModel.CREATOR);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes on either side are shared.
     */
    public void setPartyMembers(List<? extends HarmonyBasePartyMemberModel> partyMembers) {
        this.partyMembers = (List<HarmonyBasePartyMemberModel>) partyMembers;
    }

    public List<HarmonyBasePartyMemberModel> getPartyMembers() {
        return partyMembers;
    }

    /**
     * Returns a shallow copy so callers can reorder or remove members without touching the
     * session; it throws NullPointerException if no list has been set yet.
     */
    public List<HarmonyBasePartyMemberModel> getPartyMembersCopy() {
        return  Lists.newArrayList(this.partyMembers);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public HarmonyConflictResolutionManager getFastPassConflictResolutionManager() {
        return conflictResolutionManager;
    }

    public NavigationFlow getNavigationFlow() {
        return navigationFlow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(partyMembers);
        dest.writeParcelable(selectedPark, flags);
        dest.writeString(offerId);
        dest.writeString(requestId);
        dest.writeString(selectedDate);
        dest.writeParcelable(conflictResolutionManager, flags);
        dest.writeInt(selectedDatePosition);
        dest.writeInt(navigationFlow.ordinal());
        dest.writeByte((byte)( remainingFPSelections ? 1 : 0 ));
        dest.writeByte((byte)( reloadTimeAndExperienceList ? 1 : 0));
        dest.writeByte((byte) (offerChanged ? 1 : 0));
        dest.writeString(experienceId);
        dest.writeByte((byte)( isStandbyPass ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HarmonySession> CREATOR = new Parcelable.Creator<HarmonySession>() {
        public HarmonySession createFromParcel(Parcel in) {
            return new HarmonySession(in);
        }

        public HarmonySession[] newArray(int size) {
            return new HarmonySession[size];
        }
    };
}
