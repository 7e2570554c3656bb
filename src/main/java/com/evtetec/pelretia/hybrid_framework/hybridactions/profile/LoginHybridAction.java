/*
 * Opens the native login page for the web page and stores the callback under "login" so the
 * listener can report the outcome later; the payload is ignored.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

public class LoginHybridAction implements HybridAction {

    public LoginHybridAction() {
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        hybridListener.navigateToLoginPage();
        hybridListener.addToFunctions("login", function);
    }

}
