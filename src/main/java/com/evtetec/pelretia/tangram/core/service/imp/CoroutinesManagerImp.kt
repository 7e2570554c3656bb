/*
 * Hands out one main-thread coroutine scope for callers to launch work in, and cancels that scope
 * when destroy is called.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import com.evtetec.pelretia.tangram.core.service.CoroutinesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * The default scope uses SupervisorJob, so a failing child coroutine does not cancel its siblings
 * or the scope itself.
 */
class CoroutinesManagerImp(
    private val mainCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : CoroutinesManager {

    override fun getMainCoroutineScope(): CoroutineScope = mainCoroutineScope

    override fun destroy() {
        // The check skips cancelling a scope that is already cancelled, so repeated destroy calls
        // do nothing.
        if (mainCoroutineScope.isActive) {
            mainCoroutineScope.cancel()
        }
    }
}
