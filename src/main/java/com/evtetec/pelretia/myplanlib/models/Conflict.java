/*
 * Pairs a conflict kind with the entitlement strings it concerns, filled by Gson; the JSON key
 * "message" feeds conflictType, so its value must equal a ConflictType constant name, and an
 * unknown value leaves the field null.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Conflict implements Serializable {

	private static final long serialVersionUID = 1L;
	private final List<String> entitlements;
	@SerializedName("message")
	private final ConflictType conflictType;

	public Conflict(final List<String> entitlements, final ConflictType conflictType) {
		this.entitlements = entitlements;
		this.conflictType = conflictType;
	}

	public ConflictType getConflictType() {
		return conflictType;
	}

	public List<String> getEntitlements() {
		return entitlements;
	}

}
