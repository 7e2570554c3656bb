/*
 * Bundles one list of received invitations with the person it is for and a flag marking the logged
 * user. It writes them to a Parcel as a flag byte, a string and a typed list.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Model used to communicate the logged user and their guests' invitations
 */
public class UIReceiveInvitationContainer implements Parcelable {

    /**
     * Parceled as 1 or 0 and read back with any non-zero byte meaning true.
     */
    private final boolean loggedUserInvitations;
    private final String invitationFor;
    private final List<UIReceivedInvitation> receivedInvitations;

    public UIReceiveInvitationContainer(boolean loggedUserInvitations, String invitationFor,
                                        List<UIReceivedInvitation> receivedInvitations) {
        this.loggedUserInvitations = loggedUserInvitations;
        this.invitationFor = invitationFor;
        this.receivedInvitations = receivedInvitations;
    }

    /**
     * @return true if this user is the logged user, false otherwise.
     */
    public boolean isLoggedUserInvitations() {
        return loggedUserInvitations;
    }

    /**
     * @return whom these invitations are for.
     */
    public String getInvitationFor() {
        return invitationFor;
    }

    public List<UIReceivedInvitation> getReceivedInvitations() {
        return receivedInvitations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (loggedUserInvitations ? 1 : 0));
        dest.writeString(invitationFor);
        // writeTypedList writes no class names, so each element comes back as a
        // UIReceivedInvitation built by its CREATOR.
        dest.writeTypedList(receivedInvitations);
    }

    /**
     * Reads the flag, the name and the list in the order writeToParcel wrote them. A null list
     * written by writeTypedList reads back as null from createTypedArrayList.
     */
    protected UIReceiveInvitationContainer(Parcel in) {
        loggedUserInvitations = in.readByte() != 0;
        invitationFor = in.readString();
        receivedInvitations = in.createTypedArrayList(UIReceivedInvitation.CREATOR);
    }

    public static final Parcelable.Creator<UIReceiveInvitationContainer> CREATOR = new Parcelable.Creator<UIReceiveInvitationContainer>() {
        @Override
        public UIReceiveInvitationContainer createFromParcel(Parcel in) {
            return new UIReceiveInvitationContainer(in);
        }

        @Override
        public UIReceiveInvitationContainer[] newArray(int size) {
            return new UIReceiveInvitationContainer[size];
        }
    };
}
