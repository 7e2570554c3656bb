/*
 * A common read-only view of any held ticket or pass. It is both parcelable and serializable, and
 * getType tells callers which concrete kind they have.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcelable;

import java.io.Serializable;

public interface Entitlement extends Parcelable, Serializable {

	public static enum Type {
		ANNUAL_PASS, TICKET, DATED_THEME_TICKET, THEATRE_TICKET, TICKET_ORDER
	}

	String getOwnerFullName();

	String getAvatarImageUrl();

	String getValidityEndDate();

	String getEntitlementName();

	String getBarcode();

	Entitlement.Type getType();

	String getDate();
}
