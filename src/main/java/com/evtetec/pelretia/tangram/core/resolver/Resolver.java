/*
 * Contract for a registry keyed by type strings. It registers an entry T under a type, tests
 * whether a type is present, maps an entry back to a string, creates a C for a type, and counts
 * entries.
 */
package com.evtetec.pelretia.tangram.core.resolver;

public interface Resolver<T,C> {
    String UNKNOWN = "unknown";

    void register(String type,T t);
    boolean has(String type);
    String type(T t);
    C create(String type);
    int size();

    Companion COMPANION = Companion.INSTANCE;
    final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final String UNKNOWN = "unknown";

        private Companion() {
        }
    }
}
