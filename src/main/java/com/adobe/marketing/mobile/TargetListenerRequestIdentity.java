/*
 * Routes identity-request events in one of two ways. A "thirdpartyid" key sets the third-party id,
 * tagged with the event number. Otherwise an identity lookup starts with the event's response pair
 * ID, so the reply can be matched to the requester. Events without data are logged and dropped.
 */
package com.adobe.marketing.mobile;

/**
 * Target Request Identity Listener
 */
class TargetListenerRequestIdentity extends ModuleEventListener<TargetExtension> {

	// ========================================================================================
	// Constructor
	// ========================================================================================
	TargetListenerRequestIdentity(final TargetExtension extension, final EventType type, final EventSource source) {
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
					"Failed to process REQUEST_IDENTITY event (eventData was null)");
			return;
		}

		// The key's presence alone picks this branch, so the setter can receive null.
		if(eventData.containsKey("thirdpartyid")) { // Third party id case.
			final String thirdPartyId = eventData.optString("thirdpartyid", null);
			parentModule.setThirdPartyId(event.getEventNumber(), thirdPartyId);
		} else {
			parentModule.processIdentityRequest(event.getResponsePairID());
		}
	}
}
