/*
 * Stand-in for com.caldenex.proximity.corelibrary.function.b, the beacon scanner of the caldenex proximity
 * (beacon) SDK core, which no file holds. It ranges all iBeacons with the AltBeacon library, using the parsers
 * and scan periods of BeaconScanConfig, and hands every ranging result to the registry.
 */
package com.caldenex.proximity.corelibrary.function;

import android.content.Context;

import com.caldenex.proximity.corelibrary.model.CABeacon;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class b {
	private final Context context;
	private final boolean background;
	private final Region region = new Region("caldenex-proximity", null, null, null);
	private a registry;
	private BeaconManager beaconManager;

	private final RangeNotifier rangeNotifier = new RangeNotifier() {
		@Override
		public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region r) {
			if (registry == null) {
				return;
			}
			List<CABeacon> scanned = new ArrayList<CABeacon>();
			for (Beacon beacon : beacons) {
				if (beacon.getIdentifiers().size() >= 3) {
					scanned.add(new CABeacon(beacon));
				}
			}
			registry.onScan(scanned);
		}
	};

	b(Context context, boolean background) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.background = background;
	}

	void a(a beaconRegistry) {
		registry = beaconRegistry;
	}

	/** Starts ranging. */
	void a() {
		if (beaconManager == null) {
			beaconManager = BeaconManager.getInstanceForApplication(context);
		}
		BeaconScanConfig config = BeaconScanConfig.getDefault();
		for (BeaconParser parser : config.getBeaconParsers()) {
			if (!beaconManager.getBeaconParsers().contains(parser)) {
				beaconManager.getBeaconParsers().add(parser);
			}
		}
		beaconManager.setForegroundScanPeriod(config.getForegroundScanPeriod());
		beaconManager.setForegroundBetweenScanPeriod(config.getForegroundBetweenScanPeriod());
		beaconManager.setBackgroundScanPeriod(config.getBackgroundScanPeriod());
		beaconManager.setBackgroundBetweenScanPeriod(config.getBackgroundBetweenScanPeriod());
		beaconManager.setBackgroundMode(background);
		beaconManager.removeRangeNotifier(rangeNotifier);
		beaconManager.addRangeNotifier(rangeNotifier);
		beaconManager.startRangingBeacons(region);
	}

	/** Stops ranging. */
	void b() {
		if (beaconManager != null) {
			beaconManager.stopRangingBeacons(region);
			beaconManager.removeRangeNotifier(rangeNotifier);
		}
	}
}
