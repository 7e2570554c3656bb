package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Flag per wrapper observer: true means a value was set that this observer has not yet
     * received.
     */
    private val mPendingObservers = mutableMapOf<Observer<in T>, AtomicBoolean>()

    /**
     * Wrapper observer registered for each observer passed to observe.
     */
    private val mWrappers = mutableMapOf<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val o = object : Observer<T> {
            // Forwards only when the flag flips from true to false, so a lifecycle restart that
            // redelivers the same value finds it false and drops it.
            override fun onChanged(t: T) {
                synchronized(mPendingObservers) {
                    val v = mPendingObservers[this]
                    if (v != null) {
                        if (v.compareAndSet(true, false)) {
                            observer.onChanged(t)
                        }
                    }
                }
            }
        }

        synchronized(mPendingObservers) {
            // Starts false, so a value set before subscribing is not delivered to the new
            // observer.
            mPendingObservers[o] = AtomicBoolean(false)
            mWrappers[observer] = o
            super.observe(owner, o)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        synchronized(mPendingObservers) {
            val wrapper = mWrappers.remove(observer)
            if (wrapper != null) {
                mPendingObservers.remove(wrapper)
                super.removeObserver(wrapper)
                return
            }
            mPendingObservers.remove(observer)
            mWrappers.values.remove(observer)
            super.removeObserver(observer)
        }
    }

    override fun setValue(t: T?) {
        synchronized(mPendingObservers) {
            // Every observer is marked pending before super.setValue dispatches, so each one
            // receives this value exactly once.
            for (each in mPendingObservers.values) {
                each.set(true)
            }
        }
        super.setValue(t)
    }

    /**
     * Used for setting values with null rather than having a duplicate for the null use case.
     */
    fun call() {
        // Emits null as the event value.
        this.value = null
    }
}
