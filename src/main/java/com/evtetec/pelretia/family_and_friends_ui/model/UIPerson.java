/*
 * Holds a person's display data for one list row and carries it between screens as a Parcelable.
 * Instances come from Builder, which takes first name, last name and the signed-in flag up front
 * and the other names and the avatar URL through chained with-calls, or from CREATOR, which
 * rebuilds one from a parcel. The parcel has no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with the same types. avatarId,
 * avatarURL and fade can still change after construction; fade is read and set through
 * FadeRecyclerViewType's shouldFade and setFade.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;

/**
 * A person shown in the family and friends lists: names, avatar, and whether it is the signed-in
 * user. Subclasses add their own fields after these when parcelled.
 */
public class UIPerson implements Parcelable, FadeRecyclerViewType {

    /**
     * Fixed at construction; the builder may leave any of the other fields null.
     */
    private final String firstName;
    private final String lastName;
    private final boolean loggedUser;
    private String title;
    private String middleName;
    private String suffix;
    private String fullName;
    private String avatarId;
    private String avatarURL;
    private boolean fade;

    /**
     * avatarId is not taken from the builder, so it starts null, and fade starts false, until the
     * setters change them.
     */
    protected UIPerson(Builder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.loggedUser = builder.loggedUser;
        this.title = builder.title;
        this.middleName = builder.middleName;
        this.suffix = builder.suffix;
        this.fullName = builder.fullName;
        this.avatarURL = builder.avatarURL;
    }

    /**
     * Reads in writeToParcel's order; subclasses read their own fields after these.
     */
    protected UIPerson(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching what writeToParcel
        // writes.
        this.loggedUser = in.readByte() != 0;
        this.title = in.readString();
        this.middleName = in.readString();
        this.suffix = in.readString();
        this.fullName = in.readString();
        this.avatarId = in.readString();
        this.avatarURL = in.readString();
        this.fade = in.readByte() != 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * True for the entry of the signed-in user.
     */
    public boolean isLoggedUser() {
        return loggedUser;
    }

    public String getTitle() {
        return title;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    @Override
    public boolean shouldFade() {
        return fade;
    }

    /**
     * Returns the value just stored.
     */
    @Override
    public boolean setFade(boolean fade) {
        this.fade = fade;
        return fade;
    }

    @Override
    public int getViewType() {
        // The same fixed id is returned for every instance; a subclass that does not override this
        // shares it.
        return 5005;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (loggedUser ? 1 : 0));
        dest.writeString(title);
        dest.writeString(middleName);
        dest.writeString(suffix);
        dest.writeString(fullName);
        dest.writeString(avatarId);
        dest.writeString(avatarURL);
        dest.writeByte((byte) (fade ? 1 : 0));
    }

    /**
     * Builds a plain UIPerson from the parcel, reading only the fields UIPerson itself writes.
     */
    public static final Parcelable.Creator<UIPerson> CREATOR = new Parcelable.Creator<UIPerson>() {
        public UIPerson createFromParcel(Parcel source) {
            return new UIPerson(source);
        }

        public UIPerson[] newArray(int size) {
            return new UIPerson[size];
        }
    };

    /**
     * Collects the values for UIPerson(Builder). The three constructor arguments are required;
     * each with-method sets one optional field and returns the same builder so calls can be
     * chained.
     */
    public static class Builder {

        private final String firstName;
        private final String lastName;
        private final boolean loggedUser;
        private String title;
        private String middleName;
        private String suffix;
        private String fullName;
        private String avatarURL;

        public Builder(String firstName, String lastName, boolean loggedUser) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.loggedUser = loggedUser;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withMiddleName(String middleName) {
            this.middleName = middleName;
            return this;
        }

        public Builder withSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder withFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder withAvatarURL(String avatarURL) {
            this.avatarURL = avatarURL;
            return this;
        }

        /**
         * Each call makes a new UIPerson from the builder's current values, so one builder can
         * yield several persons.
         */
        public UIPerson build() {
            return new UIPerson(this);
        }
    }
}
