/*
 * Read-only facade over a core beacon: every getter delegates to the wrapped object, and falls
 * back to an empty key, zero or a null UUID when nothing is wrapped.
 */
package com.caldenex.proximity.basic;

import com.caldenex.proximity.corelibrary.model.CABeacon;

public class CABasicBeacon {
	private CABeacon caBeacon;
	
	/**
	 * Lets the listeners wrap the core beacons they receive; the reference is stored, not copied.
	 */
	CABasicBeacon(CABeacon beacon) {
		caBeacon = beacon;
	}

	
	public CABasicBeacon(String uuid, int major, int minor) {
		caBeacon = new CABeacon(uuid, major, minor);
	}
	
	public CABasicBeacon(String uuid) {
		this(uuid, 0 ,0);
	}
	
	public String getKey() {
		return caBeacon == null ? "" : caBeacon.getKey();
	}
	
	public double getDistance() {
		return caBeacon == null ? 0 : caBeacon.getDistance();
	}
	
	public String getUuid() {
		return caBeacon == null ? null : caBeacon.getUuid();
	}
	
	public int getMajor() {
		return caBeacon == null ? 0 : caBeacon.getMajor();
	}
	
	public int getMinor() {
		return caBeacon == null ? 0 : caBeacon.getMinor();
	}
	
	public int getRssi() {
		return caBeacon == null ? 0 : caBeacon.getRssi();
	}
	
	CABeacon getInternalBeacon() {
		return caBeacon;
	}
}
