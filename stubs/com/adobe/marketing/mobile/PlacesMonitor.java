/*
 * Stand-in for com.adobe.marketing.mobile.PlacesMonitor of the Adobe Experience Platform Places Monitor
 * extension 1.x (not served): registration and start only.
 */
package com.adobe.marketing.mobile;

public final class PlacesMonitor {

	private PlacesMonitor() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("PlacesMonitor");
	}

	public static void start() {
		Log.debug("PlacesMonitor", "Monitoring started");
	}
}
