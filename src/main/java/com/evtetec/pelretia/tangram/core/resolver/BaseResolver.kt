/*
 * Maps type strings to objects and back through two concurrent maps, which register fills
 * together; size, has and toString read only the type-keyed map.
 */
package com.evtetec.pelretia.tangram.core.resolver

import java.util.concurrent.ConcurrentHashMap

abstract class BaseResolver<T,C> : Resolver<T,C> {
    protected var mMap: ConcurrentHashMap<T, String> = ConcurrentHashMap(64)
    protected var mSparseArray: ConcurrentHashMap<String, T> = ConcurrentHashMap(64)

    override fun size():Int {
        return mSparseArray.size
    }

    open override fun type(o: T): String {
        // An object never registered yields the string "unknown" here.
        return mMap[o] ?: "unknown"
    }

    open override fun register(type: String, o: T) {
        mMap[o] = type
        mSparseArray[type] = o
    }

    open override fun has(type: String): Boolean {
        return mSparseArray.containsKey(type)
    }

    override fun toString(): String {
        return mSparseArray.toString()
    }
}
