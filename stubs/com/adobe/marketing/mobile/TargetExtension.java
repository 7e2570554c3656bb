/*
 * Stand-in for com.adobe.marketing.mobile.TargetExtension of the Adobe Experience Platform Target extension
 * 1.x (not served): the module the in-tree Target listeners hand their events to. Target's delivery servers
 * cannot be had, so no content is ever fetched: a content request is answered with its default content,
 * prefetches and notifications are only logged. The third-party id and the preview restart deep link are
 * kept in memory.
 */
package com.adobe.marketing.mobile;

import java.util.List;

class TargetExtension {

	private String thirdPartyId;
	private String previewRestartDeepLink;

	TargetExtension() {
	}

	void handleViewPrefetch(final Event event) {
		Log.debug(TargetConstants.LOG_TAG, "View prefetch is not available");
	}

	void handleViewNotifications(final Event event, final List<Object> viewNotifications, final String propertyToken) {
		Log.debug(TargetConstants.LOG_TAG, "Dropped %d view notifications", viewNotifications.size());
	}

	/**
	 * Each request's callback gets the request's default content.
	 */
	void loadRequests(final List<TargetRequest> requests, final TargetParameters parameters, final Event event) {
		for (final TargetRequest request : requests) {
			if (request != null && request.getContentCallback() != null) {
				request.getContentCallback().call(request.getDefaultContent());
			}
		}
	}

	void handleMboxPrefetch(final List<TargetPrefetch> prefetches, final TargetParameters parameters, final Event event) {
		Log.debug(TargetConstants.LOG_TAG, "Mbox prefetch is not available (%d mboxes)", prefetches.size());
	}

	void handleLocationsDisplayed(final List<String> mboxNames, final TargetParameters parameters, final Event event) {
		Log.debug(TargetConstants.LOG_TAG, "Locations displayed: %s", mboxNames);
	}

	void handleLocationClicked(final String mboxName, final TargetParameters parameters, final Event event) {
		Log.debug(TargetConstants.LOG_TAG, "Location clicked: %s", mboxName);
	}

	synchronized void setPreviewRestartDeepLink(final String deepLink) {
		previewRestartDeepLink = deepLink;
	}

	synchronized void setThirdPartyId(final int eventNumber, final String id) {
		thirdPartyId = id;
	}

	void processIdentityRequest(final String responsePairId) {
		Log.debug(TargetConstants.LOG_TAG, "Identity request %s: third party id %s", responsePairId, thirdPartyId);
	}

	synchronized void resetIdentity(final int eventNumber, final String responsePairId) {
		thirdPartyId = null;
	}

	void clearPrefetchCache() {
		Log.debug(TargetConstants.LOG_TAG, "Prefetch cache cleared");
	}
}
