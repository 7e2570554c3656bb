/*
 * Stand-in for com.adobe.marketing.mobile.Event of Adobe Experience Platform Mobile SDK core 1.x (not served):
 * an event of the SDK's event hub with its data, its number and the id pairing a request with its response.
 */
package com.adobe.marketing.mobile;

class Event {

	private final EventData data;
	private final int eventNumber;
	private final String responsePairID;

	Event(final EventData data, final int eventNumber, final String responsePairID) {
		this.data = data;
		this.eventNumber = eventNumber;
		this.responsePairID = responsePairID;
	}

	EventData getData() {
		return data;
	}

	int getEventNumber() {
		return eventNumber;
	}

	String getResponsePairID() {
		return responsePairID;
	}
}
