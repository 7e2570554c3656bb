/*
 * Stand-in for com.caldenex.proximity.corelibrary.function.a, the beacon registry of the caldenex proximity
 * (beacon) SDK core, which no file holds. It keeps the monitored beacons and turns each scan into events with
 * the counts of the named ProximityStrategy: a beacon is entered after beaconInCount scans in a row that see
 * it, exited after beaconOutCount scans in a row that miss it, and becomes the nearest one after being the
 * closest for beaconNearestCount scans in a row. A scanned beacon matches a monitored one by key, or by UUID
 * alone when onlyUUID is set or the monitored beacon has major and minor 0; with ignoreFar, beacons farther
 * than FAR_DISTANCE metres count as not seen.
 */
package com.caldenex.proximity.corelibrary.function;

import com.caldenex.proximity.corelibrary.model.CABeacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class a {
	static final double FAR_DISTANCE = 3.0;

	private final Map<String, CABeacon> monitored = new LinkedHashMap<String, CABeacon>();
	private final List<IBeaconEventNotifier> notifiers = new CopyOnWriteArrayList<IBeaconEventNotifier>();
	private final Map<String, Integer> inCounts = new HashMap<String, Integer>();
	private final Map<String, Integer> outCounts = new HashMap<String, Integer>();
	private final Map<String, CABeacon> entered = new LinkedHashMap<String, CABeacon>();
	private ProximitySetting setting = new ProximitySetting();
	private int beaconInCount = 1;
	private int beaconOutCount = 1;
	private int beaconNearestCount = 1;
	private String nearestKey;
	private String nearestCandidateKey;
	private int nearestCandidateCount;

	synchronized void a(ProximitySetting proximitySetting) {
		setting = proximitySetting;
		ProximityStrategy strategy = proximitySetting.getStrategyName() == null
				? null : ProximityStrategy.getStrategy(proximitySetting.getStrategyName());
		if (strategy != null) {
			beaconInCount = strategy.getBeaconInCount();
			beaconOutCount = strategy.getBeaconOutCount();
			beaconNearestCount = strategy.getBeaconNearestCount();
		}
	}

	/** False for null or for a beacon already monitored. */
	synchronized boolean a(CABeacon beacon) {
		if (beacon == null || monitored.containsKey(beacon.getKey())) {
			return false;
		}
		monitored.put(beacon.getKey(), beacon);
		return true;
	}

	synchronized boolean b(CABeacon beacon) {
		return beacon != null && monitored.remove(beacon.getKey()) != null;
	}

	void a(IBeaconEventNotifier notifier) {
		if (notifier != null) {
			notifiers.add(notifier);
		}
	}

	/** Handles the beacons of one scan. */
	void onScan(Collection<CABeacon> scanned) {
		List<CABeacon> seen = new ArrayList<CABeacon>();
		List<CABeacon> enters = new ArrayList<CABeacon>();
		List<CABeacon> exits = new ArrayList<CABeacon>();
		CABeacon nearestChange = null;

		synchronized (this) {
			for (CABeacon beacon : scanned) {
				if (isMonitored(beacon) && !(setting.isHasIgnoreFar() && beacon.getDistance() > FAR_DISTANCE)) {
					seen.add(beacon);
				}
			}

			Map<String, CABeacon> seenByKey = new LinkedHashMap<String, CABeacon>();
			for (CABeacon beacon : seen) {
				seenByKey.put(beacon.getKey(), beacon);
			}

			for (CABeacon beacon : seenByKey.values()) {
				String key = beacon.getKey();
				outCounts.remove(key);
				int count = increment(inCounts, key);
				if (!entered.containsKey(key) && count >= beaconInCount) {
					entered.put(key, beacon);
					enters.add(beacon);
				} else if (entered.containsKey(key)) {
					entered.put(key, beacon);
				}
			}

			inCounts.keySet().retainAll(seenByKey.keySet());

			Iterator<Map.Entry<String, CABeacon>> it = entered.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, CABeacon> entry = it.next();
				if (seenByKey.containsKey(entry.getKey())) {
					continue;
				}
				if (increment(outCounts, entry.getKey()) >= beaconOutCount) {
					outCounts.remove(entry.getKey());
					exits.add(entry.getValue());
					it.remove();
					if (entry.getKey().equals(nearestKey)) {
						nearestKey = null;
					}
				}
			}

			CABeacon closest = null;
			for (CABeacon beacon : seenByKey.values()) {
				if (entered.containsKey(beacon.getKey()) && (closest == null || beacon.getDistance() < closest.getDistance())) {
					closest = beacon;
				}
			}
			if (closest == null || closest.getKey().equals(nearestKey)) {
				nearestCandidateKey = null;
				nearestCandidateCount = 0;
			} else {
				if (!closest.getKey().equals(nearestCandidateKey)) {
					nearestCandidateKey = closest.getKey();
					nearestCandidateCount = 0;
				}
				if (++nearestCandidateCount >= beaconNearestCount) {
					nearestKey = closest.getKey();
					nearestCandidateKey = null;
					nearestCandidateCount = 0;
					nearestChange = closest;
				}
			}
		}

		for (IBeaconEventNotifier notifier : notifiers) {
			notifier.onScanBeacon(seen);
			for (CABeacon beacon : enters) {
				notifier.onEnterBeacon(beacon);
			}
			for (CABeacon beacon : exits) {
				notifier.onExitBeacon(beacon);
			}
			if (nearestChange != null) {
				notifier.onChangeNearestBeacon(nearestChange);
			}
		}
	}

	private boolean isMonitored(CABeacon beacon) {
		if (monitored.containsKey(beacon.getKey())) {
			return true;
		}
		for (CABeacon candidate : monitored.values()) {
			if ((setting.isOnlyUUID() || candidate.onlyContainUUID())
					&& candidate.getUuid().equalsIgnoreCase(beacon.getUuid())) {
				return true;
			}
		}
		return false;
	}

	private static int increment(Map<String, Integer> counts, String key) {
		Integer count = counts.get(key);
		int next = count == null ? 1 : count + 1;
		counts.put(key, next);
		return next;
	}
}
