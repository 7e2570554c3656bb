package com.evtetec.pelretia.midichlorian;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * One call of an interface method on a proxied target. Two invocations are equal when they call
 * the same method on the same target with equal arguments, which makes them cache keys.
 */
final class Invocation {

    private final Object target;
    private final Method method;
    private final Object[] args;

    Invocation(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args == null ? new Object[0] : args.clone();
    }

    Object getTarget() {
        return target;
    }

    Method getMethod() {
        return method;
    }

    /**
     * Calls the target. Whatever the target throws is rethrown as is, so checked exceptions reach
     * callers as their interface declares them.
     */
    Object proceed() throws Exception {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Invocation)) {
            return false;
        }
        Invocation other = (Invocation) o;
        return target == other.target && method.equals(other.method) && Arrays.deepEquals(args, other.args);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * System.identityHashCode(target) + method.hashCode()) + Arrays.deepHashCode(args);
    }

    @Override
    public String toString() {
        return method.getDeclaringClass().getSimpleName() + "." + method.getName() + Arrays.deepToString(args);
    }
}
