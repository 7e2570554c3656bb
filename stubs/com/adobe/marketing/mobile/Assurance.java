/*
 * Stand-in for com.adobe.marketing.mobile.Assurance, the Adobe Experience Platform Assurance extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class Assurance {

	private Assurance() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Assurance");
	}
}
