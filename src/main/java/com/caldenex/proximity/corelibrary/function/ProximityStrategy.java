/*
 * Fixed table of named strategies, each holding entry, exit and nearest-change counts, filled once
 * when the class loads; getStrategy returns the shared instance, or null for an unknown name.
 */
package com.caldenex.proximity.corelibrary.function;

import java.util.Hashtable;

public class ProximityStrategy {
	private int beaconInCount;
	private int beaconOutCount;
	private int beaconNearestCount;

	private static Hashtable<String, ProximityStrategy> strategies = new Hashtable<String, ProximityStrategy>();
	static {
		ProximityStrategy strategy = new ProximityStrategy();
		strategy.beaconInCount = 1;
		strategy.beaconOutCount = 2;
		strategy.beaconNearestCount = 1;
		strategies.put("defaultstrategy1", strategy);
		
		// This strategy and defaultstrategy3 hold equal counts (2, 4, 2).
		strategy = new ProximityStrategy();
		strategy.beaconInCount = 2;
		strategy.beaconOutCount = 4;
		strategy.beaconNearestCount = 2;
		strategies.put("defaultstrategy2", strategy);
		
		strategy = new ProximityStrategy();
		strategy.beaconInCount = 2;
		strategy.beaconOutCount = 4;
		strategy.beaconNearestCount = 2;
		strategies.put("defaultstrategy3", strategy);
	}

	public static ProximityStrategy getStrategy(String strategyName) {
		// Hashtable rejects a null key, so a null name throws NullPointerException here.
		if (strategies.containsKey(strategyName)) {
			return strategies.get(strategyName);
		}
		else {
			return null;
		}
	}


	public int getBeaconInCount() {
		return beaconInCount;
	}

	public int getBeaconOutCount() {
		return beaconOutCount;
	}

	public int getBeaconNearestCount() {
		return beaconNearestCount;
	}
}
