/*
 * Callback contract: onMessage delivers an action with typed data, onError reports a named
 * failure.
 */
package com.welvilin.ee.ra.rahybrid;

interface ICallbackHandler<T> {
    public void onMessage(String action, T data);

    public void onError(String name, Throwable throwable);
}
