/*
 * Runs one request and packs either its payload or its failure into a new response event. The
 * event is created reflectively from the given class, so that class needs an accessible
 * no-argument constructor.
 */
package com.evtetec.pelretia.harmony_ui.service.manager;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;

public class HarmonyManagerWrapper<Event extends ResponseEvent, Payload> {

	private final Class<Event> eventClass;
	private final HttpExecutor<Payload> httpExecutor;

	public HarmonyManagerWrapper(Class<Event> eventClass,
			HttpExecutor<Payload> httpExecutor) {
		this.eventClass = eventClass;
		this.httpExecutor = httpExecutor;
	}

	public interface HttpExecutor<Payload> {
		Payload execute() throws Exception;
	}

	public Event execute() {

		Event event = null;

		// If newInstance itself throws, event stays null: the exception is still handled, but null
		// is returned in place of an event.
		try {
			event = eventClass.newInstance();
			event.setResult(httpExecutor.execute());

		} catch (Exception e) {
			ExceptionHandler.normal(e).handleException();
			if (event != null) {
				event.setException(e);
				event.setResult(false);
			}
		}

		return event;
	}

}
