/*
 * Stand-in for com.adobe.marketing.mobile.Identity, the Identity extension of Adobe Experience Platform Mobile
 * SDK core 1.x (not served). Adobe's identity service cannot be had, so the Experience Cloud ID is made here:
 * 38 random digits, made once per process.
 */
package com.adobe.marketing.mobile;

import java.security.SecureRandom;

public final class Identity {

	private static String experienceCloudId;

	private Identity() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Identity");
	}

	public static void getExperienceCloudId(final AdobeCallback<String> callback) {
		if (callback == null) {
			return;
		}

		callback.call(ecid());
	}

	private static synchronized String ecid() {
		if (experienceCloudId == null) {
			final SecureRandom random = new SecureRandom();
			final StringBuilder digits = new StringBuilder();

			for (int i = 0; i < 38; i++) {
				digits.append(random.nextInt(10));
			}

			experienceCloudId = digits.toString();
		}

		return experienceCloudId;
	}
}
