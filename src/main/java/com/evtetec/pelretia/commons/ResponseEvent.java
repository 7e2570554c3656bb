package com.evtetec.pelretia.commons;

/**
 * Outcome of an asynchronous call, posted on the bus: either a payload or the failure. Each call
 * declares its own subclass so listeners can tell the events apart.
 *
 * @param <T> the payload type
 */
public abstract class ResponseEvent<T> {

    private T payload;
    private Throwable throwable;
    private boolean success;

    /**
     * Sets the payload and marks the event successful; a null payload is a success too.
     */
    public void setResult(T payload) {
        this.payload = payload;
        this.success = true;
    }

    /**
     * Marks the event successful or failed without a payload.
     */
    public void setResult(boolean success) {
        this.success = success;
    }

    /**
     * Marks the event failed with the given cause.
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

    public T getResult() {
        return payload;
    }

    public Throwable getException() {
        return throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
