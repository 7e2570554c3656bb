/*
 * Handles the returnBack hybrid action and ignores data. It stores the callback under "returnBack"
 * before asking the listener to go back.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener

class ReturnBackHybridAction : HybridAction {
    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {
        listener.addToFunctions("returnBack", function)
        listener.returnBack()
    }
}
