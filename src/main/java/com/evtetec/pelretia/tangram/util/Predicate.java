package com.evtetec.pelretia.tangram.util;

/**
 * Tells whether a value matches.
 */
public interface Predicate<T> {
    boolean isMatch(T data);
}
