package com.evtetec.pelretia.tangram.util.coroutines

import android.util.Log
import com.evtetec.pelretia.tangram.TangramBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val TAG = "Tangram"

/**
 * Scope for Tangram's background work that outlives any one screen; a failing child does not
 * cancel the others.
 */
val tangramGlobalScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default + defaultExceptionHandler)
}

/**
 * Hands uncaught coroutine failures to [tangramHandle] instead of crashing.
 */
val defaultExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    throwable.tangramHandle()
}

/**
 * Tangram's handling of a failure it recovers from: logged while logging is on, never rethrown.
 */
fun Throwable.tangramHandle() {
    if (TangramBuilder.isPrintLog()) {
        Log.e(TAG, message ?: javaClass.name, this)
    }
}
