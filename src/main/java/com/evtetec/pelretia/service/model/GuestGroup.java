/*
 * Fixed set of three guest group constants.
 */
package com.evtetec.pelretia.service.model;

public enum GuestGroup {
	DLR,
	WDW,
	SHDR
}
