/*
 * Create returns the registered object itself, or null for an unknown type.
 */
package com.evtetec.pelretia.tangram.core.resolver

abstract class InstanceResolver<T>: BaseResolver<T,T>() {
    override fun create(type: String): T? {
        return mSparseArray[type]
    }
}
