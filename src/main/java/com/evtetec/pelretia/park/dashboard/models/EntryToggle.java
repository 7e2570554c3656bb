/*
 * Immutable wrapper around one boolean that says whether an entry is enabled.
 */
package com.evtetec.pelretia.park.dashboard.models;

public class EntryToggle {

	private boolean enableEntry;

	public EntryToggle(boolean enableEntry) {
		this.enableEntry = enableEntry;
	}

	public boolean isEnableEntry() {
		return enableEntry;
	}
}
