/*
 * Stand-in for com.adobe.marketing.mobile.Target, the Adobe Target extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Target {

	private Target() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Target");
	}
}
