/*
 * Stand-in for com.adobe.marketing.mobile.EventSource of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): the source an event listener is registered for.
 */
package com.adobe.marketing.mobile;

final class EventSource {

	final String name;

	EventSource(final String name) {
		this.name = name;
	}
}
