package com.evtetec.pelretia.facialpass.service.manager;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;

/**
 * This class wraps the execution of http requests and exception handling.
 */
public class FacialPassManagerWrapper<Event extends ResponseEvent, Payload> {

    // Class of the event
    private final Class<Event> eventClass;

    // Executes the http request
    private final HttpExecutor<Payload> httpExecutor;

    public FacialPassManagerWrapper(Class<Event> eventClass, HttpExecutor<Payload> httpExecutor) {
        this.eventClass = eventClass;
        this.httpExecutor = httpExecutor;
    }

    public Event execute() {
        Event result = null;
        try {
            // Requires a public no-arg constructor. If creation fails, result stays null and null
            // is returned.
            result = eventClass.newInstance();
            result.setResult(httpExecutor.execute());
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
            // Only an already created event can carry the failure. The exception is attached and
            // the result is set to false.
            if (result != null) {
                result.setException(e);
                result.setResult(false);
            }
        }
        return result;
    }

    /**
     * The exactly method that executes the Http request
     */
    public interface HttpExecutor<Payload> {
        Payload execute() throws Exception;
    }
}
