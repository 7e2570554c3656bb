/*
 * Describes a conflict for one guest: the guest's id, a message and an integer extra code. Gson
 * can fill it from JSON, and it can be copied through a Parcel. The reading constructor mirrors
 * writeToParcel's order.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DLRFastPassPartyMemberConflict implements Parcelable, Serializable{

	private static final long serialVersionUID = 1L;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (id, message, code) must match the Parcel constructor.
		dest.writeString(guestXid);
		dest.writeString(message);
		dest.writeInt(additionalMessage);
	}

	public DLRFastPassPartyMemberConflict(){

	}

	protected DLRFastPassPartyMemberConflict(Parcel in) {
		guestXid = in.readString();
		message = in.readString();
		additionalMessage = in.readInt();
	}

	public static final Creator<DLRFastPassPartyMemberConflict> CREATOR = new Creator<DLRFastPassPartyMemberConflict>() {
		@Override
		public DLRFastPassPartyMemberConflict createFromParcel(Parcel in) {
			return new DLRFastPassPartyMemberConflict(in);
		}

		@Override
		public DLRFastPassPartyMemberConflict[] newArray(int size) {
			return new DLRFastPassPartyMemberConflict[size];
		}
	};

	private String guestXid;
	private String message;
	/**
	 * Gson maps the JSON key "additionalMsg" to this field. No setter exists, so only Gson or a
	 * Parcel sets it.
	 */
	@SerializedName("additionalMsg")
	private int additionalMessage;

	public String getGuestXid() {
		return guestXid;
	}

	public void setGuestXid(String guestXid) {
		this.guestXid = guestXid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getAdditionalMessage() {
		return additionalMessage;
	}
}
