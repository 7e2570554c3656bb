/*
 * Callbacks an app implements to receive beacon scan, enter, exit, nearest-change and error events
 * from the manager.
 */
package com.caldenex.proximity.basic;

import java.util.Collection;

public interface IBasicProximityEventListener {
	void onScanBeacon(Collection<CABasicBeacon> beacons);
	void onEnterBeacon(CABasicBeacon beacon);
	void onExitBeacon(CABasicBeacon beacon);
	void onChangeNearestBeacon(CABasicBeacon beacon);
	void onError(Throwable exception);
}
