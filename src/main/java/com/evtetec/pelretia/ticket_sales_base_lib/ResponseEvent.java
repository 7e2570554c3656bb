package com.evtetec.pelretia.ticket_sales_base_lib;

/**
 * Outcome of a ticket sales call posted on the bus. Ticket sales listeners read the failure
 * through getThrowable.
 *
 * @param <T> the payload type
 */
public abstract class ResponseEvent<T> extends com.evtetec.pelretia.commons.ResponseEvent<T> {

    public Throwable getThrowable() {
        return getException();
    }
}
