/*
 * Stand-in for com.adobe.marketing.mobile.Campaign, the Adobe Campaign Standard extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Campaign {

	private Campaign() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Campaign");
	}
}
