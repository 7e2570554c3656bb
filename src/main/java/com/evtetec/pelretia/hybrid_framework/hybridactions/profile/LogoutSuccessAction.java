/*
 * Handles the page's logout notice. It tells the listener that logout succeeded, then stores the
 * page's callback under the name logoutSuccess; with a null listener nothing happens.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

/**
 * On logout success.
 */
public final class LogoutSuccessAction implements HybridAction {

  @Override
  public void onAction(HybridListener listener, String data, CallBackFunction function) {
    if (listener != null) {
      listener.logoutSuccess();
    }
    if (listener != null) {
      listener.addToFunctions("logoutSuccess", function);
    }
  }
}
