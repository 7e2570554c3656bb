/*
 * Models one party member for the FastPass screens. The transform factory builds it from a service
 * PartyMember, and setters then adjust ticket linking, uncapped status, full name and origin name.
 * Static factories return Guava functions, predicates and comparators so callers can convert,
 * filter and sort member lists with FluentIterable. Equality and hashing use only id, first name,
 * last name and mep serial number. The object is Parcelable: writeToParcel and the Parcel
 * constructor must keep the same field order, and a subclass appends its own fields after these.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.PartyMemberName;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FastPassPartyMemberModel implements Parcelable, RecyclerViewType {
    private final String id;
    private final String suffix;
    private String firstName;
    private String lastName;
    /**
     * The constructor does not set this, so it stays null until setFullName is called or a parcel
     * supplies it.
     */
    private String fullName;
    private final int mepSerialNumber;
    /**
     * Starts equal to firstName (see the constructor) and can be replaced through setOriginName;
     * unlike firstName it takes no part in equality, hashing or sorting.
     */
    private String originName;

    protected final String avatarImageUrl;

    /**
     * Starts with the value given at construction, but setTicketLinked overwrites it. Linking a
     * ticket therefore makes the member eligible, and unlinking makes them ineligible.
     */
    private boolean gxpEligible;
    private boolean loggedUser;
    /**
     * Both this flag and uncapped start false in the constructor and change only through their
     * setters or a parcel.
     */
    private boolean ticketLinked;
    private boolean uncapped;

    /**
     * Protected, so code outside the package and its subclasses gets instances from
     * getPartyMemberToPartyMemberModelTransform or CREATOR.
     */
    protected FastPassPartyMemberModel(String id, String suffix, String firstName, String lastName, int mepSerialNumber,
                                       String avatarImageUrl, boolean gxpEligible, boolean isLoggedUser) {
        this.id = id;
        this.suffix = suffix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mepSerialNumber = mepSerialNumber;
        this.avatarImageUrl = avatarImageUrl;
        this.gxpEligible = gxpEligible;
        this.loggedUser = isLoggedUser;
        this.ticketLinked = false;
        this.uncapped = false;
        this.originName = firstName;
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

    /**
     * A serial number of zero means no guest pass; any other value, including a negative one,
     * counts as a guest pass.
     */
    public boolean isGuestPass() {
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

    public String getFullName() {
        return fullName;
    }

    public boolean isTicketLinked() {
        return ticketLinked;
    }

    public boolean isUncappedGuest() {
        return this.uncapped;
    }

    /**
     * Also overwrites gxpEligible with the same value, so later isGxpEligible calls reflect the
     * link state instead of the value from the service.
     */
    public void setTicketLinked(boolean ticketLinked) {
        this.ticketLinked = ticketLinked;
        this.gxpEligible = ticketLinked;
    }

    public void setUncapped(boolean uncapped) {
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

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FastPassPartyMemberModel)) {
            return false;
        }
        // Any subclass instance passes the instanceof test and FastPassPartyMemberOnParty does not
        // override this, so an on-party member equals a plain model with the same id, names and
        // serial number.
        return sameMember((FastPassPartyMemberModel) object);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that sameMember compares, so equal objects get equal
        // hashes; suffix, avatar, flags and fullName are ignored.
        return Objects.hashCode(id, firstName, lastName, mepSerialNumber);
    }

    protected boolean sameMember(FastPassPartyMemberModel other) {
        return Objects.equal(mepSerialNumber, other.mepSerialNumber) &&
                Objects.equal(firstName, other.firstName) &&
                Objects.equal(lastName, other.lastName) &&
                Objects.equal(id, other.id);
    }

    /**
     * The returned function keeps references to the given map and list, so changes to them affect
     * later conversions. The member's id must be non-null because equals is called on it; a null
     * loggedUserXid just marks nobody as the logged user.
     */
    public static Function<? super PartyMember, FastPassPartyMemberModel> getPartyMemberToPartyMemberModelTransform (final String loggedUserXid, final Map<String, String> avatars, final List<String> uncappedGuestsIds) {

        return new Function<PartyMember, FastPassPartyMemberModel>() {
            @Override
            public FastPassPartyMemberModel apply(PartyMember partyMember) {
                Preconditions.checkNotNull(partyMember);
                // our map contains a mapping from avatarId to avatarUrl
                final String avatarUrl = avatars.get(partyMember.getAvatarId());
                //We unify cases where it is null or empty
                final String userAvatarUrl = Strings.isNullOrEmpty(avatarUrl) ? null : avatarUrl;

                final PartyMemberName partyMemberName = partyMember.getName();
                final boolean isLoggedInUser = partyMember.getId().equals(loggedUserXid);
                final FastPassPartyMemberModel member = new FastPassPartyMemberModel(partyMember.getId(), partyMemberName.getSuffix(),
                        partyMemberName.getFirstName(), partyMemberName.getLastName(), partyMember.getMepSerialNumber(),
                        userAvatarUrl, partyMember.isGxpEligible(), isLoggedInUser);
                // Uncapped status comes from a linear contains check on the id list; a member
                // whose id is not listed stays capped.
                member.setUncapped(uncappedGuestsIds.contains(partyMember.getId()));
                return member;
            }
        };
    }
    
    /**
     * Sort order is guest-pass holders first, then ascending serial number, then last name, first
     * name and suffix, each passed through FastPassStringUtils.toLowerCase, with nulls first. For
     * example, a member with serial 5 sorts before one with serial 0, because only the first holds
     * a guest pass.
     */
    public static Comparator<FastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixAndMepNumberComparator() {
        return new Comparator<FastPassPartyMemberModel>() {
            @Override
            public int compare(FastPassPartyMemberModel m1, FastPassPartyMemberModel m2) {
                return ComparisonChain.start()
                        .compareTrueFirst(m1.isGuestPass(), m2.isGuestPass())
                        .compare(m1.getMepSerialNumber(), m2.getMepSerialNumber(), Ordering.natural().nullsFirst())
                        .compare(FastPassStringUtils.toLowerCase(m1.getLastName()), FastPassStringUtils.toLowerCase(m2.getLastName()), Ordering.natural().nullsFirst())
                        .compare(FastPassStringUtils.toLowerCase(m1.getFirstName()), FastPassStringUtils.toLowerCase(m2.getFirstName()), Ordering.natural().nullsFirst())
                        .compare(FastPassStringUtils.toLowerCase(m1.getSuffix()), FastPassStringUtils.toLowerCase(m2.getSuffix()), Ordering.natural().nullsFirst())
                        .result();
            }
        };
    }

    /**
     * The logged-in user, matched by id, sorts first. The rest follow by first name and then last
     * name, compared as stored with no lowercasing, so letter case changes the order.
     */
    public static Comparator<FastPassPartyMemberModel> getPartyMemberModelByLoggedInLastNameAndFirstNameComparator(final String loggedUserXid) {
        // Checked once at creation because compare calls equals on this value for every pair.
        Preconditions.checkNotNull(loggedUserXid, "loggedUserXid cannot be null");
        return new Comparator<FastPassPartyMemberModel>() {

            @Override
            public int compare(FastPassPartyMemberModel partyMemberModel1, FastPassPartyMemberModel partyMemberModel2) {
                return ComparisonChain.start()
                .compareTrueFirst(loggedUserXid.equals(partyMemberModel1.getId()), loggedUserXid.equals(partyMemberModel2.getId()))
                .compare(partyMemberModel1.getFirstName(), partyMemberModel2.getFirstName(), Ordering.natural().nullsFirst())
                .compare(partyMemberModel1.getLastName(), partyMemberModel2.getLastName(), Ordering.natural().nullsFirst())
                .result();
            }
        };
    }

    public static Predicate<FastPassPartyMemberModel> getIsEligibleMemberFunction(){
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel member) {
                return member.isGxpEligible();
            }
        };
    }

    /**
     * Keeps a service member only when its id matches the id of some model in membersWithConflicts
     * and it is gxp eligible. Each test scans the list from the start.
     */
    public static Predicate<PartyMember> getFilterMemberConflictsSolved(
            final List<FastPassPartyMemberModel> membersWithConflicts) {
        return new Predicate<PartyMember>() {
            @Override
            public boolean apply(PartyMember partyMember) {
                return FluentIterable.from(membersWithConflicts)
                        .firstMatch(getPartyMemberByFastPassPartyMemberId(partyMember)).isPresent() &&
                        partyMember.isGxpEligible();
            }
        };
    }

    /**
     * Matches on id alone; the model's id must be non-null because equals is called on it.
     */
    private static Predicate<FastPassPartyMemberModel>
    getPartyMemberByFastPassPartyMemberId(final PartyMember partyMember) {
        return new Predicate<FastPassPartyMemberModel>() {

            @Override
            public boolean apply(FastPassPartyMemberModel fastPassPartyMemberModel) {
                return fastPassPartyMemberModel.getId().equals(partyMember.getId());
            }
        };
    }

    /**
     * Parcel creator for plain models; FastPassPartyMemberOnParty declares its own CREATOR, which
     * rebuilds the subclass instead.
     */
    public static final Creator<FastPassPartyMemberModel> CREATOR = new Creator<FastPassPartyMemberModel>() {
        @Override
        public FastPassPartyMemberModel createFromParcel(Parcel in) {
            return new FastPassPartyMemberModel(in);
        }

        @Override
        public FastPassPartyMemberModel[] newArray(int size) {
            return new FastPassPartyMemberModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(suffix);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeInt(mepSerialNumber);
        dest.writeString(avatarImageUrl);
        // Booleans travel as single bytes, 1 for true and 0 for false, and are read back as true
        // for any non-zero byte.
        dest.writeByte((byte) (gxpEligible ? 1 : 0));
        dest.writeByte((byte) (loggedUser ? 1 : 0));
        dest.writeByte((byte) (ticketLinked ? 1 : 0));
        dest.writeByte((byte) (uncapped ? 1 : 0));
        dest.writeString(originName);
    }

    protected FastPassPartyMemberModel(Parcel in) {
        id = in.readString();
        suffix = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        mepSerialNumber = in.readInt();
        avatarImageUrl = in.readString();
        gxpEligible = in.readByte() != 0;
        loggedUser = in.readByte() != 0;
        ticketLinked = in.readByte() != 0;
        uncapped = in.readByte() != 0;
        originName = in.readString();
    }

    @Override
    public int getViewType() {
        // Fixed view-type constant reported through RecyclerViewType for rows showing this model.
        return 10008;
    }

    /**
     * Maps each model to its id, for example to collect the xids of selected members.
     */
    public static Function<FastPassPartyMemberModel, String> partyMembersToSelectedPartyMembersXidsFunction() {
        return new Function<FastPassPartyMemberModel, String>() {
            @Override
            public String apply(FastPassPartyMemberModel partyMember) {
                return partyMember.getId();
            }
        };
    }

    /**
     * Maps any service member to its id with no filtering; the caller decides which members to
     * pass in.
     */
    public static Function<PartyMember, String> getIdsUncappedMembers() {
        return new Function<PartyMember, String>() {
            @Override
            public String apply(PartyMember member) {
                return member.getId();
            }
        };
    }

    /**
     * Keeps a model when any conflict model in the iterable matches it under
     * FastPassConflictPartyMemberModel.getPredicateToFilterMembers. The iterable is scanned again
     * for every model tested.
     */
    public static Predicate<FastPassPartyMemberModel> getPredicateToFilterMembersWithConflicts(
            final Iterable<FastPassConflictPartyMemberModel> fastPassConflictPartyMemberModels) {
        return new Predicate<FastPassPartyMemberModel>() {

            @Override
            public boolean apply(final FastPassPartyMemberModel model) {
                return FluentIterable.from(fastPassConflictPartyMemberModels)
                        .anyMatch(FastPassConflictPartyMemberModel.getPredicateToFilterMembers(model));
            }
        };
    }

    /**
     * True for members whose uncapped flag was set by the transform factory, setUncapped or a
     * parcel.
     */
    public static Predicate<FastPassPartyMemberModel> fetchUncappedGuest() {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel input) {
                return input.isUncappedGuest();
            }
        };
    }

}
