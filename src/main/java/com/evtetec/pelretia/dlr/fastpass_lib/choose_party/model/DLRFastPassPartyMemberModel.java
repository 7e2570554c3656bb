/*
 * Extends the shared party member model with DLR fields: ticket type, last park entered, next
 * selection time, a managed-pass flag and a redeem flag. transform builds one of these from each
 * DLRFastPassPartyMember and sets its uncapped flag from an id list. writeToParcel writes the base
 * fields and then the DLR fields. createPartyMemberModel reads them back in the same order, and
 * both creators use it. getDisplayString and getIdForAccessibility derive labels from the full
 * name and the last four characters of the id.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;

public class DLRFastPassPartyMemberModel extends FastPassPartyMemberModel {

	private DLRFastPassTicketTypes ticketType;
	private FastPassParks lastParkEntered;
	private Date nextSelectionTime;
	private boolean isManagedPass;
	private boolean canRedeem;

	public DLRFastPassPartyMemberModel(String id, String name, boolean isGxpEligible, DLRFastPassTicketTypes ticketType,
									   FastPassParks lastParkEntered, Date nextSelectionTime, boolean isManagedPass, boolean canRedeem) {
		// Passes the name as the third argument and fixed values for the rest, then sets the full
		// name to the same name.
		super(id, "", name, "", 0, null, isGxpEligible, false);
		this.ticketType = ticketType;
		this.lastParkEntered = lastParkEntered;
		this.nextSelectionTime = nextSelectionTime;
		super.setFullName(name);
		this.isManagedPass = isManagedPass;
		this.canRedeem = canRedeem;
	}

	protected DLRFastPassPartyMemberModel(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null ticket type is written as TICKET, matching what getTicketType reports.
		if (ticketType != null) {
			dest.writeString(ticketType.getTicketType());
		} else {
			dest.writeString(DLRFastPassTicketTypes.TICKET.getTicketType());
		}
		dest.writeValue(lastParkEntered);
		if (nextSelectionTime != null) {
			dest.writeLong(nextSelectionTime.getTime());
		} else {
			dest.writeLong(0);
		}
		dest.writeByte(canRedeem ? (byte) 1 : (byte) 0);
	}

	public DLRFastPassTicketTypes getTicketType() {
		// A missing ticket type is stored as TICKET on first read, so later calls and
		// writeToParcel agree.
		if (ticketType == null) {
			setTicketType(DLRFastPassTicketTypes.TICKET);
		}
		return ticketType;
	}

	private void setTicketType(DLRFastPassTicketTypes ticketType) {
		this.ticketType = ticketType;
	}

	public void setCanRedeem(boolean canRedeem) {
		this.canRedeem = canRedeem;
	}

	public FastPassParks getLastParkEntered() {
		return lastParkEntered;
	}

	private void setLastParkEntered(FastPassParks lastParkEntered) {
		this.lastParkEntered = lastParkEntered;
	}

	public Date getNextSelectionTime() {
		return nextSelectionTime;
	}

	private void setNextSelectionTime(Date nextSelectionTime) {
		this.nextSelectionTime = nextSelectionTime;
	}

	public String getDisplayString(Resources resources) {
		String fullName = getFullName();
		// The name is kept only if it matches the regular expression in the dlr_fp_valid_name
		// resource; otherwise the dlr_fp_default_name string is used.
		if (fullName == null || !fullName.matches(resources.getString(R.string.dlr_fp_valid_name))) {
			fullName = resources.getString(R.string.dlr_fp_default_name);
		}
		// Appends a space and the id's last four characters: id "AB123456" gives "name 3456". An
		// id shorter than four characters makes substring throw.
		return fullName.concat(" " + getId().substring(getId().length() - 4, getId().length()));
	}

	public String getIdForAccessibility() {
		// replace("", " ") puts a space before, between and after each character, so "3456"
		// becomes " 3 4 5 6 ".
		return getId().substring(getId().length() - 4, getId().length()).replace("", " ");
	}

	public static final Parcelable.Creator<DLRFastPassPartyMemberModel> CREATOR = new Parcelable.Creator<DLRFastPassPartyMemberModel>() {
		public DLRFastPassPartyMemberModel createFromParcel(Parcel in) {
			return createPartyMemberModel(in);
		}

		public DLRFastPassPartyMemberModel[] newArray(int size) {
			return new DLRFastPassPartyMemberModel[size];
		}
	};


	/**
	 * Same reading as CREATOR, but typed as the base model creator so code that works with the
	 * superclass can use it.
	 */
	public final static Parcelable.Creator<FastPassPartyMemberModel> COMPATIBILITY_CREATOR = new Parcelable.Creator<FastPassPartyMemberModel>() {
		public FastPassPartyMemberModel createFromParcel(Parcel in) {
			return createPartyMemberModel(in);
		}

		public FastPassPartyMemberModel[] newArray(int size) {
			return new DLRFastPassPartyMemberModel[size];
		}
	};


	private static DLRFastPassPartyMemberModel createPartyMemberModel(Parcel input){
		// The Parcel constructor reads the base fields first, then the DLR fields follow in the
		// order writeToParcel wrote them.
		DLRFastPassPartyMemberModel model = new DLRFastPassPartyMemberModel(input);
		String pType = input.readString();
		// Any string other than "TICKET" is read back as PASS.
		model.setTicketType(DLRFastPassTicketTypes.TICKET.getTicketType().equals(pType) ? DLRFastPassTicketTypes.TICKET : DLRFastPassTicketTypes.PASS);
		model.setLastParkEntered((FastPassParks) input.readValue(FastPassParks.class.getClassLoader()));
		Long restime = input.readLong();
		// Writing stored a missing time as 0, so 0 becomes null again.
		model.setNextSelectionTime(restime == 0 ? null : new Date(restime));
		model.canRedeem = input.readByte() != 0;
		return model;
	}


	/**
	 * Returns a function for FluentIterable.transform. A null input throws, and a null name
	 * becomes "".
	 */
	public static Function<? super DLRFastPassPartyMember, DLRFastPassPartyMemberModel> transform(final List<String> uncappedGuestsIds){
		return new Function<DLRFastPassPartyMember, DLRFastPassPartyMemberModel>() {
			@Override
			public DLRFastPassPartyMemberModel apply(DLRFastPassPartyMember input) {
				Preconditions.checkNotNull(input);
				String name = input.getName();
				if (name == null) {
					name = "";
				}
				DLRFastPassPartyMemberModel model = new DLRFastPassPartyMemberModel(input.getId(), name, input.isGxpEligible(),
						input.getTicketType(), input.getLastParkEntered(), input.getNextSelectionTime(), input.managedPass(), input.canRedeem());
				// With the id list ["a","b"], a member with id "b" is uncapped and one with id "c"
				// is not; a null list marks every member not uncapped.
				if (uncappedGuestsIds != null) {
					boolean uncapped = uncappedGuestsIds.contains(input.getId());
					model.setUncapped(uncapped);
				} else {
					model.setUncapped(false);
				}

				return model;
			}
		};
	}
}
