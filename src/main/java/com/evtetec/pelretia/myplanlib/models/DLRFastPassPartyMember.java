/*
 * Describes one party member for FastPass selection: id, name, eligibility, ticket type, last park
 * entered, next selection time and two flags. It is built either from the all-field constructor or
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep the same field
 * order. Only canRedeem has a setter, so it is the one value that can change after construction.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;

import java.io.Serializable;
import java.util.Date;

public class DLRFastPassPartyMember implements Parcelable, Serializable {
    /**
     * Parcelable.Creator<DLRFastPassPartyMember>.
     */
    public static final Parcelable.Creator<DLRFastPassPartyMember> CREATOR = new Parcelable.Creator<DLRFastPassPartyMember>() {
        @Override
        public DLRFastPassPartyMember createFromParcel(Parcel source) { return new DLRFastPassPartyMember(source); }

        @Override
        public DLRFastPassPartyMember[] newArray(int size) {
            return new DLRFastPassPartyMember[size];
        }
    };

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private boolean gxpEligible;
    private DLRFastPassTicketTypes ticketType;
    private FastPassParks lastParkEntered;
    private Date nextSelectionTime;
    private boolean isManagedPass;
    private boolean canRedeem;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (isGxpEligible() ? 1 : 0));
        // ticketType must be non-null when parcelling, and only its ticket-type string is written.
        dest.writeString(this.ticketType.getTicketType());
        // writeValue records the value's type, so readValue needs a class loader that can load
        // FastPassParks.
        dest.writeValue(lastParkEntered);
        if (nextSelectionTime != null) {
            dest.writeLong(nextSelectionTime.getTime());
        }
        else {
            // 0 stands for no next selection time, and the reader maps 0 back to null.
            dest.writeLong(0);
        }
        dest.writeByte((byte) (isManagedPass ? 1 : 0));
        dest.writeByte((byte) (canRedeem ? 1 : 0));
    }

    protected DLRFastPassPartyMember(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.gxpEligible = in.readByte() != 0;
        // Any string other than the TICKET type's string, including null, reads back as PASS.
        this.ticketType = (DLRFastPassTicketTypes.TICKET.getTicketType().equals(in.readString())) ?
                DLRFastPassTicketTypes.TICKET : DLRFastPassTicketTypes.PASS;
        lastParkEntered = (FastPassParks) in.readValue(FastPassParks.class.getClassLoader());
        long nextSelectionLong = in.readLong();
        if (nextSelectionLong  != 0) {
            nextSelectionTime = new Date(nextSelectionLong);
        }
        isManagedPass = in.readByte() != 0;
        canRedeem = in.readByte() != 0;
    }

    /**
     * Stores the given values unchanged; the Date is not copied, so later changes to it show
     * through getNextSelectionTime.
     */
    public DLRFastPassPartyMember(String id, String name, boolean gxpEligible, DLRFastPassTicketTypes ticketType, FastPassParks lastParkEntered, Date nextSelectionTime, boolean isManagedPass, boolean canRedeem) {

        this.id = id;
        this.name = name;
        this.gxpEligible = gxpEligible;
        this.ticketType = ticketType;
        this.lastParkEntered = lastParkEntered;
        this.nextSelectionTime = nextSelectionTime;
        this.isManagedPass = isManagedPass;
        this.canRedeem = canRedeem;
    }

    public boolean canRedeem() { return canRedeem; }
    public void setCanRedeem(boolean canRedeem){
        this.canRedeem = canRedeem;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isGxpEligible() {
        return gxpEligible;
    }

    public DLRFastPassTicketTypes getTicketType() {
        return ticketType;
    }

    public FastPassParks getLastParkEntered() { return lastParkEntered; }

    public Date getNextSelectionTime() { return nextSelectionTime; }

    public boolean managedPass(){
        return isManagedPass;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
