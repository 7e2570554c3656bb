package com.evtetec.pelretia.midichlorian;

/**
 * How proxied calls use the cache. A call made through noCache() or preload() sets the context
 * for the thread that runs it, so the proxied calls it makes in turn follow the same context.
 */
enum CacheContext {
    /** Cached results are used. */
    DEFAULT,
    /** Cached results are skipped and replaced by fresh ones. */
    NO_CACHE,
    /** Cached results are used and result events are not posted. */
    PRELOAD;

    private static final ThreadLocal<CacheContext> CURRENT = new ThreadLocal<CacheContext>() {
        @Override
        protected CacheContext initialValue() {
            return DEFAULT;
        }
    };

    static CacheContext current() {
        return CURRENT.get();
    }

    /**
     * The context a call runs in: the one its proxy was asked for, or else the one of the thread
     * making the call.
     */
    static CacheContext effective(CacheContext requested) {
        return requested != DEFAULT ? requested : current();
    }

    /** Sets the context for this thread and returns the one it replaces. */
    static CacheContext enter(CacheContext context) {
        CacheContext previous = CURRENT.get();
        CURRENT.set(context);
        return previous;
    }
}
