/*
 * Holds the state of one DLR FastPass booking flow, such as party, dates, offers and selections,
 * and carries it across Android process death by writing it to a Parcel and rebuilding it through
 * CREATOR. writeToParcel and the Parcel constructor each handle the base class first and then the
 * same fields in the same order, so the two must always change together. Party members come from
 * the base session; the ticket and pass counts are worked out from them on each read, and the
 * conflict list is created on first use.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Flow session state that survives Android process death through Parcelable. Only the fields
 * written in writeToParcel are restored; the others (conflicts, wait time, selected DLR park,
 * guest xids, party selection time, view, counts, filter flag) come back null, false or 0.
 */
public class DLRFastPassSession extends FastPassSession {

    /**
     * Null until getExperienceConflicts replaces it with an empty list.
     */
    private List<DLRFastPassPartyMemberConflict> experienceConflicts;

    private boolean canGoBack;

    private boolean refreshTimeAndExperiencesPending;

    private boolean refreshMyPlansPending;

    private WaitTimeInfo waitTimeInfoCurrentAttraction;

    private DLRFastPassAllPartyMembers allPartyMembers;

    private DLRFastPassEligibleDates dlrEligibleDates;

    private DLRFastPassParksDates parksDates;

    private DLRFastPassPark selectedDLRPark;

    private List<DLRFastPassOfferByGroup> fastPassOfferByGroupList;

    private List<FastPassOffer> selectedOffers;

    private FastPassOffer selectedOffer;

    private FastPassPark park;

    private String selectedGuestXids;

    private boolean hasInventory;

    private Date partySelectionDateTime;

    private FastPassOfferTime selectedFastPassOfferTime;

    private View selectedExperienceContainer;

    /**
     * Private and written only by countTicketsAndPassesSelected, which overwrites it on every call
     * to its getter.
     */
    private int numberOfTicketsSelected;

    private int numberOfPassesSelected;

    private boolean isFilterNewGuest;

    private List<FastPassOffer> dpaOffers;

    /**
     * Written with writeMap and read back with readHashMap, so its keys and values must be types a
     * Parcel can write.
     */
    private HashMap<Object, String> standByPassIdMap;

    private FastPassOffer selectedBundle;

    public DLRFastPassPark getSelectedDLRPark() {
        return selectedDLRPark;
    }

    public void setSelectedDLRPark(DLRFastPassPark selectedDLRPark) {
        this.selectedDLRPark = selectedDLRPark;
    }

    /**
     * Rebuilds a session from a Parcel made by writeToParcel. After super(in) consumes the base
     * fields, each read here must match the write at the same position there, because a Parcel has
     * no field names and one shifted read garbles every later field. The three offer lists are
     * always non-null after this constructor, even if they were null when written.
     */
    public DLRFastPassSession(Parcel in) {
        super(in);


        // Booleans travel as one byte; 1 reads as true and any other value as false.
        this.canGoBack = in.readByte() == 1;
        this.refreshTimeAndExperiencesPending = in.readByte() == 1;
        this.refreshMyPlansPending = in.readByte() == 1;
        this.allPartyMembers = in.readParcelable(DLRFastPassAllPartyMembers.class.getClassLoader());
        // The eligible dates travel as a Serializable, so that class must stay Serializable, and
        // the cast fails if another object sits in this slot.
        this.dlrEligibleDates = (DLRFastPassEligibleDates) in.readSerializable();
        this.parksDates = in.readParcelable(DLRFastPassParksDates.class.getClassLoader());
        // readTypedList and readList fill an existing list, so each list is created before it is
        // read. The offers are DLR or premium offers with more data than FastPassOffer reads, so
        // they travel with their class.
        this.fastPassOfferByGroupList = new ArrayList<>();
        in.readTypedList(fastPassOfferByGroupList, DLRFastPassOfferByGroup.CREATOR);
        this.selectedOffers = Lists.newArrayList();
        in.readList(selectedOffers, FastPassOffer.class.getClassLoader());
        this.selectedOffer = in.readParcelable(FastPassOffer.class.getClassLoader());
        this.park = in.readParcelable(FastPassPark.class.getClassLoader());
        this.hasInventory = in.readByte() == 1;
        this.dpaOffers = new ArrayList<>();
        in.readList(dpaOffers, FastPassOffer.class.getClassLoader());
        this.standByPassIdMap = in.readHashMap(String.class.getClassLoader());
        this.selectedBundle = in.readParcelable(FastPassOffer.class.getClassLoader());
        this.selectedFastPassOfferTime = in.readParcelable(FastPassOfferTime.class.getClassLoader());
    }

    /**
     * Reads the party as a typed list of DLRFastPassPartyMemberModel, so the parcel must hold
     * exactly those objects. They are copied into a fresh partyMembers list, and the ticket and
     * pass counts later cast each member back to the DLR type.
     */
    @Override
    protected void readPartyMembers(Parcel in) {

        //Read Party Members.
        partyMembers = Lists.newArrayList();

        List<DLRFastPassPartyMemberModel> pm = Lists.newArrayList();

        in.readTypedList(pm, DLRFastPassPartyMemberModel.CREATOR);

        for (DLRFastPassPartyMemberModel partyMemberModel : pm) {
            partyMembers.add(partyMemberModel);
        }
    }

    /**
     * Base fields go first through super, then the DLR fields in the exact order the Parcel
     * constructor reads them; a field added here needs a matching read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (canGoBack ? 1 : 0));
        dest.writeByte((byte) (refreshTimeAndExperiencesPending ? 1 : 0));
        dest.writeByte((byte) (refreshMyPlansPending ? 1 : 0));
        // writeParcelable records the class name, so readParcelable can rebuild the object, a null
        // value included.
        dest.writeParcelable(allPartyMembers, flags);
        dest.writeSerializable(dlrEligibleDates);
        dest.writeParcelable(parksDates, flags);
        // writeTypedList stores no class names, so every element must be a DLRFastPassOfferByGroup
        // for the constructor's readTypedList with that CREATOR to rebuild it.
        dest.writeTypedList(fastPassOfferByGroupList);
        dest.writeList(selectedOffers);
        dest.writeParcelable(selectedOffer, flags);
        dest.writeParcelable(park, flags);
        dest.writeByte((byte) (hasInventory ? 1 : 0));
        dest.writeList(dpaOffers);
        dest.writeMap(standByPassIdMap);
        dest.writeParcelable(selectedBundle, flags);
        dest.writeParcelable(selectedFastPassOfferTime, flags);
    }

    public static final Parcelable.Creator<DLRFastPassSession> CREATOR
            = new Parcelable.Creator<DLRFastPassSession>() {
        public DLRFastPassSession createFromParcel(Parcel in) {
            // Logs the parcel size at error level on every restore before building the session.
            DLog.e("Parcel object. elements:" + in.dataSize());
            return new DLRFastPassSession(in);
        }

        public DLRFastPassSession[] newArray(int size) {
            return new DLRFastPassSession[size];
        }
    };

    /**
     * Leaves every field null, false or 0; the conflict list is the only one created later on its
     * own.
     */
    public DLRFastPassSession() {
    }

    public DLRFastPassParksDates getParksDates() {
        return parksDates;
    }

    public void setParksDates(DLRFastPassParksDates parksDates) {
        this.parksDates = parksDates;
    }

    public FastPassPark getPark() {
        return park;
    }

    public void setPark(FastPassPark park) {
        this.park = park;
    }

    public WaitTimeInfo getWaitTimeInfoCurrentAttraction() {
        return waitTimeInfoCurrentAttraction;
    }

    public void setWaitTimeInfoCurrentAttraction(WaitTimeInfo waitTimeInfoCurrentAttraction) {
        this.waitTimeInfoCurrentAttraction = waitTimeInfoCurrentAttraction;
    }

    public DLRFastPassEligibleDates getDlrEligibleDates() {
        return dlrEligibleDates;
    }

    public void setDlrEligibleDates(DLRFastPassEligibleDates dlrEligibleDates) {
        this.dlrEligibleDates = dlrEligibleDates;
    }

    public String getSelectedGuestXids() {
        return selectedGuestXids;
    }

    public void setSelectedGuestXids(String selectedGuestXids) {
        this.selectedGuestXids = selectedGuestXids;
    }

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public Date getPartySelectionDateTime() {
        return partySelectionDateTime;
    }

    public void setPartySelectionDateTime(Date partySelectionDateTime) {
        this.partySelectionDateTime = partySelectionDateTime;
    }

    public DLRFastPassAllPartyMembers getAllPartyMembers() {
        return allPartyMembers;
    }

    public void setAllPartyMembers(DLRFastPassAllPartyMembers allPartyMembers) {
        this.allPartyMembers = allPartyMembers;
    }

    public List<DLRFastPassOfferByGroup> getFastPassOfferByGroupList() {
        return fastPassOfferByGroupList;
    }

    public void setFastPassOfferByGroupList(List<DLRFastPassOfferByGroup> fastPassOfferByGroupList) {
        this.fastPassOfferByGroupList = fastPassOfferByGroupList;
    }

    /**
     * Never returns null. A missing list is replaced by an empty one through the setter, and the
     * stored list itself is returned, so adding to it changes the session.
     */
    public List<DLRFastPassPartyMemberConflict> getExperienceConflicts() {

        if (experienceConflicts == null) {
            setExperienceConflicts(Lists.<DLRFastPassPartyMemberConflict>newArrayList());
        }

        return experienceConflicts;
    }

    public void setExperienceConflicts(List<DLRFastPassPartyMemberConflict> experienceConflicts) {
        this.experienceConflicts = experienceConflicts;
    }

    public FastPassOffer getSelectedOffer() {
        return selectedOffer;
    }

    public void setSelectedOffer(FastPassOffer selectedOffer) {
        this.selectedOffer = selectedOffer;
    }

    public FastPassOffer getSelectedBundle() {
        return selectedBundle;
    }

    public void setSelectedBundle(FastPassOffer selectedBundle) {
        this.selectedBundle = selectedBundle;
    }

    public FastPassOfferTime getSelectedFastPassOfferTime() {
        return selectedFastPassOfferTime;
    }

    public void setSelectedFastPassOfferTime(FastPassOfferTime selectedFastPassOfferTime) {
        this.selectedFastPassOfferTime = selectedFastPassOfferTime;
    }

    public View getSelectedExperienceContainer() {
        return selectedExperienceContainer;
    }

    public void setSelectedExperienceContainer(View selectedExperienceContainer) {
        this.selectedExperienceContainer = selectedExperienceContainer;
    }

    public boolean getRefreshTimeAndExperiencesPending() {
        return refreshTimeAndExperiencesPending;
    }

    public void setRefreshTimeAndExperiencesPending(boolean refreshTimeAndExperiencesPending) {
        this.refreshTimeAndExperiencesPending = refreshTimeAndExperiencesPending;
    }


    public boolean getRefreshMyPlansPending() {
        return refreshMyPlansPending;
    }

    public void setRefreshMyPlansPending(boolean refreshMyPlansPending) {
        this.refreshMyPlansPending = refreshMyPlansPending;
    }

    public boolean isFilterNewGuest() {
        return isFilterNewGuest;
    }

    public void setFilterNewGuest(boolean filterNewGuest) {
        isFilterNewGuest = filterNewGuest;
    }

    /**
     * Recounts from the current party on each call, so the value matches getPartyMembers at that
     * moment.
     */
    public int getNumberOfTicketsSelected() {
        countTicketsAndPassesSelected();
        return numberOfTicketsSelected;
    }

    public int getNumberOfPassesSelected() {
        countTicketsAndPassesSelected();
        return numberOfPassesSelected;
    }

    /**
     * Splits the party into passes and tickets: a member whose ticket type is PASS counts as a
     * pass, and any other type, null included, counts as a ticket. With members typed PASS,
     * another type, PASS, the result is passes 2 and tickets 1. Every member must be a
     * DLRFastPassPartyMemberModel or the cast throws.
     */
    private void countTicketsAndPassesSelected() {
        // Both counters are reset first because the loop only increments them.
        numberOfTicketsSelected = 0;
        numberOfPassesSelected = 0;
        for (FastPassPartyMemberModel pm : getPartyMembers()) {
            if (((DLRFastPassPartyMemberModel) pm).getTicketType() == DLRFastPassTicketTypes.PASS) {
                numberOfPassesSelected++;
            } else {
                numberOfTicketsSelected++;
            }
        }

    }

    public List<FastPassOffer> getDpaOffers() {
        return dpaOffers;
    }

    public void setDpaOffers(List<FastPassOffer> dpaOffers) {
        this.dpaOffers = dpaOffers;
    }

    public HashMap<Object, String> getStandByPassIdMap() {
        return standByPassIdMap;
    }

    public void setStandByPassIdMap(HashMap<Object, String> standByPassIdMap) {
        this.standByPassIdMap = standByPassIdMap;
    }
}
