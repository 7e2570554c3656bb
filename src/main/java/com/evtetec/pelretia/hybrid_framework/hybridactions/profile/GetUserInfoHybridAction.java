/*
 * Requests the user's profile contact data for the web page. The callback is stored under
 * "getUserInfo" before the listener starts fetching, so the listener can reply once the data is
 * ready; the payload is ignored.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

public class GetUserInfoHybridAction implements HybridAction {

    public GetUserInfoHybridAction() {
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        hybridListener.addToFunctions("getUserInfo", function);
        hybridListener.getProfileContactResponse();
    }

}
