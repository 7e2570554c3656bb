/*
 * Guest roles, each paired with the uppercase string returned by getGuestRole.
 */
package com.evtetec.pelretia.service.business;

public enum GuestRole {
	PARTICIPANT_GUEST_ROLE("PARTICIPANT"),
	OWNER_GUEST_ROLE("OWNER");
	
	private String role;
	
	private GuestRole(String role) {
		this.role = role;
	}
	
	public String getGuestRole() {
        return role;
    }
}
