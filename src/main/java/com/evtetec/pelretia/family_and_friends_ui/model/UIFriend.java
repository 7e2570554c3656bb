/*
 * A friend shown in a list row, built either from a UIPerson builder plus the friend fields or
 * read back from a Parcel. writeToParcel writes the UIPerson part first and then the friend
 * fields, and the Parcel constructor reads them in the same order. Both must therefore change
 * together, including in subclasses that append their own fields. A friend's identity is its xid
 * alone.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.friendsservices.model.FriendConnectionStatus;
import com.google.common.base.Objects;

/**
 * FriendsServices Friend model. Provides a parcelable that passes all its properties.
 */
public class UIFriend extends UIPerson {

    /**
     * The only field used by equals and hashCode.
     */
    private final String xid;
    private int age;
    private String dateOfBirth;
    private FriendConnectionStatus status;
    private String invitationId;
    private boolean selected;
    private String invitationDate;

    /**
     * selected is not copied here, so a built friend starts unselected. Fields left unset on the
     * builder stay null or zero.
     */
    protected UIFriend(UIFriend.Builder builder) {
        super(builder.personBuilder);
        this.xid = builder.xid;
        setAge(builder.age);
        setStatus(builder.status);
        setDateOfBirth(builder.dateOfBirth);
        setInvitationId(builder.invitationId);
        this.setInvitationDate(builder.invitationDate);
    }

    /**
     * Collects the UIPerson builder, the required xid and the optional friend fields for the
     * protected constructor.
     */
    public static class Builder {

        private final UIPerson.Builder personBuilder;
        private final String xid;
        private int age;
        private FriendConnectionStatus status;
        private String dateOfBirth;
        private String invitationId;
        private String invitationDate;

        public Builder(UIPerson.Builder personBuilder, String xid) {
            this.personBuilder = personBuilder;
            this.xid = xid;
        }

        public UIFriend.Builder withAge(int age) {
            this.age = age;
            return this;
        }

        public UIFriend.Builder withDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

    }

    /**
     * Reads in writeToParcel order: UIPerson fields, xid, age, date of birth, status, invitation
     * id, the selected byte, then invitation date.
     */
    public UIFriend(Parcel in) {
        super(in);
        this.xid = in.readString();
        setAge(in.readInt());
        setDateOfBirth(in.readString());
        setStatus((FriendConnectionStatus) in.readSerializable());
        setInvitationId(in.readString());
        setSelected(in.readByte() != 0);
        setInvitationDate(in.readString());
    }

    public String getXid() {
        return xid;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public FriendConnectionStatus getStatus() {
        return status;
    }

    public void setStatus(FriendConnectionStatus status) {
        this.status = status;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    /**
     * The comparison starts from the constant, so a null status gives false.
     */
    public boolean isInvitationPending(){
        return FriendConnectionStatus.INVITATION_PENDING.equals(getStatus());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInvitationDate() {
        return invitationDate;
    }

    public void setInvitationDate(String invitationDate) {
        this.invitationDate = invitationDate;
    }

    /**
     * Subclasses call this first and then append their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getXid());
        dest.writeInt(getAge());
        dest.writeString(getDateOfBirth());
        dest.writeSerializable(getStatus());
        dest.writeString(getInvitationId());
        // selected travels as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(getInvitationDate());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIFriend> CREATOR = new Parcelable.Creator<UIFriend>() {
        public UIFriend createFromParcel(Parcel source) {
            return new UIFriend(source);
        }

        public UIFriend[] newArray(int size) {
            return new UIFriend[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Any UIFriend subclass with the same xid counts as equal: a UIManagedFriend and a
        // UIFriend that both have xid "a" are equal.
        return this == obj || obj instanceof UIFriend && Objects.equal(this.xid, ((UIFriend) obj).xid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(xid);
    }

    /**
     * Row view type for plain friends. UIManagedFriend overrides it.
     */
    @Override
    public int getViewType() {
        return 5006;
    }
}
