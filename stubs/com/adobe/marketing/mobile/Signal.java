/*
 * Stand-in for com.adobe.marketing.mobile.Signal, the Signal extension of Adobe Experience Platform Mobile SDK core 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Signal {

	private Signal() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Signal");
	}
}
