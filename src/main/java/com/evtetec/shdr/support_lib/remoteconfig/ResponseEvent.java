package com.evtetec.shdr.support_lib.remoteconfig;

/**
 * Result of a manager call posted to the UI: either a payload (success) or the failure that
 * stopped it.
 */
public class ResponseEvent<T> {

    private T payload;
    private boolean success;
    private Throwable throwable;

    /**
     * Stores the payload and marks the event successful. A null payload is still a success.
     */
    public void setResult(T payload) {
        this.payload = payload;
        this.success = true;
    }

    /**
     * Sets only the outcome, leaving the payload as it was.
     */
    public void setResult(boolean success) {
        this.success = success;
    }

    /**
     * Records the failure; the event is no longer successful.
     */
    public void setException(Throwable throwable) {
        this.throwable = throwable;
        this.success = false;
    }

    public T getPayload() {
        return payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
