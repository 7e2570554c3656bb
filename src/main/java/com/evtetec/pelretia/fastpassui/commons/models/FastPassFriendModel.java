/*
 * Holds a friend's names, suffix, age and two identifiers, appears as one row type in a recycler
 * list, and converts itself into the service layer's Friend. Age starts as INVALID_AGE until it is
 * set; all other fields start as null. Parceling writes the age and then five strings in a fixed
 * order, and the private Parcel constructor reads them back through the setters.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.service.model.GuestIdentifier;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Model object for Friend
 */
public class FastPassFriendModel implements Parcelable, RecyclerViewType {


    /**
     * Sentinel for an unknown age; the public constructor uses it as the default.
     */
    public static int INVALID_AGE = -1;

    public static int INFANT = 0;

    public static int EIGHTEEN_OR_OLDER = 18;

    private int age;

    private String suffix;

    private String firstName;

    private String lastName;

    private String xid;

    private String guid;

    public FastPassFriendModel() {
        age = INVALID_AGE;
    }


    public int getAge() {
        return age;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getXid() {
        return xid;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setXid(final String xid) {
        this.xid = xid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(getAge());
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeString(getSuffix());
        dest.writeString(getXid());
        dest.writeString(getGuid());
    }

    public static final Creator<FastPassFriendModel> CREATOR = new Creator<FastPassFriendModel>() {
        @Override
        public FastPassFriendModel createFromParcel(final Parcel in) {
            return new FastPassFriendModel(in);
        }

        @Override
        public FastPassFriendModel[] newArray(final int size) {
            return new FastPassFriendModel[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes: age, first name, last name, suffix,
     * xid, guid.
     */
    private FastPassFriendModel(final Parcel in) {
        setAge(in.readInt());
        setFirstName(in.readString());
        setLastName(in.readString());
        setSuffix(in.readString());
        setXid(in.readString());
        setGuid(in.readString());
    }

    /**
     * Reports a fixed view-type constant to the recycler adapter machinery.
     */
    @Override
    public int getViewType() {
        return 10052;
    }

    public Friend toFriend() {
        final Friend.Builder friendBuilder = new Friend.Builder();
        friendBuilder.setFirstName(getFirstName());
        friendBuilder.setLastName(getLastName());
        // Age is sent as text, so an unset age becomes "-1".
        friendBuilder.setAge(Integer.toString(getAge()));
        friendBuilder.setSuffix(getSuffix());

        // An identifier is added only when its value is non-null, guid before xid; with neither
        // set, the friend gets an empty list.
        List<GuestIdentifier> guestIdentifierList = Lists.newArrayList();
        if (guid != null) {
            guestIdentifierList.add(new GuestIdentifier("guid", guid));
        }
        if (xid != null) {
            guestIdentifierList.add(new GuestIdentifier("xid", xid));
        }

        friendBuilder.setGuestIdentifiers(guestIdentifierList);

        return new Friend(friendBuilder);
    }

    /**
     * Matches on first and last name only, case-sensitively; suffix, age and identifiers are
     * ignored. Returns false when the other friend, its name object, or either of its names is
     * null or empty.
     */
    public boolean sameFriend(FastPassSuggestedFriend friend) {
        if (friend != null && friend.getPersonName() != null && !Strings.isNullOrEmpty(friend.getPersonName()
                .getFirstName()) && this.firstName.equals(friend.getPersonName().getFirstName())
                && !Strings.isNullOrEmpty(friend.getPersonName().getLastName())
                && this.lastName.equals(friend.getPersonName().getLastName())) {
            return true;
        }
        return false;
    }
}
