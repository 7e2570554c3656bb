/*
 * Routes a content-request event to exactly one handler on the parent extension, trying them in a
 * fixed order: view prefetch flag, view notifications, request list, prefetch list,
 * location-displayed, location-clicked, and finally the preview restart deep link. Target
 * parameters are read once up front and passed to the mbox-based handlers. A branch that matches
 * returns at once. A ClassCastException during a list lookup is logged, and the next branch is
 * tried.
 */
package com.adobe.marketing.mobile;

import java.util.List;
import java.util.Map;

/**
 * Target Request Content Listener
 */
class TargetListenerRequestContent extends ModuleEventListener<TargetExtension> {
	// ========================================================================================
	// Constructor
	// ========================================================================================
	TargetListenerRequestContent(final TargetExtension extension, final EventType type, final EventSource source) {
		super(extension, type, source);
	}

	// ========================================================================================
	// override
	// ========================================================================================
	@Override
	public void hear(final Event event) {
		final EventData eventData = event.getData();

		if (eventData == null) {
			Log.trace(TargetConstants.LOG_TAG,
					"Failed to process REQUEST_CONTENT event (eventData was null)");
			return;
		}
		// Reads the nested "targetparams" map first and otherwise the flat parameter maps; the
		// result is null when neither has content. The two view branches below never use it.
		final TargetParameters targetParameters = TargetObject.deserializeParameters(eventData.asMapCopy());

		final boolean prefetch = eventData.optBoolean("shouldprefetchviews", false);

		if (prefetch) {
			parentModule.handleViewPrefetch(event);
			return;
		}

		try {
			Map<String, Object> map = eventData.toObjectMap();
			// A value that is not a List throws ClassCastException here, which is logged and falls
			// through to the request branch.
			List<Object> viewNotificationList = (List<Object>)map.get("viewnotifications");
			String deprecatedPropertyToken = eventData.optString("propertytoken", null);

			// An empty list counts as absent, so the event goes on to the later branches.
			if (viewNotificationList != null && !viewNotificationList.isEmpty()) {
				parentModule.handleViewNotifications(event, viewNotificationList, deprecatedPropertyToken);
				return;
			}
		} catch (ClassCastException e) {
			Log.debug(TargetConstants.LOG_TAG,
					"Failed to get view notifications list from event data, %s", e);
		}

		try {
			List<TargetRequest> requests = eventData.optTypedList("request", null, TargetRequest.VARIANT_SERIALIZER);
			if (requests != null) {
				parentModule.loadRequests(requests, targetParameters, event);
				return;
			}
		} catch (ClassCastException e) {
			Log.debug(TargetConstants.LOG_TAG,
					"Failed to get Target Request list from event data, %s", e);
		}

		try {
			final List<TargetPrefetch> prefetches = eventData.optTypedList("prefetch", null, TargetPrefetch.VARIANT_SERIALIZER);
			if (prefetches != null) {
				parentModule.handleMboxPrefetch(prefetches, targetParameters, event);
				return;
			}
		} catch (ClassCastException e) {
			Log.debug(TargetConstants.LOG_TAG,
					"Failed to get TargetExtension Prefetch list from event data, %s", e);
		}

		final boolean isLocationDisplayed = eventData.optBoolean("islocationdisplayed", false);
		if (isLocationDisplayed) {
			final List<String> mboxNames = eventData.optStringList("mboxnames", null);

			// A displayed flag without names ends handling here; the event does not fall through
			// to the click or deep-link checks.
			if (mboxNames == null || mboxNames.isEmpty()) {
				Log.error(TargetConstants.LOG_TAG, "MboxNames List is either null or empty");
				return;
			}

			parentModule.handleLocationsDisplayed(mboxNames, targetParameters, event);
			return;
		}

		final boolean isLocationClicked = eventData.optBoolean("islocationclicked", false);
		if (isLocationClicked) {
			final String mboxName = eventData.optString("mboxname", null);

			if (StringUtils.isNullOrEmpty(mboxName)) {
				Log.error(TargetConstants.LOG_TAG, "MboxName is either null or empty");
				return;
			}

			parentModule.handleLocationClicked(mboxName, targetParameters, event);
			return;
		}

		// Reached only when no branch above matched; an empty link is ignored.
		final String deepLink = eventData.optString("restartdeeplink", null);

		if (!StringUtils.isNullOrEmpty(deepLink)) {
			parentModule.setPreviewRestartDeepLink(deepLink);
		}

	}
}
