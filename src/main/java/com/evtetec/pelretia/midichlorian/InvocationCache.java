package com.evtetec.pelretia.midichlorian;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

/**
 * The results of @Cacheable calls, one Guava LoadingCache per region, each built from the
 * region's CacheSpec the first time the region is filled. With refreshAfterWrite an old entry is
 * reloaded on the next read and kept if the reload fails.
 */
public class InvocationCache {

    private final SimpleInvocationCacheLoader cacheLoader;
    private final CacheSpec cacheSpec;
    private final ConcurrentMap<String, LoadingCache<Invocation, Object>> regions = new ConcurrentHashMap<>();

    public InvocationCache(SimpleInvocationCacheLoader cacheLoader, CacheSpec cacheSpec) {
        this.cacheLoader = cacheLoader;
        this.cacheSpec = cacheSpec;
    }

    /**
     * The cached result of the invocation, made and stored on a miss. Whatever the call throws is
     * rethrown as is and nothing is stored.
     */
    Object get(String region, Invocation invocation) throws Exception {
        try {
            return fromCache(region(region, invocation).get(invocation));
        } catch (ExecutionException | UncheckedExecutionException | ExecutionError e) {
            throw unwrap(e);
        }
    }

    /**
     * Makes the call without reading the cache, and stores the result in place of any cached one.
     */
    Object refresh(String region, Invocation invocation) throws Exception {
        Object result = cacheLoader.load(invocation);
        region(region, invocation).put(invocation, result);
        return fromCache(result);
    }

    /** Drops every entry of the region, if it has been filled. */
    void invalidate(String region) {
        LoadingCache<Invocation, Object> cache = regions.get(region);
        if (cache != null) {
            cache.invalidateAll();
        }
    }

    /** Drops every entry of every region. */
    public void invalidateAll() {
        for (LoadingCache<Invocation, Object> cache : regions.values()) {
            cache.invalidateAll();
        }
    }

    private LoadingCache<Invocation, Object> region(String region, Invocation invocation) {
        LoadingCache<Invocation, Object> cache = regions.get(region);
        if (cache == null) {
            Class<?> type = invocation.getMethod().getDeclaringClass();
            LoadingCache<Invocation, Object> created =
                    CacheBuilder.from(cacheSpec.getSpec(region, type)).build(cacheLoader);
            cache = regions.putIfAbsent(region, created);
            if (cache == null) {
                cache = created;
            }
        }
        return cache;
    }

    private static Object fromCache(Object value) {
        return value == SimpleInvocationCacheLoader.NULL_RESULT ? null : value;
    }

    private static Exception unwrap(Throwable wrapper) {
        Throwable cause = wrapper.getCause();
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        if (cause instanceof Exception) {
            return (Exception) cause;
        }
        return new RuntimeException(wrapper);
    }
}
