/*
 * Fans core beacon events out to the registered notifiers, wrapping each core beacon in a
 * CABasicBeacon first. Notifiers are added and removed through the manager's addEventNotifier and
 * removeEventNotifier.
 */
package com.caldenex.proximity.basic;

import com.caldenex.proximity.corelibrary.function.IBeaconEventNotifier;
import com.caldenex.proximity.corelibrary.model.CABeacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class GeneralBeaconEventListener implements IBeaconEventNotifier {
	
	/**
	 * Copy-on-write, so a notifier may add or remove listeners during a callback; iteration
	 * continues over the snapshot taken when it began.
	 */
	private List<IBasicProximityEventListener> proximityEventListeners = new CopyOnWriteArrayList<IBasicProximityEventListener>();

	@Override
	public void onScanBeacon(Collection<CABeacon> beacons) {
		// One wrapped list is built per scan and shared by every notifier, whereas enter, exit and
		// nearest events wrap the beacon anew for each notifier.
		List<CABasicBeacon> basicBeacons = new ArrayList<CABasicBeacon>();
		for (CABeacon beacon : beacons) {
			basicBeacons.add(new CABasicBeacon(beacon));
		}
		for (IBasicProximityEventListener listener : proximityEventListeners) {
			listener.onScanBeacon(basicBeacons);
		}	
	}

	@Override
	public void onEnterBeacon(CABeacon beacon) {
		for (IBasicProximityEventListener listener : proximityEventListeners) {
			listener.onEnterBeacon(new CABasicBeacon(beacon));
		}	
	}

	@Override
	public void onExitBeacon(CABeacon beacon) {
		for (IBasicProximityEventListener listener : proximityEventListeners) {
			listener.onExitBeacon(new CABasicBeacon(beacon));
		}
	}

	@Override
	public void onChangeNearestBeacon(CABeacon beacon) {
		for (IBasicProximityEventListener listener : proximityEventListeners) {
			listener.onChangeNearestBeacon(new CABasicBeacon(beacon));
		}	

	}

	public void addProximityEventListener(IBasicProximityEventListener listener) {
		proximityEventListeners.add(listener);
	}
	
	public void removeProximityEventListener(IBasicProximityEventListener listener) {
		proximityEventListeners.remove(listener);
	}

}
