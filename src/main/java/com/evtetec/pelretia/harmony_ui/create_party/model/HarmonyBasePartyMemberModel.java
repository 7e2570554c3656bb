/*
 * Holds one party member's id, names, avatar and flags as a list row that can be sorted, compared
 * and passed between Android components through a Parcel. The id, mep serial number, first name
 * and last name drive both equals and hashCode. The sort comparator also uses the suffix and the
 * guest-pass state. fullName, originName and the ticket and uncapped flags travel with the member
 * but play no part in equality. writeToParcel and the Parcel constructor must keep the same field
 * order, and the conflict subclass extends both by calling super first and appending its own
 * fields.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyStringUtils;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;

public class HarmonyBasePartyMemberModel implements Parcelable, RecyclerViewType {

    private final String id;
    /**
     * A value of 0 means the member is not a guest pass; any non-zero value, negative included,
     * makes isGuestPass true and also orders members in the comparator.
     */
    private final int mepSerialNumber;
    protected final String avatarImageUrl;
    private final String suffix;
    private String firstName;
    private String lastName;
    /**
     * Starts null; only setFullName or the Parcel constructor fill it.
     */
    private String fullName;
    /**
     * Replaceable through setOriginName without touching firstName, so changing it never affects
     * equality or sorting.
     */
    private String originName;
    private boolean gxpEligible;
    private boolean loggedUser;
    private boolean ticketLinked;
    private boolean uncapped;

    /**
     * ticketLinked and uncapped always start false here, whatever the caller passes.
     */
    protected HarmonyBasePartyMemberModel(final String id,
                                          final String suffix,
                                          final String firstName,
                                          final String lastName,
                                          final int mepSerialNumber,
                                          final String avatarImageUrl,
                                          final boolean gxpEligible,
                                          final boolean loggedUser) {
        this.id = id;
        this.suffix = suffix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mepSerialNumber = mepSerialNumber;
        this.avatarImageUrl = avatarImageUrl;
        this.gxpEligible = gxpEligible;
        this.loggedUser = loggedUser;
        ticketLinked = false;
        uncapped = false;
        // getOriginName returns the given first name until setOriginName replaces it.
        originName = firstName;
    }

    public String getId() {
        return id;
    }

    public int getMepSerialNumber() {
        return mepSerialNumber;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public boolean isGxpEligible() {
        return gxpEligible;
    }

    public boolean isLoggedUser() {
        return loggedUser;
    }

    public boolean isGuestPass() {
        // Example: serial 0 gives false and serial 12 gives true.
        return mepSerialNumber != 0;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() { return fullName; }

    public boolean isTicketLinked() {
        return ticketLinked;
    }

    public boolean isUncappedGuest() {
        return uncapped;
    }

    public void setUncapped(final boolean uncapped) {
        this.uncapped = uncapped;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginName() {
        return originName;
    }

    public static Comparator<HarmonyBasePartyMemberModel> getPartyMemberByLastFirstNameSuffixAndMepNumberComparator() {
        return new Comparator<HarmonyBasePartyMemberModel>() { // guest passes first, then by mep number, last name, first name and suffix
            @Override
            public int compare(final HarmonyBasePartyMemberModel member1, final HarmonyBasePartyMemberModel member2) {
                // Each step runs only when all earlier steps tie. Example: members with serials 0
                // and 5 put 5 first, and serials 3 and 7 put 3 first. Two serial-0 members fall
                // through to last names as returned by HarmonyStringUtils.toLowerCase, with null
                // results placed first.
                return ComparisonChain.start()
                                      .compareTrueFirst(member1.isGuestPass(), member2.isGuestPass())
                                      .compare(member1.getMepSerialNumber(), member2.getMepSerialNumber(), Ordering.natural().nullsFirst())
                                      .compare(HarmonyStringUtils.toLowerCase(member1.getLastName()), HarmonyStringUtils.toLowerCase(member2.getLastName()), Ordering.natural().nullsFirst())
                                      .compare(HarmonyStringUtils.toLowerCase(member1.getFirstName()), HarmonyStringUtils.toLowerCase(member2.getFirstName()), Ordering.natural().nullsFirst())
                                      .compare(HarmonyStringUtils.toLowerCase(member1.getSuffix()), HarmonyStringUtils.toLowerCase(member2.getSuffix()), Ordering.natural().nullsFirst())
                                      .result();
            }
        };
    }

    //region equality

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Subclass instances pass this check and are then compared only on the base identity
        // fields.
        if (!(other instanceof HarmonyBasePartyMemberModel)) {
            return false;
        }

        return sameMember((HarmonyBasePartyMemberModel) other);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that sameMember compares, so equal members always produce
        // equal hashes.
        return Objects.hashCode(id, firstName, lastName, mepSerialNumber);
    }

    /**
     * Protected so subclasses can reuse the identity check; Objects.equal treats two nulls as
     * equal.
     */
    protected boolean sameMember(final HarmonyBasePartyMemberModel other) {
        return Objects.equal(mepSerialNumber, other.mepSerialNumber)
                && Objects.equal(firstName, other.firstName)
                && Objects.equal(lastName, other.lastName)
                && Objects.equal(id, other.id);
    }
    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parcel reads are positional, so this order must match the Parcel constructor exactly;
        // subclasses append their fields after this block.
        dest.writeString(this.id);
        dest.writeString(this.suffix);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.fullName);
        dest.writeInt(this.mepSerialNumber);
        dest.writeString(this.avatarImageUrl);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte(gxpEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(loggedUser ? (byte) 1 : (byte) 0);
        dest.writeByte(ticketLinked ? (byte) 1 : (byte) 0);
        dest.writeByte(uncapped ? (byte) 1 : (byte) 0);
        dest.writeString(this.originName);
    }

    protected HarmonyBasePartyMemberModel(final Parcel in) {
        this.id = in.readString();
        this.suffix = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.fullName = in.readString();
        this.mepSerialNumber = in.readInt();
        this.avatarImageUrl = in.readString();
        // Any non-zero byte reads back as true.
        this.gxpEligible = in.readByte() != 0;
        this.loggedUser = in.readByte() != 0;
        this.ticketLinked = in.readByte() != 0;
        this.uncapped = in.readByte() != 0;
        this.originName = in.readString();
    }

    public static final Creator<HarmonyBasePartyMemberModel> CREATOR = new Creator<HarmonyBasePartyMemberModel>() {
        public HarmonyBasePartyMemberModel createFromParcel(Parcel source) {
            // Always builds a base model, even from data a subclass wrote; subclasses supply their
            // own CREATOR.
            return new HarmonyBasePartyMemberModel(source);
        }

        public HarmonyBasePartyMemberModel[] newArray(int size) {
            return new HarmonyBasePartyMemberModel[size];
        }
    };
    //endregion

    //region static map functions

    public static Function<HarmonyBasePartyMemberModel, String> partyMembersToSelectedPartyMembersXidsFunction() {
        // Maps a member to its id, for turning member collections into id collections through
        // Guava's Function-based utilities.
        return new Function<HarmonyBasePartyMemberModel, String>() {
            @Override
            public String apply(final HarmonyBasePartyMemberModel input) {
                return input.getId();
            }
        };
    }

    //endregion

    @Override
    public int getViewType() {
        // Returns the plain member row type; the conflict subclass overrides it with its own
        // constant.
        return HarmonyViewTypeConstants.PARTY_MEMBER;
    }
}
