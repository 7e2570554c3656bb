/*
 * Handles reset-request events by checking two independent flags. "resetexperience" resets
 * identity, tagged with the event number and response pair ID. "clearcache" clears the prefetch
 * cache.
 */
package com.adobe.marketing.mobile;

/**
 * Target Request Reset Listener
 */
class TargetListenerRequestReset extends ModuleEventListener<TargetExtension>  {

	// ========================================================================================
	// Constructor
	// ========================================================================================
	TargetListenerRequestReset(final TargetExtension extension, final EventType type, final EventSource source) { super(extension, type, source); }

	// ========================================================================================
	// override
	// ========================================================================================
	@Override
	public void hear(final Event event) {

		// A reset of the experience is requested
		if (event.getData().optBoolean("resetexperience", false)) {
			parentModule.resetIdentity(event.getEventNumber(), event.getResponsePairID());
		}

		// Not an else branch: when both flags are true, the identity reset runs first and then the
		// cache clear.
		if (event.getData().optBoolean("clearcache", false)) {
			parentModule.clearPrefetchCache();
		}
	}

}
