/*
 * Holds the state of the party-creation flow and saves it to a Parcel and restores it, on top of
 * what HarmonySession stores. writeToParcel writes the superclass data, then three flag bytes, the
 * all-members object, the park and an inventory flag. The Parcel constructor reads these back in
 * exactly that order. Party members are read back through readPartyMembers, which HarmonySession
 * calls, as HarmonyPartyMemberModel instances.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Lists;

import java.util.List;

public class SHDRHarmonySession extends HarmonySession {

    private HarmonyAllPartyMembers allPartyMembers;
    private boolean isFilterNewGuest;
    /**
     * Set through setSelectedGuestXids, and writeToParcel does not write it.
     */
    private String selectedGuestXids;
    private HarmonyPartyPark park;

    private boolean canGoBack;
    private boolean refreshTimeAndExperiencesPending;
    private boolean refreshMyPlansPending;
    private boolean hasInventory;

    public static final Parcelable.Creator<SHDRHarmonySession> CREATOR = new Parcelable.Creator<SHDRHarmonySession>() {
        @Override
        public SHDRHarmonySession createFromParcel(Parcel source) {
            // Logs the parcel's data size at error level each time a session is restored.
            DLog.e("Parcel object. elements:" + source.dataSize());
            return new SHDRHarmonySession(source);
        }

        @Override
        public SHDRHarmonySession[] newArray(int size) {
            return new SHDRHarmonySession[size];
        }
    };

    public SHDRHarmonySession() {
    }

    public SHDRHarmonySession(Parcel in) {
        super(in);
        // Each flag is one byte, and any value other than 1 reads as false. The read order must
        // mirror writeToParcel; reordering either side would shift every later field.
        this.canGoBack = in.readByte() == 1;
        this.refreshTimeAndExperiencesPending = in.readByte() == 1;
        this.refreshMyPlansPending = in.readByte() == 1;
        allPartyMembers = in.readParcelable(HarmonyAllPartyMembers.class.getClassLoader());
        park = in.readParcelable(HarmonyPartyPark.class.getClassLoader());
        hasInventory = in.readByte() == 1;
    }

    /**
     * Reads the party members back as {@link com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel} instances.
     */
    @Override
    protected void readPartyMembers(Parcel in) {
        // Replaces any previous list, then reads into a list typed to match
        // HarmonyPartyMemberModel.CREATOR. The elements are copied one by one because that list's
        // element type differs from the inherited field's.
        partyMembers = Lists.newArrayList();
        List<HarmonyPartyMemberModel> harmonyPartyMemberModels = Lists.newArrayList();
        in.readTypedList(harmonyPartyMemberModels, HarmonyPartyMemberModel.CREATOR);
        for (HarmonyPartyMemberModel harmonyPartyMemberModel : harmonyPartyMemberModels) {
            partyMembers.add(harmonyPartyMemberModel);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (canGoBack ? 1 : 0));
        dest.writeByte((byte) (refreshTimeAndExperiencesPending ? 1 : 0));
        dest.writeByte((byte) (refreshMyPlansPending ? 1 : 0));
        dest.writeParcelable(allPartyMembers, flags);
        dest.writeParcelable(park, flags);
        dest.writeByte((byte) (hasInventory ? 1 : 0));
    }


    public HarmonyAllPartyMembers getAllPartyMembers() {
        return allPartyMembers;
    }

    public void setAllPartyMembers(HarmonyAllPartyMembers allPartyMembers) {
        this.allPartyMembers = allPartyMembers;
    }

    public boolean isFilterNewGuest() {
        return isFilterNewGuest;
    }

    public void setFilterNewGuest(boolean filterNewGuest) {
        isFilterNewGuest = filterNewGuest;
    }

    public void setSelectedGuestXids(String ids) {
        this.selectedGuestXids = ids;
    }


}
