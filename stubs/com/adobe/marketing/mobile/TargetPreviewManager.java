/*
 * Stand-in for com.adobe.marketing.mobile.TargetPreviewManager of the Adobe Experience Platform Target
 * extension 1.x (not served). Target's preview server cannot be had, so no preview is ever fetched.
 */
package com.adobe.marketing.mobile;

class TargetPreviewManager {

	void fetchWebView() {
		Log.debug(TargetConstants.LOG_TAG, "Target preview is not available");
	}
}
