/*
 * A friend who is managed by someone, adding a guid, the manager, whether the logged user is that
 * manager, and an email. It extends UIFriend's Parcel layout by appending the guid, the manager,
 * the managed-by-me byte and the email after the parent fields. The Parcel constructor reads them
 * back in that order. Equality is still the inherited xid check, so guid plays no part.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UIManagedFriend extends UIFriend {

    private final String guid;
    private boolean managedByMe;
    private String managedBy;
    private String email;

    /**
     * The nested UIFriend builder fills the inherited fields. The manager and managed-by-me values
     * are copied from this builder and stay null and false when they were not given.
     */
    protected UIManagedFriend(Builder builder) {
        super(builder.friendBuilder);
        this.guid = builder.guid;
        this.setManagedBy(builder.managedBy);
        this.setManagedByMe(builder.managedByMe);
        this.setEmail(builder.email);
    }

    public UIManagedFriend(Parcel in) {
        super(in);
        this.guid = in.readString();
        this.setManagedBy(in.readString());
        // Only a byte of 1 reads as true, which matches the 1 or 0 written by writeToParcel.
        this.setManagedByMe(in.readByte() == 1);
        this.setEmail(in.readString());
    }

    public String getGuid() {
        return guid;
    }

    /**
     *
     * @return true if this guest is managed by the current logged user, false otherwise
     */
    public boolean isManagedByMe() {
        return managedByMe;
    }

    public void setManagedByMe(boolean managedByMe) {
        this.managedByMe = managedByMe;
    }

    public String getManagedBy() {
        return managedBy;
    }

    public void setManagedBy(String managedBy) {
        this.managedBy = managedBy;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getGuid());
        dest.writeString(getManagedBy());
        dest.writeByte((byte) (isManagedByMe() ? 1 : 0));
        dest.writeString(getEmail());
    }

    public static final Parcelable.Creator<UIManagedFriend> CREATOR = new Parcelable.Creator<UIManagedFriend>() {
        public UIManagedFriend createFromParcel(Parcel source) {
            return new UIManagedFriend(source);
        }

        public UIManagedFriend[] newArray(int size) {
            return new UIManagedFriend[size];
        }
    };

    @Override
    public int getViewType() {
        // Separates managed friend rows from the 5006 used by UIFriend.
        return 5007;
    }

    /**
     * Wraps a UIFriend builder and adds the guid and optional managed-friend fields. build hands
     * this builder to the protected constructor.
     */
    public static class Builder {

        private final UIFriend.Builder friendBuilder;
        private final String guid;
        private boolean managedByMe;
        private String managedBy;
        private String email;

        public Builder(UIFriend.Builder friendBuilder, String guid) {
            this.guid = guid;
            this.friendBuilder = friendBuilder;
        }

        public UIManagedFriend.Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public UIManagedFriend build() {
            return new UIManagedFriend(this);
        }
    }
}
