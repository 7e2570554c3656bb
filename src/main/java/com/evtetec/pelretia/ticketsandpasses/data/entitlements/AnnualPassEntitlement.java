/*
 * Carries an annual pass's data, with the shared entitlement fields, between Android components as
 * a Parcel. Its only constructor is the private Parcel one, reached through CREATOR. The
 * superclass reads and writes the shared fields first and this class appends its eight values
 * after them, so the private constructor must read them in the same order that writeToParcel
 * writes them. The pass type also serves as the blockout calendar id, and the calendar is fetched
 * from the schedule store rather than from a service.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;

public class AnnualPassEntitlement extends BaseEntitlement implements AnnualPass, BlockoutCalendar, GuestName {

    /**
     * getGuestFullName reports the owner name; the separate first and last names are only carried
     * through the parcel.
     */
    private final String ownerName;
    private final String firstName;
    private final String lastName;
    private final String validEndDate;
    private final String avatarImageUrl;
    private final String passType;
    private final String affiliationType;
    private final boolean isRenewable;

    @Override
    public Type getType() {
        return Type.ANNUAL_PASS;
    }

    @Override
    public String getPassType() {
        return passType;
    }

    public String getAffiliationType() {
        return affiliationType;
    }

    @Override
    public String getGuestFullName() {
        return ownerName;
    }

    public String getFormattedDate() {
        return validEndDate;
    }

    /**
     * Passes of the same pass type resolve to the same blockout calendar, because the id comes
     * from the type and not from the entitlement id.
     */
    @Override
    public String getCalendarId() {
        return passType;
    }

    @Override
    public boolean isRenewable() {
        return isRenewable;
    }

    @Override
    public BlockoutCalendar.FetchType getFetchType() {
        return FetchType.SCHEDULE_DAO;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(ownerName);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(validEndDate);
        out.writeString(avatarImageUrl);
        out.writeString(passType);
        out.writeString(affiliationType);
        // The boolean is stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(isRenewable ? 1 : 0);
    }

    public static final Parcelable.Creator<AnnualPassEntitlement> CREATOR = new Parcelable.Creator<AnnualPassEntitlement>() {
        public AnnualPassEntitlement createFromParcel(Parcel in) {
            return new AnnualPassEntitlement(in);
        }

        public AnnualPassEntitlement[] newArray(int size) {
            return new AnnualPassEntitlement[size];
        }
    };

    private AnnualPassEntitlement(Parcel in) {
        super(in);
        ownerName = in.readString();
        firstName =in.readString();
        lastName =in.readString();
        validEndDate =in.readString();
        avatarImageUrl =in.readString();
        passType =in.readString();
        affiliationType =in.readString();
        isRenewable = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
