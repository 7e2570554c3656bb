package com.evtetec.pelretia.tangram.core.resolver

import com.evtetec.pelretia.tangram.util.coroutines.tangramHandle

abstract class ClassResolver<T> : BaseResolver<Class<out T>, T>() {
    /**
     * A new instance of the class registered for the type, made with its no-argument constructor;
     * null when the type is unregistered or the class cannot be instantiated.
     */
    override fun create(type: String): T? {
        val clz = mSparseArray[type] ?: return null
        return try {
            clz.getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            e.tangramHandle()
            null
        }
    }
}
