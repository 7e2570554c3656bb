/*
 * Stand-in for com.caldenex.proximity.corelibrary.function.IBeaconEventNotifier of the caldenex proximity
 * (beacon) SDK core, which no file holds: receives the beacon registry's events.
 */
package com.caldenex.proximity.corelibrary.function;

import com.caldenex.proximity.corelibrary.model.CABeacon;

import java.util.Collection;

public interface IBeaconEventNotifier {
	/** The monitored beacons seen in one scan, possibly none. */
	void onScanBeacon(Collection<CABeacon> beacons);

	void onEnterBeacon(CABeacon beacon);

	void onExitBeacon(CABeacon beacon);

	void onChangeNearestBeacon(CABeacon beacon);
}
