/*
 * Carries the data for the friends landing screen: people with plans, people without plans, groups
 * of received invitations, and whether friends are shared. It moves through a Parcel as three
 * lists followed by a flag byte.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public class UIFriendsLanding implements Parcelable {

    private final List<UIPerson> withPlans;
    private final List<UIPerson> withoutPlans;
    private final List<UIReceiveInvitationContainer> receivedInvites;

    private final boolean sharingFriends;

    /**
     * Keeps the given lists as they are passed, and the getters return them directly.
     */
    public UIFriendsLanding(List<UIPerson> withPlans, List<UIPerson> withoutPlans, List<UIReceiveInvitationContainer> receivedInvites, boolean sharingFriends) {
        this.withPlans = withPlans;
        this.withoutPlans = withoutPlans;
        this.receivedInvites = receivedInvites;
        this.sharingFriends = sharingFriends;

    }

    /**
     * Starts from empty lists because readList appends into an existing list. The read order must
     * match writeToParcel.
     */
    protected UIFriendsLanding(Parcel in) {
        this.withPlans = Lists.newArrayList();
        this.withoutPlans = Lists.newArrayList();
        this.receivedInvites = Lists.newArrayList();

        in.readList(this.withPlans, UIPerson.class.getClassLoader());
        in.readList(this.withoutPlans, UIPerson.class.getClassLoader());
        in.readList(this.receivedInvites, UIReceivedInvitation.class.getClassLoader());

        // Any non-zero byte reads as true, and writeToParcel writes 1 or 0.
        this.sharingFriends = in.readByte() != 0;
    }

    public List<UIPerson> getWithPlans() {
        return withPlans;
    }
    public List<UIPerson> getWithoutPlans() {
        return withoutPlans;
    }
    public List<UIReceiveInvitationContainer> getReceivedInvites() {
        return receivedInvites;
    }
    public boolean isSharingFriends() {
        return sharingFriends;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element as a Parcel value, so every element must be of a type
        // Parcel can write, such as the Parcelable models here.
        dest.writeList(withPlans);
        dest.writeList(withoutPlans);
        dest.writeList(receivedInvites);
        dest.writeByte((byte) (sharingFriends ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIFriendsLanding> CREATOR = new Parcelable.Creator<UIFriendsLanding>() {
        @Override
        public UIFriendsLanding createFromParcel(Parcel in) {
            return new UIFriendsLanding(in);
        }

        @Override
        public UIFriendsLanding[] newArray(int size) {
            return new UIFriendsLanding[size];
        }
    };
}
