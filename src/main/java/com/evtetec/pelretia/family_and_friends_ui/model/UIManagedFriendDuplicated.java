/*
 * Wraps a managed friend so it can be shown as a duplicated entry row, with a flag for an
 * add-guest action in progress. Only the wrapped friend goes into the Parcel.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Model of a managed friend shown as a duplicated entry in the list.
 */
public class UIManagedFriendDuplicated implements Parcelable, RecyclerViewType {

    private final UIManagedFriend uiManagedFriend;
    /**
     * This field is public and is also exposed through a getter and setter. It is not parceled, so
     * a copy read from a Parcel always starts false.
     */
    public boolean isAddingGuestOnProgress;

    public UIManagedFriendDuplicated(UIManagedFriend uiManagedFriend) {
        this.uiManagedFriend = uiManagedFriend;
    }

    public boolean isAddingGuestOnProgress() {
        return isAddingGuestOnProgress;
    }

    public void setAddingGuestOnProgress(boolean addingGuestOnProgress) {
        isAddingGuestOnProgress = addingGuestOnProgress;
    }

    public UIManagedFriend getManagedFriend() {
        return uiManagedFriend;
    }

    @Override
    public int getViewType() {
        // View type of the duplicated entry row, distinct from the 5007 used for the plain managed
        // friend.
        return 5018;
    }

    public UIManagedFriendDuplicated(Parcel in) {
        // readParcelable with the UIManagedFriend class loader restores the friend that
        // writeToParcel stored with writeParcelable.
        this.uiManagedFriend = in.readParcelable(UIManagedFriend.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(uiManagedFriend, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIManagedFriendDuplicated> CREATOR = new Parcelable.Creator<UIManagedFriendDuplicated>() {
        @Override
        public UIManagedFriendDuplicated createFromParcel(Parcel in) {
            return new UIManagedFriendDuplicated(in);
        }

        @Override
        public UIManagedFriendDuplicated[] newArray(int size) {
            return new UIManagedFriendDuplicated[size];
        }
    };
}
