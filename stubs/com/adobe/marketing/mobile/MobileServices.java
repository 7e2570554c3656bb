/*
 * Stand-in for com.adobe.marketing.mobile.MobileServices, the Adobe Mobile Services extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class MobileServices {

	private MobileServices() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("MobileServices");
	}
}
