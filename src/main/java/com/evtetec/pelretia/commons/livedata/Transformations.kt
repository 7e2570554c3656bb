package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LiveData

@Suppress("unused")
object Transformations {

    /**
     * Transform the LiveData T given as @param[source] to return immediately if the
     * [LiveData] value is not null, otherwise returns value from [other]
     */
    fun <T> immediatelyOr(
        source: LiveData<T>,
        other: LiveData<T>
    ): LiveData<T> {
        // Returns an ImmediatelyOrLiveData wrapper; source and other are observed only while it is
        // active.
        return ImmediatelyOrLiveData(source, other)
    }

    /**
     * Delivers one value from source per active period.
     */
    fun <T> oneshot(source: LiveData<T>): LiveData<T> = OneShotLiveData(source)
}
