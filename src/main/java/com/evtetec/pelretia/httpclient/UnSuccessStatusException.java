/*
 * Thrown for a non-success HTTP status. It carries the code, the reason phrase and the decoded
 * error payload.
 */
package com.evtetec.pelretia.httpclient;

import java.io.IOException;
import java.util.Locale;

public class UnSuccessStatusException extends IOException {
    private static final long serialVersionUID = 1L;
    private final int statusCode;
    private final String message;
    private final Object error;

    public UnSuccessStatusException(int statusCode, String message, Object error) {
        // Builds the message as, for example, 404 with "Not Found" giving "(404) Not Found".
        super(String.format(Locale.US, "(%s) %s", statusCode, message));
        this.statusCode = statusCode;
        this.message = message;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return message;
    }

    /**
     * @deprecated Use {@link #getServiceError()}
     *
     * @return the serial object or null if not a {@link ServerError} instance.
     */
    @Deprecated
    public ServerError getError() {
        // Returns null for a payload of any other class and for a null payload.
        return (error instanceof ServerError) ? (ServerError) error : null;
    }
    
    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    public <T> T getServiceError() {
        return (T) error;
    }
}
