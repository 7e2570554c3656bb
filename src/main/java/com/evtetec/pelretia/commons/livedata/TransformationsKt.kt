/*
 * Top-level Kotlin helpers for LiveData: a constant-value builder plus extension forms that
 * delegate to Transformations.
 */
@file:JvmName("TransformationsKt")

package com.evtetec.pelretia.commons.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * MediatorLiveData serves only as a settable LiveData; setting its value at creation requires the
 * main thread.
 */
fun <X> immediately(value: X): LiveData<X> {
    val liveData = MediatorLiveData<X>()
    liveData.value = value
    return liveData
}

fun <X> LiveData<X>.immediatelyOr(other: LiveData<X>): LiveData<X> {
    return com.evtetec.pelretia.commons.livedata.Transformations.immediatelyOr(this, other)
}

fun <X> LiveData<X>.oneshot(): LiveData<X> {
    return Transformations.oneshot(this)
}
