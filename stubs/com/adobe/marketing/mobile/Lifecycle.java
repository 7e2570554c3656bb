/*
 * Stand-in for com.adobe.marketing.mobile.Lifecycle, the Lifecycle extension of Adobe Experience Platform Mobile SDK core 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Lifecycle {

	private Lifecycle() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Lifecycle");
	}
}
