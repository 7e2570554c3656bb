/*
 * Gives Java callers the shared coroutine scope, the exception handler and failure handling as
 * static methods of TangramCoroutinesAccess.
 */
@file:JvmName("TangramCoroutinesAccess")

package com.evtetec.pelretia.tangram.util.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

fun getTangramGlobalScope(): CoroutineScope = tangramGlobalScope

fun getDefaultExceptionHandler(): CoroutineExceptionHandler = defaultExceptionHandler

fun tangramHandle(throwable: Throwable) = throwable.tangramHandle()
