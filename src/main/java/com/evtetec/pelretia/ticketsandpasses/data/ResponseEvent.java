package com.evtetec.pelretia.ticketsandpasses.data;

/**
 * Outcome of a tickets and passes call posted on the bus: either a payload (success) or the failure that
 * stopped it. Each call declares its own subclass so listeners can tell the events apart.
 *
 * @param <T> the payload type
 */
public class ResponseEvent<T> {

    private T payload;
    private Throwable throwable;
    private boolean success;

    /**
     * Stores the payload and marks the event successful; a null payload is a success too.
     */
    public void setResult(T payload) {
        this.payload = payload;
        this.success = true;
    }

    /**
     * Records the failure; the event is no longer successful.
     */
    public void setException(Throwable throwable) {
        this.throwable = throwable;
        this.success = false;
    }

    /**
     * False until a result is set, so an event returned untouched is not a success.
     */
    public boolean isSuccess() {
        return success;
    }

    public T getPayload() {
        return payload;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
