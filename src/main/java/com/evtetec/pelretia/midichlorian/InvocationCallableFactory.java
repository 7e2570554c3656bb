package com.evtetec.pelretia.midichlorian;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Turns proxied calls into Callables that apply the cache annotations and, for @UIEvent calls,
 * post the result.
 */
public class InvocationCallableFactory {

    private final InvocationCache cache;
    private final StickyEventPoster poster;

    public InvocationCallableFactory(InvocationCache cache, StickyEventPoster poster) {
        this.cache = cache;
        this.poster = poster;
    }

    /**
     * A Callable making the call in the given cache context: a @Cacheable call is answered from
     * its region (NO_CACHE makes it afresh and stores the result), and a @CacheEvict call clears
     * its regions once it has returned or thrown.
     */
    Callable<Object> createCallable(final Invocation invocation, final CacheContext context,
                                    final Cacheable cacheable, final CacheEvict cacheEvict) {
        return new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                CacheContext previous = CacheContext.enter(context);
                try {
                    return invoke(invocation, context, cacheable, cacheEvict);
                } finally {
                    CacheContext.enter(previous);
                }
            }
        };
    }

    /**
     * Like createCallable, and a non-null result is handed to the poster together with the IDs of
     * the sticky listeners of the return type, read here on the calling thread. Nothing is posted
     * in the PRELOAD context. When the call throws, the exception is logged and, if the return type
     * can be made with no arguments and has a setException method taking it, an instance carrying
     * the exception is posted in place of the result. The Callable returns what it posted, or null,
     * and never throws.
     */
    Callable<Object> createUIEventCallable(final Invocation invocation, final CacheContext context,
                                           final Cacheable cacheable, final CacheEvict cacheEvict) {
        final Callable<Object> callable = createCallable(invocation, context, cacheable, cacheEvict);
        final Class<?> eventType = invocation.getMethod().getReturnType();
        final boolean post = context != CacheContext.PRELOAD && eventType != void.class && !eventType.isPrimitive();
        final Set<String> awaiterIds = post ? poster.getStickyListenerIds(eventType) : Collections.<String>emptySet();
        return new Callable<Object>() {
            @Override
            public Object call() {
                Object result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    DLog.e(e, "%s failed", invocation);
                    result = post ? failureEvent(eventType, e) : null;
                }
                if (post && result != null) {
                    poster.postEvent(result, awaiterIds);
                }
                return result;
            }
        };
    }

    private Object invoke(Invocation invocation, CacheContext context, Cacheable cacheable,
                          CacheEvict cacheEvict) throws Exception {
        try {
            if (cacheable == null) {
                return invocation.proceed();
            }
            String region = region(cacheable.region(), invocation.getMethod());
            if (context == CacheContext.NO_CACHE) {
                return cache.refresh(region, invocation);
            }
            return cache.get(region, invocation);
        } finally {
            if (cacheEvict != null) {
                if (cacheEvict.regions().length == 0) {
                    cache.invalidate(region("", invocation.getMethod()));
                } else {
                    for (String region : cacheEvict.regions()) {
                        cache.invalidate(region);
                    }
                }
            }
        }
    }

    private static String region(String region, Method method) {
        return region.isEmpty() ? method.getDeclaringClass().getSimpleName() : region;
    }

    private static Object failureEvent(Class<?> eventType, Exception e) {
        if (eventType.isInterface() || Modifier.isAbstract(eventType.getModifiers())) {
            return null;
        }
        try {
            Constructor<?> constructor = eventType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object event = constructor.newInstance();
            for (Method method : eventType.getMethods()) {
                if (method.getName().equals("setException") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(e)) {
                    method.invoke(event, e);
                    return event;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // The return type cannot carry the failure; the exception has been logged.
        }
        return null;
    }
}
