package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A [LiveData] implementation that returns only a single value from [source] and
 * then stops looking for values.
 */
class OneShotLiveData<T>(
    private val source: LiveData<T>
) : LiveData<T>() {

    /**
     * Copies the first value delivered and then detaches, so later source changes are ignored
     * until the next activation.
     */
    private val observer = object : Observer<T> {
        override fun onChanged(t: T?) {
            value = t
            source.removeObserver(this)
        }
    }

    /**
     * Each activation subscribes again, so every active period can pass on one more value,
     * including source's current one.
     */
    override fun onActive() {
        super.onActive()
        source.observeForever(observer)
    }

    override fun onInactive() {
        super.onInactive()
        source.removeObserver(observer)
    }
}
