/*
 * Stand-in for com.adobe.marketing.mobile.EventType of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): the type an event listener is registered for.
 */
package com.adobe.marketing.mobile;

final class EventType {

	final String name;

	EventType(final String name) {
		this.name = name;
	}
}
