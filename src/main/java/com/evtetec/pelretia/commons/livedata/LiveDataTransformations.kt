package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LiveData

/**
 * Extension form of androidx Transformations.map: each source value is passed through func on the
 * main thread. The result is a MediatorLiveData.
 */
fun <X, Y> LiveData<X>.map(func: (X) -> Y): LiveData<Y> {
    return androidx.lifecycle.Transformations.map(this) { func(it) }
}

/**
 * Extension form of androidx Transformations.switchMap: the result follows the LiveData that func
 * returns for the latest source value.
 */
fun <X, Y> LiveData<X>.switchMap(func: (X) -> LiveData<Y>): LiveData<Y> {
    return androidx.lifecycle.Transformations.switchMap(this) { func(it) }
}
