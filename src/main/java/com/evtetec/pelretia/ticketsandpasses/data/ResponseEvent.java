package com.evtetec.pelretia.ticketsandpasses.data;

/**
 * Outcome of a tickets and passes call posted on the bus: {@link com.evtetec.pelretia.commons.ResponseEvent} under this package's name. Each
 * call declares its own subclass so listeners can tell the events apart.
 */
public class ResponseEvent<T> extends com.evtetec.pelretia.commons.ResponseEvent<T> {
}
