/*
 * Wraps a Future as LiveData that emits one ResponseEvent, holding either the result or the
 * failure. A pool thread waits on the Future. The callback runs on that same thread through the
 * direct executor, so values are handed over with postValue rather than set directly.
 */
package com.evtetec.pelretia.commons.livedata;

import androidx.lifecycle.LiveData;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.JdkFutureAdapters;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Future;

/**
 * LiveData implementation for the Future Object.
 *
 * @param <T> generic type
 */
public class LiveDataFuture<T> extends LiveData<ResponseEvent<T>> {

    /**
     * @param future future object
     */
    public LiveDataFuture(Future<T> future) {
        Futures.addCallback(JdkFutureAdapters.listenInPoolThread(future), new FutureCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // An anonymous subclass is created because the event type is built inline here;
                // the result may be null.
                ResponseEvent responseEvent = new ResponseEvent<T>() {};
                responseEvent.setResult(result);
                postValue(responseEvent);
            }

            @Override
            public void onFailure(Throwable t) {
                ResponseEvent responseEvent = new ResponseEvent<T>() {};
                // Failures are not thrown to observers; they arrive as an event carrying the
                // exception.
                responseEvent.setException(t);
                postValue(responseEvent);
            }
        }, MoreExecutors.directExecutor());
    }
}
