/*
 * Parses the bridge payload, stores the callback under "isCheckout" so the listener can answer
 * later, and switches the listener into checkout mode.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.IsCheckoutModel;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

public class IsCheckoutHybridAction implements HybridAction {

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        IsCheckoutModel isCheckoutModel = new Gson().fromJson(data, IsCheckoutModel.class);
        hybridListener.addToFunctions("isCheckout", function);
        // Gson returns null for a null or empty payload, so checkout is left unset in that case,
        // but the callback is still registered.
        if (isCheckoutModel != null) {
            hybridListener.setIsCheckout();
        }
    }
}
