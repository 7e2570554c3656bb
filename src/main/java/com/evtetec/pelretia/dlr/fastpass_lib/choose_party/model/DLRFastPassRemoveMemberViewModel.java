/*
 * Represents a list row for a removed party member: it keeps the removed member's id and a
 * fade-out flag, and reports SWIPE_REMOVE_MEMBER as its view type. Its only constructor is private
 * and reads from a Parcel, so instances come only from CREATOR.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;

public class DLRFastPassRemoveMemberViewModel implements Parcelable, FadeOut, StackViewType {

    private String removedMemberId;
    private boolean fadeOut;

    /**
     * Reads the id and then the flag, in the order writeToParcel writes them.
     */
    private DLRFastPassRemoveMemberViewModel(Parcel in){
        removedMemberId = in.readString();
        fadeOut = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(removedMemberId);
        // The flag is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(fadeOut ? (byte) 1 : (byte)  0);
    }

    @Override
    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public String getRemovedMemberId() {
        return removedMemberId;
    }

    @Override
    public int getViewType() {
        return DLRFastPassViewTypeConstants.SWIPE_REMOVE_MEMBER;
    }

    public static final Parcelable.Creator<DLRFastPassRemoveMemberViewModel> CREATOR = new Creator<DLRFastPassRemoveMemberViewModel>() {
        @Override
        public DLRFastPassRemoveMemberViewModel createFromParcel(Parcel source) {
            return new DLRFastPassRemoveMemberViewModel(source);
        }

        @Override
        public DLRFastPassRemoveMemberViewModel[] newArray(int size) {
            return new DLRFastPassRemoveMemberViewModel[size];
        }
    };
}
