/*
 * Holds a user's identifiers, name and email in final fields and can be Java-serialized. The swid,
 * guid and email getters wrap possibly null fields in Optional. Identity covers only swid,
 * guestLocalId and guid, so name and email play no part in equals or hashCode.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.service.model.PersonName;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.Serializable;

class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final PersonName name;
	private final String swid;
	private final String email;
	private final String guestLocalId;
	private final String guid;
	
	UserData(String swid, PersonName name, String email, String guestLocalId, String guid) {
		this.name = name;
		this.swid = swid;
		this.email = email;
		this.guestLocalId = guestLocalId;
		this.guid = guid;
	}
	
	public Optional<String> getSwid() {
		return Optional.fromNullable(swid);
	}

	public Optional<String> getGuid() {
		return Optional.fromNullable(guid);
	}

	public Optional<String> getEmail() {
		return Optional.fromNullable(email);
	}

	public PersonName getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if (other != null && other instanceof UserData) {
			final UserData otherUserData = (UserData) other;
			// Objects.equal counts two nulls as equal, so two records whose three ids are all null
			// compare equal.
			boolean equalSwid = Objects.equal(swid, otherUserData.swid);
			boolean equalGuestLocalId = Objects.equal(guestLocalId, otherUserData.guestLocalId);
			boolean equalGuid = Objects.equal(guid, otherUserData.guid);

			if(equalGuestLocalId && equalSwid && equalGuid){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// This hash uses the same three fields as equals, so objects that compare equal always get
		// the same hash.
		return Objects.hashCode(swid, guestLocalId, guid);
	}

}
