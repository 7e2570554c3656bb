/*
 * Forwards an is-in-land query to the listener, registering the callback under the key "isInLand"
 * before getIsInLand is triggered; a null listener makes this a no-op.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

public class IsInLandAction implements HybridAction {
  @Override
  public void onAction(HybridListener hybridListener, String msg, CallBackFunction function) {
    if (hybridListener != null) {
      hybridListener.addToFunctions("isInLand", function);
      hybridListener.getIsInLand();
    }
  }
}
