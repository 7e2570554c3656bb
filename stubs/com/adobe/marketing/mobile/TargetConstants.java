/*
 * Stand-in for com.adobe.marketing.mobile.TargetConstants of the Adobe Experience Platform Target extension
 * 1.x (not served).
 */
package com.adobe.marketing.mobile;

final class TargetConstants {

	static final String LOG_TAG = "Target";

	private TargetConstants() {
	}
}
