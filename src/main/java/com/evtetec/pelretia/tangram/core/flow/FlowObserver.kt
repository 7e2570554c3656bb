/*
 * Pairs a flow with a suspending collector that receives its values, and keeps a nullable job
 * slot, null at construction, for the collecting coroutine.
 */
package com.evtetec.pelretia.tangram.core.flow

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

internal class FlowObserver<T>(
    lifecycleOwner: LifecycleOwner,
    private val flow: Flow<T>,
    private val collector: suspend (T) -> Unit,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    private var job: Job? = null

}
