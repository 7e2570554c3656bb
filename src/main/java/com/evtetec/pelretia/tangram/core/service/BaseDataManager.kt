/*
 * Gives each data manager a settable worker dispatcher, a status StateFlow, and a worker scope
 * whose default getter calls getTangramGlobalScope() on every read.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.util.coroutines.getTangramGlobalScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface BaseDataManager {

    var workerDispatcher: CoroutineDispatcher
    val workerScope: CoroutineScope
        get() = getTangramGlobalScope()
    val dataStatus: StateFlow<DataStatus>
}
