package com.evtetec.pelretia.midichlorian;

/**
 * Implemented by the interfaces that ProxyFactory wraps. The proxy answers both methods itself;
 * implementations are never asked.
 *
 * @param <T> the interface itself
 */
public interface CacheContextModifier<T> {

    /**
     * A view of this proxy whose calls, and every proxied call they make on the same thread or
     * worker, skip cached results; fresh results still go into the cache.
     */
    T noCache();

    /**
     * A view of this proxy whose calls fill the caches but post no result events.
     */
    T preload();
}
