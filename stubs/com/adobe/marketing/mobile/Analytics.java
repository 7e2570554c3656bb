/*
 * Stand-in for com.adobe.marketing.mobile.Analytics, the Adobe Analytics extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Analytics {

	private Analytics() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Analytics");
	}
}
