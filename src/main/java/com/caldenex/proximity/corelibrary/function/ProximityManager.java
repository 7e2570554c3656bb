package com.caldenex.proximity.corelibrary.function;

import android.content.Context;

import com.caldenex.proximity.corelibrary.model.CABeacon;

/**
 * Core class for proximity library
 *
 */
public class ProximityManager {
	
	private a beaconRegistry;
	private b scanner;
	
	/**
	 * Setup ProximityManager with ProximitySetting
	 * @param context Android context
	 * @param setting a setting for Proximity
	 */
	public void setup(Context context, ProximitySetting setting) {
		 // Calling setup again replaces both objects. Notifiers registered on the previous
		 // registry are not carried over.
		 beaconRegistry = new a();
		 beaconRegistry.a(setting);
		scanner = new b(context, setting.isBackground());
		scanner.a(beaconRegistry);		
	}
	
	/**
	 * Start monitoring beacon event
	 */
	public void startMonitoring() {
		// Before setup this only logs and does nothing, as stopMonitoring and addBeaconEventLister
		// also do.
		if (scanner != null) {
			scanner.a();
		} else {
			com.caldenex.proximity.corelibrary.a.c.a("ProximityManager is used before setup");
		}
	}
	
	/**
	 * Stop monitoring beacon event
	 */
	public void stopMonitoring() {
		if (scanner != null) {
			scanner.b();
		} else {
			com.caldenex.proximity.corelibrary.a.c.a("ProximityManager is used before setup");
		}
	}
	
	/**
	 * Register a beacon to be monitored.
	 * @param beacon
	 * @return TRUE when the beacon added successfully，else FALSE
	 */
	public boolean addMonitoredBeacon(CABeacon beacon) {
		// Unlike the methods above, this one and removeMonitoredBeacon have no null guard, so
		// setup must come first.
		return beaconRegistry.a(beacon);
		
	}

	/**
	 * remove beacon，return TRUE when find and remove the beacon from beacon Manager，else FALSE
	 * @param beacon
	 */
	public boolean removeMonitoredBeacon(CABeacon beacon) {
		return beaconRegistry.b(beacon);
	}
	
	/**
	 * Add notifier to receive the event.
	 * @param notifier
	 */
	public void addBeaconEventLister(IBeaconEventNotifier notifier) {
		if (beaconRegistry != null) {
			beaconRegistry.a(notifier);
		} else {
			com.caldenex.proximity.corelibrary.a.c.a("ProximityManager is used before setup");			
		}
	}
	
}
