/*
 * Checked exception that carries only a detail message, which is passed unchanged to Exception.
 */
package com.evtetec.pelretia.ticketsandpasses.exceptions;

public class ServiceException extends Exception {
    public ServiceException(final String detailMessage) {
        super(detailMessage);
    }
}
