package com.evtetec.shdr.support_lib.remoteconfig;

/**
 * Result of a manager call posted to the UI: {@link com.evtetec.pelretia.commons.ResponseEvent} under this package's name. Each
 * call declares its own subclass so listeners can tell the events apart.
 */
public class ResponseEvent<T> extends com.evtetec.pelretia.commons.ResponseEvent<T> {
}
