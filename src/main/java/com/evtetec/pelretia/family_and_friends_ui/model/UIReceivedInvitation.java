/*
 * One received invitation, for the logged user or a guest, with the inviting friend's data, a fade
 * flag for list rows and an in-progress flag. Two invitations are equal when their invitation ids
 * match, so Section.add and contains treat a copy with the same id as already present. All five
 * fields, including the mutable flags, travel through a Parcel.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.google.common.base.Objects;

/**
 * Model used to communicate a received invitation of the logged user or one of its guests (associated by the field
 * forLoggedUser). This model has fade attribute in order to use in the RecyclerView.
 */
public class UIReceivedInvitation implements Parcelable, FadeRecyclerViewType {

    /**
     * Mutable and parceled, so a copy read from a Parcel keeps the current in-progress state.
     */
    private boolean onProgress;
    private final boolean forLoggedUser;
    private final String invitationId;
    private final UIRegisterFriend registerFriend;
    private boolean fade;

    public boolean isOnProgress() {
        return onProgress;
    }

    public void setOnProgress(final boolean onProgress) {
        this.onProgress = onProgress;
    }

    public boolean isForLoggedUser() {
        return forLoggedUser;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public UIRegisterFriend getRegisterFriend() {
        return registerFriend;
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

    public static final Parcelable.Creator<UIReceivedInvitation> CREATOR = new Parcelable.Creator<UIReceivedInvitation>() {
        public UIReceivedInvitation createFromParcel(Parcel source) {
            return new UIReceivedInvitation(source);
        }

        public UIReceivedInvitation[] newArray(int size) {
            return new UIReceivedInvitation[size];
        }
    };

    /**
     * Field order must mirror writeToParcel: progress, for-logged-user, id, friend, then fade.
     */
    protected UIReceivedInvitation(Parcel in) {
        this.onProgress = in.readByte() != 0;
        this.forLoggedUser = in.readByte() != 0;
        this.invitationId = in.readString();
        // The friend was written with writeParcelable, which stores its class name, so a
        // UIRegisterFriend comes back as itself.
        this.registerFriend = in.readParcelable(UIRegisterFriend.class.getClassLoader());
        setFade(in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOnProgress() ? 1 : 0));
        dest.writeByte((byte) (isForLoggedUser() ? 1 : 0));
        dest.writeString(getInvitationId());
        dest.writeParcelable(getRegisterFriend(), flags);
        dest.writeByte((byte) (shouldFade() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // A null id equals only another null id.
        return this == obj || obj instanceof UIReceivedInvitation && Objects.equal(invitationId, ((UIReceivedInvitation) obj).invitationId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(invitationId);
    }

    @Override
    public int getViewType() {
        return 5004;
    }
}
