/*
 * Marks the page's bridge as ready. The callback is stored before the listener gets the raw data
 * string, unparsed, so it is already registered when the listener runs; a null listener skips both
 * steps.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

/**
 * Disney bridge is ready.
 */
public final class DisneyBridgeIsReadyAction implements HybridAction {

  @Override
  public void onAction(HybridListener listener, String data, CallBackFunction function) {
    if (listener != null) {
      listener.addToFunctions("disneyBridgeIsReady", function);
    }
    if (listener != null) {
      listener.disneyBridgeIsReady(data);
    }
  }
}
