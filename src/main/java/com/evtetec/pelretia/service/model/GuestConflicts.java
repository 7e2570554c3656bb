/*
 * Pairs a guest identifier with that guest's conflicts; the list is stored and returned as given,
 * so later changes the caller makes to it show through getConflicts.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.List;

public class GuestConflicts implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String guestXid;
	private final List<Conflict> conflicts;

	public GuestConflicts(String guestXid, List<Conflict> conflicts) {
		this.guestXid = guestXid;
		this.conflicts = conflicts;
	}

	public String getGuestXid() {
		return guestXid;
	}

	public List<Conflict> getConflicts() {
		return conflicts;
	}

}
