/*
 * Handles the returnToMerchant hybrid action and ignores data. It stores the callback under
 * "returnToMerchant" before asking the listener to return to the merchant.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener

class ReturnToMerchantHybridAction : HybridAction {
    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {
        listener.addToFunctions("returnToMerchant", function)
        listener.returnToMerchant()
    }
}
