/*
 * Unchecked exception, so it needs no throws clause; optionally carries message and cause.
 */
package com.evtetec.pelretia.httpclient.authentication;

public class InterruptedThreadException extends RuntimeException {
	private static final long serialVersionUID = 1L;

    public InterruptedThreadException() {
    }

    public InterruptedThreadException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
