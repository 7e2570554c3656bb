/*
 * Stand-in for com.adobe.marketing.mobile.UserProfile, the Adobe Experience Platform User Profile extension 1.x (not served): registration only.
 */
package com.adobe.marketing.mobile;

public final class UserProfile {

	private UserProfile() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("UserProfile");
	}
}
