package com.evtetec.pelretia.ticket_sales_base_lib;

/**
 * Outcome of a ticket sales call posted on the bus: {@link com.evtetec.pelretia.commons.ResponseEvent}
 * under this package's name.
 *
 * @param <T> the payload type
 */
public abstract class ResponseEvent<T> extends com.evtetec.pelretia.commons.ResponseEvent<T> {
}
