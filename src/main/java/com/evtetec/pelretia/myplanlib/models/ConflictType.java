package com.evtetec.pelretia.myplanlib.models;

/**
 * Conflict parses these from JSON by constant name. Renaming or removing a constant changes which
 * server values are recognised.
 */
public enum ConflictType {
	// There are no valid entitlements available & none can be booked
	NO_TICKET,

	// There are no valid entitlements that allow FP-booking activity
	NOT_ELIGIBLE,

	// Master party one or more members is of inappropriate age to be
	// assigned an entitlement
	INAPPROPRIATE_AGE,

	// Booking is out of validity window & cannot be fixed through any
	// corrective action - unmatched experience
	NOT_IN_WINDOW,

	// Master party contains a full mix of both eligible & ineligible
	// individuals child & adult
	SOME_MEMBERS_INELIGIBLE,

	//FP usage has hit the limit permitted, unless some can be refunded
	FP_LIMIT_REACHED,

	// User does not have any authorization to perform the activity
	NO_PERMISSION,

	// Day Ticket is valid for Park Hopper access in different park to the one supplied
	PARK_HOPPER,

	//Cannot add experience to plan as the user has reached daily FastPass limit.
    DAILY_LIMIT_REACHED,

	// Entitlement overlap only allows one group or one standby entitlement to be assigned
    ENTITLEMENT_OVERLAP,

    // If there is no valid entitlement/ticket
    INVALID_PARK_ADMISSION,

	//Cannot Add to plan as there is a conflicting experience
	EXISTING_EXPERIENCE,

	//Cannot Add to plan as the FP tier maximum has been reached
	FP_TIER_MAX_REACHED,

	//Cannot book as booking is blocked for this account
	BLOCKLIST,

	//No conflict
	NONE
}
