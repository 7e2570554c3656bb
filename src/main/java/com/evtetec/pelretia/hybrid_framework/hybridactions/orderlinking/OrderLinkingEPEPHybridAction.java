/*
 * Asks the hybrid listener to open the order linking EPEP page, then stores the callback under the
 * name navigationOrderLinkingEPEP instead of calling it, so this method sends no reply to H5.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

public class OrderLinkingEPEPHybridAction implements HybridAction {

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        hybridListener.navigateToOrderLinkingEPEPPage();
        hybridListener.addToFunctions("navigationOrderLinkingEPEP", callBackFunction);
    }
}
