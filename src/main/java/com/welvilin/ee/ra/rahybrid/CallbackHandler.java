package com.welvilin.ee.ra.rahybrid;

import com.welvilin.ee.ra.rahybrid.util.RAHybridLog;

/**
 * A handler for one web message name; failures are logged unless onError is overridden.
 */
public abstract class CallbackHandler<T> implements ICallbackHandler<T> {

    @Override
    public void onError(String name, Throwable throwable) {
        RAHybridLog.e("CallbackHandler", name + ": " + throwable);
    }
}
