/*
 * Stand-in for com.adobe.marketing.mobile.ModuleEventListener of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): an event listener bound to the module (extension) that owns it.
 */
package com.adobe.marketing.mobile;

abstract class ModuleEventListener<T> {

	protected final T parentModule;
	protected final EventType type;
	protected final EventSource source;

	ModuleEventListener(final T module, final EventType type, final EventSource source) {
		this.parentModule = module;
		this.type = type;
		this.source = source;
	}

	public abstract void hear(Event event);
}
