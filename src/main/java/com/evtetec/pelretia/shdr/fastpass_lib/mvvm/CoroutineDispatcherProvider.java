/*
 * Gives callers the coroutine dispatchers for main-thread, IO and default work, so an
 * implementation can be swapped in.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.mvvm;

import kotlinx.coroutines.CoroutineDispatcher;

public interface CoroutineDispatcherProvider {
    public CoroutineDispatcher getMainDispatcher();

    public CoroutineDispatcher getIODispatcher();

    public CoroutineDispatcher getDefaultDispatcher();
}
