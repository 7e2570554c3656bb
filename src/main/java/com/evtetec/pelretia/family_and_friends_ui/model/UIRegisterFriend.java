/*
 * A friend that also carries a swid and access, group and share classifications. Its Parcel layout
 * is UIFriend's, followed by the swid string and three serialized values. The Parcel constructor
 * reads them back in the same order. Equality is the inherited xid check.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.friendsservices.model.AccessClassificationType;
import com.evtetec.pelretia.friendsservices.model.GroupClassificationType;

import java.util.ArrayList;

/**
 * FriendsServices Friend model with the swid and the access, group and share classifications of a guest.
 */
public class UIRegisterFriend extends UIFriend {

    /**
     * Read once in the Parcel constructor and never changed afterwards.
     */
    private final String swid;
    private AccessClassificationType accessClassification;
    private GroupClassificationType groupClassification;
    /**
     * Held as a plain ArrayList so writeSerializable can store it directly. Its elements must be
     * serializable too.
     */
    private ArrayList<Object> shareClassification;

    public UIRegisterFriend(Parcel in) {
        super(in);
        swid = in.readString();
        setAccessClassification((AccessClassificationType) in.readSerializable());
        setGroupClassification((GroupClassificationType) in.readSerializable());
        // readSerializable returns Object, so the list needs an unchecked cast. A null written by
        // writeToParcel reads back as null.
        setShareClassification((ArrayList<Object>) in.readSerializable());
    }

    public String getSwid() {
        return swid;
    }

    public AccessClassificationType getAccessClassification() {
        return accessClassification;
    }

    public void setAccessClassification(AccessClassificationType accessClassification) {
        this.accessClassification = accessClassification;
    }

    public GroupClassificationType getGroupClassification() {
        return groupClassification;
    }

    public void setGroupClassification(GroupClassificationType groupClassification) {
        this.groupClassification = groupClassification;
    }

    public ArrayList<Object> getShareClassification() {
        return shareClassification;
    }

    public void setShareClassification(ArrayList<Object> shareClassification) {
        this.shareClassification = shareClassification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getSwid());
        // The classifications are written with Java serialization, so their types must implement
        // Serializable.
        dest.writeSerializable(getAccessClassification());
        dest.writeSerializable(getGroupClassification());
        dest.writeSerializable(getShareClassification());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIRegisterFriend> CREATOR = new Parcelable.Creator<UIRegisterFriend>() {
        public UIRegisterFriend createFromParcel(Parcel source) {
            return new UIRegisterFriend(source);
        }

        public UIRegisterFriend[] newArray(int size) {
            return new UIRegisterFriend[size];
        }
    };
}
