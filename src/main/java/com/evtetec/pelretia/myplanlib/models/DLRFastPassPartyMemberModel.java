/*
 * Holds one fast pass party member as a Parcelable list row whose view type is PARTY_MEMBER.
 * Parceling is split in two: the Parcel constructor reads the leading block (id through the
 * uncapped flag), and createPartyMemberModel reads the rest (ticket type, last park, next
 * selection time, canRedeem, originName). Both creators go through createPartyMemberModel, so
 * writeToParcel's order must match that two-step read exactly. Equality and hashing use only id,
 * first and last name and the serial number, while getCombinePartyMembers removes duplicates by id
 * alone.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.myplanlib.R;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * dlr fast pass party member model.
 *
 */
public class DLRFastPassPartyMemberModel implements Parcelable, RecyclerViewType {

    /**
     * Written with writeValue and read back with readValue using the FastPassParks class loader.
     */
    private FastPassParks lastParkEntered;

    public static final Creator<DLRFastPassPartyMemberModel> CREATOR =
            new Creator<DLRFastPassPartyMemberModel>() {
        @Override
        public DLRFastPassPartyMemberModel createFromParcel(Parcel source) {
            return DLRFastPassPartyMemberModel.createPartyMemberModel(source);
        }

        @Override
        public DLRFastPassPartyMemberModel[] newArray(int size) {
            return new DLRFastPassPartyMemberModel[size];
        }
    };

    public static final Creator<DLRFastPassPartyMemberModel> COMPATIBILITY_CREATOR =
            new Creator<DLRFastPassPartyMemberModel>() {
                @Override
                public DLRFastPassPartyMemberModel createFromParcel(Parcel source) {
                    return DLRFastPassPartyMemberModel.createPartyMemberModel(source);
                }

                @Override
                public DLRFastPassPartyMemberModel[] newArray(int size) {
                    return new DLRFastPassPartyMemberModel[size];
                }
            };

    /**
     * Display and accessibility strings take the last four characters of this id, so it must be at
     * least four characters long there.
     */
    private final String id;
    private final String suffix;
    private String firstName;
    private String lastName;
    /**
     * Neither value-taking constructor sets this, so it stays null unless it was read from a
     * parcel.
     */
    private String fullName;
    /**
     * Part of equals and hashCode together with id, firstName and lastName.
     */
    private final int mepSerialNumber;
    protected final String avatarImageUrl;
    private boolean gxpEligible;
    private boolean canRedeem;
    private Date nextSelectionTime;
    /**
     * May stay null after construction; getTicketType and writeToParcel both treat null as TICKET.
     */
    private DLRFastPassTicketTypes ticketType;
    private boolean loggedUser;
    private boolean ticketLinked;
    private boolean uncapped;
    private String originName;
    private boolean isManagedPass;

    /**
     * Short form for callers that lack the full member data: suffix and lastName become empty
     * strings, the serial number becomes 0 and the avatar URL becomes null, and then ticket type,
     * last park and managed flag are set on top.
     */
    public DLRFastPassPartyMemberModel(String id, String firstName, boolean gxpEligible,
            DLRFastPassTicketTypes ticketType, FastPassParks lastParkEntered, Date nextSelectionTime,
            boolean isManagedPass, boolean canRedeem) {
        this(id, "", firstName, "", 0, null, gxpEligible, canRedeem, nextSelectionTime);
        this.ticketType = ticketType;
        this.lastParkEntered = lastParkEntered;
        this.isManagedPass = isManagedPass;
    }

    /**
     * The loggedUser, ticketLinked and uncapped flags always start false here and can only become
     * true through a parcel read.
     */
    public DLRFastPassPartyMemberModel(String id, String suffix, String firstName, String lastName, int
            mepSerialNumber,
            String avatarImageUrl, boolean gxpEligible, boolean canRedeem, Date nextSelectionTime) {
        this.id = id;
        this.suffix = suffix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mepSerialNumber = mepSerialNumber;
        this.avatarImageUrl = avatarImageUrl;
        this.gxpEligible = gxpEligible;
        loggedUser = false;
        ticketLinked = false;
        uncapped = false;
        // originName keeps the first name given here; it is written to the parcel last and read
        // back by createPartyMemberModel.
        originName = firstName;
        this.canRedeem = canRedeem;
        this.nextSelectionTime = nextSelectionTime;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getOriginName() {
        return originName;
    }

    public boolean isLoggedUser() {
        return loggedUser;
    }

    public boolean isUncappedGuest() {
        return uncapped;
    }

    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields from here through uncapped must stay in the same order as the Parcel
        // constructor reads them, and the rest must match the order in createPartyMemberModel.
        dest.writeString(this.id);
        dest.writeString(this.suffix);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.fullName);
        dest.writeInt(this.mepSerialNumber);
        dest.writeString(this.avatarImageUrl);
        // Booleans travel as bytes 1 or 0 and are read back as "not zero".
        dest.writeByte(gxpEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(loggedUser ? (byte) 1 : (byte) 0);
        dest.writeByte(ticketLinked ? (byte) 1 : (byte) 0);
        dest.writeByte(uncapped ? (byte) 1 : (byte) 0);
        // A missing ticket type is written as TICKET, matching what getTicketType reports.
        if (this.ticketType != null) {
            dest.writeString(this.ticketType.getTicketType());
        } else {
            dest.writeString(DLRFastPassTicketTypes.TICKET.getTicketType());
        }
        dest.writeValue(this.lastParkEntered);
        // A null time is written as 0, and the reader turns 0 back into null, so a Date at exactly
        // epoch zero would also come back as null.
        if (nextSelectionTime != null) {
            dest.writeLong(nextSelectionTime.getTime());
        } else {
            dest.writeLong(0L);
        }
        dest.writeByte(canRedeem ? (byte) 1 : (byte) 0);
        dest.writeString(originName);
    }

    /**
     * A null ticket type is stored as TICKET on first access, so later calls return the same
     * value.
     */
    public DLRFastPassTicketTypes getTicketType() {
        if (ticketType == null) {
            setTicketType(DLRFastPassTicketTypes.TICKET);
        }
        return ticketType;
    }

    private void setTicketType(DLRFastPassTicketTypes ticketType) {
        this.ticketType = ticketType;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    private void setLastParkEntered(FastPassParks lastParkEntered) {
        this.lastParkEntered = lastParkEntered;
    }

    private void setNextSelectionTime(Date nextSelectionTime) {
        this.nextSelectionTime = nextSelectionTime;
    }

    /**
     * If the first name matches the dlr_fp_valid_name pattern, the result is the name plus a space
     * and the id's last four characters. Otherwise, including a null name, the dlr_fp_default_name
     * string takes the name's place. For example, id "AB123456" and a matching name "Ana" give
     * "Ana 3456". An id shorter than four characters makes substring throw.
     */
    public String getDisplayString(Resources resources) {
        String myString = this.getFirstName();
        if (myString != null && myString.matches(resources.getString(R.string.dlr_fp_valid_name))) {
            myString = myString.concat(" " + this.getId().substring(this.getId().length() - 4));
        } else {
            myString = resources.getString(R.string.dlr_fp_default_name).concat(" " + this.getId().substring(this
                    .getId().length() - 4));
        }
        return myString;
    }

    /**
     * replace("", " ") puts a space before each character and one at the end, so an id ending
     * "3456" gives " 3 4 5 6 ".
     */
    public String getIdForAccessibility() {
        return this.getId()
                .substring(getId().length() - 4).replace("", " ");
    }

    /**
     * Must run directly after the Parcel constructor on the same parcel. A ticket type string
     * equal to TICKET's value maps to TICKET, and any other value, null included, maps to PASS. A
     * stored time of 0 becomes a null Date.
     */
    private static DLRFastPassPartyMemberModel createPartyMemberModel(Parcel in) {
        DLRFastPassPartyMemberModel partyMemberModel = new DLRFastPassPartyMemberModel(in);
        String typeOfTicket = in.readString();
        partyMemberModel.setTicketType(DLRFastPassTicketTypes.TICKET.getTicketType().equals(typeOfTicket)
                ? DLRFastPassTicketTypes.TICKET : DLRFastPassTicketTypes.PASS);
        partyMemberModel.setLastParkEntered((FastPassParks) in.readValue(FastPassParks.class.getClassLoader()));
        Long time = in.readLong();
        partyMemberModel.setNextSelectionTime(time == 0 ? null : new Date(time));
        partyMemberModel.canRedeem = (in.readByte() != 0);
        partyMemberModel.originName = in.readString();
        return partyMemberModel;
    }

    /**
     * Reads only the leading fields; on its own it leaves ticket type, park, next selection time,
     * canRedeem and originName unset.
     */
    public DLRFastPassPartyMemberModel(Parcel in) {
        this.id = in.readString();
        this.suffix = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.fullName = in.readString();
        this.mepSerialNumber = in.readInt();
        this.avatarImageUrl = in.readString();
        this.gxpEligible = in.readByte() != 0;
        this.loggedUser = in.readByte() != 0;
        this.ticketLinked = in.readByte() != 0;
        this.uncapped = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The instanceof check lets subclass instances compare equal to this class when sameMember
        // holds.
        if (!(obj instanceof DLRFastPassPartyMemberModel)) {
            return false;
        }

        DLRFastPassPartyMemberModel that = (DLRFastPassPartyMemberModel) obj;

        return sameMember(that);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as sameMember, so equal members hash alike.
        return Objects.hashCode(id, firstName, lastName, mepSerialNumber);
    }

    private boolean sameMember(DLRFastPassPartyMemberModel that) {
        return Objects.equal(mepSerialNumber, that.mepSerialNumber) && Objects.equal(firstName, that.firstName)
                && Objects.equal(lastName, that.lastName) && Objects.equal(id, that.id);
    }

    /**
     * Keeps the first member seen for each id and preserves input order; for example [A(id 1),
     * B(id 2), C(id 1)] gives [A, B]. An empty list gives an empty list. The check is quadratic,
     * and a member with a null id throws once the result list is non-empty.
     */
    public static ArrayList<DLRFastPassPartyMemberModel> getCombinePartyMembers(final List<DLRFastPassPartyMemberModel>
                                                                                        partyMembers) {
        final ArrayList<DLRFastPassPartyMemberModel> partyMembersList = Lists.newArrayList();
        for (DLRFastPassPartyMemberModel itemSelected : partyMembers) {
            boolean isRepeated = false;
            for (DLRFastPassPartyMemberModel itemToAdd : partyMembersList) {
                if (itemSelected.getId().equals(itemToAdd.getId())) {
                    isRepeated = true;
                }
            }
            if (!isRepeated) {
                partyMembersList.add(itemSelected);
            }
        }
        return partyMembersList;
    }

    @Override
    public int getViewType() {
        return FastPassViewTypeConstants.PARTY_MEMBER;
    }
}
