/*
 * Stand-in for com.adobe.marketing.mobile.UIService of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): only the listener of the floating (preview) button.
 */
package com.adobe.marketing.mobile;

interface UIService {

	interface FloatingButtonListener {
		void onTapDetected();

		void onPanDetected();
	}
}
