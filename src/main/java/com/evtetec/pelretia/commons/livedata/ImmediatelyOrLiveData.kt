package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A [LiveData] implementation that receives values immediately from [source] if
 * it is not null. Otherwise, it returns values from [other].
 */
class ImmediatelyOrLiveData<T>(
    private val source: LiveData<T>,
    private val other: LiveData<T>
) : LiveData<T>() {

    private val observer = object : Observer<T> {
        override fun onChanged(value: T?) {
            setValue(value)
        }
    }

    private val emptyObserver = object : Observer<T> {
        override fun onChanged(t: T?) {
        }
    }

    override fun onActive() {
        super.onActive()
        // The branch is chosen once per activation. If source already has a value, it drives this
        // LiveData. Otherwise other supplies the values, and source gets a no-op observer so it
        // stays active too.
        if (source.value != null) {
            source.observeForever(observer)
        } else {
            other.observeForever(observer)
            source.observeForever(emptyObserver)
        }
    }

    /**
     * All three are removed because either branch may have run; removing an observer that was
     * never added does nothing.
     */
    override fun onInactive() {
        source.removeObserver(observer)
        source.removeObserver(emptyObserver)
        other.removeObserver(observer)
        super.onInactive()
    }
}
