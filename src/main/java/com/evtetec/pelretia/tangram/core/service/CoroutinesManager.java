/*
 * Exposes the main kotlinx CoroutineScope and a destroy method for the manager.
 */
package com.evtetec.pelretia.tangram.core.service;

import kotlinx.coroutines.CoroutineScope;

public interface CoroutinesManager {
    /**
     * 获取主CoroutineScope
     *
     * @return
     */
    CoroutineScope getMainCoroutineScope();
    /**
     * 销毁
     *
     */
    void destroy();
}
