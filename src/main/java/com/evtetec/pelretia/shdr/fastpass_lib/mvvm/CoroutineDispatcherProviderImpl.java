/*
 * Supplies the standard kotlinx.coroutines dispatchers, one per method, from the Dispatchers
 * object. Code that depends only on the provider interface therefore runs on the library's main,
 * IO and default pools.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.mvvm;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

final public class CoroutineDispatcherProviderImpl implements CoroutineDispatcherProvider {

    @Override
    public CoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }

    @Override
    public CoroutineDispatcher getIODispatcher() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getDefaultDispatcher() {
        return Dispatchers.getDefault();
    }
}
