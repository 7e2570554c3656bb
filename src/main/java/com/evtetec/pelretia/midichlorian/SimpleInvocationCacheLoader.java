package com.evtetec.pelretia.midichlorian;

import com.google.common.cache.CacheLoader;

/**
 * Loads a cache entry by making the call itself. A null result is stored as NULL_RESULT, since
 * Guava caches hold no nulls.
 */
public class SimpleInvocationCacheLoader extends CacheLoader<Invocation, Object> {

    static final Object NULL_RESULT = new Object();

    public SimpleInvocationCacheLoader() {
    }

    @Override
    public Object load(Invocation invocation) throws Exception {
        Object result = invocation.proceed();
        return result == null ? NULL_RESULT : result;
    }
}
