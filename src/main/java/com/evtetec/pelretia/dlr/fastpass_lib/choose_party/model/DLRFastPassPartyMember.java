/*
 * Holds one party member's id, name, eligibility, ticket type, last park entered, next selection
 * time and two flags. It is written to and read from a Parcel field by field in a fixed order.
 * DLRFastPassPartyMemberModel.transform copies these values into the UI model.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;

import java.io.Serializable;
import java.util.Date;

public class DLRFastPassPartyMember implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean gxpEligible;
	private DLRFastPassTicketTypes ticketType;
	private FastPassParks lastParkEntered;
	private Date nextSelectionTime;
	private boolean isManagedPass;
	private boolean canRedeem;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeByte((byte) (gxpEligible ? 1 : 0));
		// ticketType must be non-null here, or getTicketType throws.
		out.writeString(ticketType.getTicketType());
		out.writeValue(lastParkEntered);
		// A missing time is written as 0, and the reader turns 0 back into null.
		if (nextSelectionTime != null) {
			out.writeLong(nextSelectionTime.getTime());
		} else {
			out.writeLong(0);
		}
		out.writeByte((byte) (isManagedPass ? 1 : 0));
		out.writeByte((byte) (canRedeem ? 1 : 0));
	}

	public static final Parcelable.Creator<DLRFastPassPartyMember> CREATOR = new Parcelable.Creator<DLRFastPassPartyMember>() {
		public DLRFastPassPartyMember createFromParcel(Parcel in) {
			return new DLRFastPassPartyMember(in);
		}

		public DLRFastPassPartyMember[] newArray(int size) {
			return new DLRFastPassPartyMember[size];
		}
	};

	protected DLRFastPassPartyMember(Parcel in) {
		id = in.readString();
		name = in.readString();
		gxpEligible = in.readByte() != 0;
		String pType = in.readString();
		// Any string other than "TICKET", including null, is read back as PASS.
		ticketType = DLRFastPassTicketTypes.TICKET.getTicketType().equals(pType) ? DLRFastPassTicketTypes.TICKET : DLRFastPassTicketTypes.PASS;
		lastParkEntered = (FastPassParks) in.readValue(FastPassParks.class.getClassLoader());
		long restime = in.readLong();
		// A time of exactly 0 ms cannot be told apart from a missing one, so it also comes back as
		// null.
		if (restime != 0) {
			nextSelectionTime = new Date(restime);
		}
		isManagedPass = in.readByte() != 0;
		canRedeem = in.readByte() != 0;
	}

	public boolean canRedeem() {
		return canRedeem;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isGxpEligible() {
		return gxpEligible;
	}

	public DLRFastPassTicketTypes getTicketType() {
		return ticketType;
	}

	public FastPassParks getLastParkEntered() {
		return lastParkEntered;
	}

	public Date getNextSelectionTime() {
		return nextSelectionTime;
	}

	public boolean managedPass() {
		return this.isManagedPass;
	}
}
