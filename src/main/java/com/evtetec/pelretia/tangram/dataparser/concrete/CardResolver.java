/*
 * A ClassResolver for Card types, extended with hasType, which checks whether the resolver's
 * sparse array holds an entry for a type string.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import com.evtetec.pelretia.tangram.core.resolver.ClassResolver;

public final class CardResolver extends ClassResolver<Card> {
    public final boolean hasType(String newType) {
        return getMSparseArray().get(newType) != null;
    }
}
