/*
 * createProxy collects the interfaces of the implementation's class and its superclasses and
 * builds a Proxy whose Handler holds the implementation and a cache context. Each call goes
 * through Handler.invoke: Object methods are answered by the handler, noCache() and preload()
 * build a fresh proxy of the same implementation in that context, and other calls are looked up in
 * methodInfos, turned into a Callable by the InvocationCallableFactory and run on the caller's
 * thread or the executor. All proxies from one factory share its method cache and worker threads.
 */
package com.evtetec.pelretia.midichlorian;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.midichlorian.annotations.Async;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps managers and API clients in a java.lang.reflect.Proxy of every interface they implement.
 * Through the proxy, @UIEvent methods called on the UI thread and @Async methods run on worker
 * threads, @Cacheable and @CacheEvict methods use the InvocationCache, and noCache() and preload()
 * of CacheContextModifier give views of the proxy in those cache contexts. Annotations are read
 * from the interface method and from the implementation's method. Other calls go straight through
 * on the calling thread, and what the implementation throws reaches the caller unchanged.
 */
public class ProxyFactory {

    private final InvocationCallableFactory invocationCallableFactory;
    private final UIThreadEnforcer uiThreadEnforcer;
    private final ExecutorService executor;
    /**
     * Annotations per implementation class and interface method, read on the first call; one entry
     * serves every proxy and context of that class.
     */
    private final ConcurrentMap<Class<?>, ConcurrentMap<Method, MethodInfo>> methodInfos = new ConcurrentHashMap<>();

    public ProxyFactory(InvocationCallableFactory invocationCallableFactory, UIThreadEnforcer uiThreadEnforcer) {
        // The cached pool starts a thread whenever none is idle, so @UIEvent and @Async calls do
        // not wait in a queue behind each other.
        this(invocationCallableFactory, uiThreadEnforcer, Executors.newCachedThreadPool(new WorkerThreadFactory()));
    }

    ProxyFactory(InvocationCallableFactory invocationCallableFactory, UIThreadEnforcer uiThreadEnforcer,
                 ExecutorService executor) {
        this.invocationCallableFactory = invocationCallableFactory;
        this.uiThreadEnforcer = uiThreadEnforcer;
        this.executor = executor;
    }

    @SuppressWarnings("unchecked")
    public <T> T createProxy(T impl) {
        return (T) createProxy(impl, CacheContext.DEFAULT);
    }

    private Object createProxy(Object impl, CacheContext context) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // getInterfaces lists only the interfaces a class declares itself, so superclasses are
        // walked too; the set drops an interface met twice.
        for (Class<?> type = impl.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> implemented : type.getInterfaces()) {
                interfaces.add(implemented);
            }
        }
        if (interfaces.isEmpty()) {
            throw new IllegalArgumentException(impl.getClass().getName() + " implements no interface to proxy");
        }
        // Every collected interface must be visible from the implementation's class loader, or
        // newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(impl.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new Handler(impl, context));
    }

    private MethodInfo methodInfo(Method method, Class<?> implClass) {
        ConcurrentMap<Method, MethodInfo> infos = methodInfos.get(implClass);
        if (infos == null) {
            // putIfAbsent followed by get makes racing threads all use whichever map was stored
            // first.
            methodInfos.putIfAbsent(implClass, new ConcurrentHashMap<Method, MethodInfo>());
            infos = methodInfos.get(implClass);
        }
        MethodInfo info = infos.get(method);
        if (info == null) {
            Method implMethod = null;
            try {
                // getMethod finds public methods only, inherited ones included, matched by exact
                // parameter types.
                implMethod = implClass.getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // Only the interface's annotations apply.
            }
            // Lets Invocation call methods of interfaces that are not public.
            if (!Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                method.setAccessible(true);
            }
            // Two threads may build the same info at once; both copies hold the same annotations,
            // so returning this thread's copy instead of the stored one changes nothing.
            info = new MethodInfo(annotation(method, implMethod, UIEvent.class) != null,
                    annotation(method, implMethod, Async.class) != null,
                    annotation(method, implMethod, Cacheable.class),
                    annotation(method, implMethod, CacheEvict.class));
            infos.putIfAbsent(method, info);
        }
        return info;
    }

    private static <A extends Annotation> A annotation(Method method, Method implMethod, Class<A> type) {
        // The interface method's annotation wins; the implementation's is read only when the
        // interface has none of that type.
        A annotation = method.getAnnotation(type);
        if (annotation == null && implMethod != null) {
            annotation = implMethod.getAnnotation(type);
        }
        return annotation;
    }

    /**
     * A proxy returning null for a primitive return type throws NullPointerException on unboxing,
     * so calls handed to a worker return these zeros instead, e.g. false for boolean, 0L for long.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        return 0d;
    }

    private static final class MethodInfo {
        final boolean uiEvent;
        final boolean async;
        final Cacheable cacheable;
        final CacheEvict cacheEvict;

        MethodInfo(boolean uiEvent, boolean async, Cacheable cacheable, CacheEvict cacheEvict) {
            this.uiEvent = uiEvent;
            this.async = async;
            this.cacheable = cacheable;
            this.cacheEvict = cacheEvict;
        }
    }

    private final class Handler implements InvocationHandler {
        private final Object impl;
        private final CacheContext context;

        Handler(Object impl, CacheContext context) {
            this.impl = impl;
            this.context = context;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Proxy routes equals, hashCode and toString here; they are answered without calling
            // the implementation.
            if (method.getDeclaringClass() == Object.class) {
                return invokeObjectMethod(proxy, method, args);
            }
            // Only zero-argument noCache and preload of a CacheContextModifier type are
            // intercepted, each call building a new proxy; any other name falls through.
            if (method.getParameterTypes().length == 0
                    && CacheContextModifier.class.isAssignableFrom(method.getDeclaringClass())) {
                if (method.getName().equals("noCache")) {
                    return createProxy(impl, CacheContext.NO_CACHE);
                }
                if (method.getName().equals("preload")) {
                    return createProxy(impl, CacheContext.PRELOAD);
                }
            }

            MethodInfo info = methodInfo(method, impl.getClass());
            Invocation invocation = new Invocation(impl, method, args);
            // A DEFAULT proxy takes the thread's context, so a call made from inside a noCache()
            // call on the same thread also skips the cache.
            CacheContext callContext = CacheContext.effective(context);

            if (info.uiEvent) {
                // The Callable is built on the calling thread, so the sticky listener IDs are read
                // before the work moves to a worker.
                Callable<Object> callable = invocationCallableFactory.createUIEventCallable(invocation, callContext,
                        info.cacheable, info.cacheEvict);
                // Off the UI thread the call runs at once and the caller gets what was posted, or
                // null, with no exception, since the UI Callable never throws.
                if (!uiThreadEnforcer.isUIThread()) {
                    return callable.call();
                }
                // On the UI thread the caller does not wait; the result reaches listeners only
                // through the posted event.
                executor.submit(callable);
                return defaultValue(method.getReturnType());
            }

            final Callable<Object> callable = invocationCallableFactory.createCallable(invocation, callContext,
                    info.cacheable, info.cacheEvict);
            // A method with both @UIEvent and @Async has already been handled by the @UIEvent
            // branch.
            if (info.async) {
                final Invocation asyncInvocation = invocation;
                // Nobody waits for an @Async result, so failures are only logged; the Callable
                // sets the worker thread's cache context to callContext while it runs.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callable.call();
                        } catch (Exception e) {
                            DLog.e(e, "%s failed", asyncInvocation);
                        }
                    }
                });
                return defaultValue(method.getReturnType());
            }
            // A plain call runs on the caller's thread, and its exceptions reach the caller as
            // Invocation.proceed rethrows them.
            return callable.call();
        }

        private Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("equals")) {
                // Equality is proxy identity, so a noCache() view is not equal to the proxy it
                // came from.
                return proxy == args[0];
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            return "Proxy[" + impl + "]";
        }
    }

    private static final class WorkerThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbers count up per thread factory: midichlorian-1, midichlorian-2 and so on;
            // daemon threads do not keep the JVM running.
            Thread thread = new Thread(runnable, "midichlorian-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
