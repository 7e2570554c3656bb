/*
 * Marks a member being removed by swipe as a RecyclerView row of type SWIPE_REMOVE_MEMBER, holding
 * the member id and a fade-out flag that survive a Parcel round trip.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;

public class HarmonyRemoveMemberViewModel implements Parcelable, RecyclerViewType {
    private String removedMemberId;
    private boolean fadeOut;

    @Override
    public int getViewType() {
        return HarmonyViewTypeConstants.SWIPE_REMOVE_MEMBER;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.removedMemberId);
        dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HarmonyRemoveMemberViewModel> CREATOR = new Parcelable.Creator<HarmonyRemoveMemberViewModel>() {
        @Override
        public HarmonyRemoveMemberViewModel createFromParcel(Parcel source) {
            return new HarmonyRemoveMemberViewModel(source);
        }

        @Override
        public HarmonyRemoveMemberViewModel[] newArray(int size) {
            return new HarmonyRemoveMemberViewModel[size];
        }
    };

    /**
     * The only constructor, and private, so instances come from CREATOR; it reads the id then the
     * flag, the order writeToParcel uses, with any non-zero byte meaning true.
     */
    private HarmonyRemoveMemberViewModel(Parcel in) {
        this.removedMemberId = in.readString();
        this.fadeOut = in.readByte() != 0;
    }
}
