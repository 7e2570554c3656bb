/*
 * Opens the scan view through the listener, then stores the page's callback under the name scan; a
 * null listener makes the call do nothing.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

/**
 * navigate to scan page.
 */
public final class ScanAction implements HybridAction {

  @Override
  public void onAction(HybridListener listener, String data, CallBackFunction function) {
    if (listener != null) {
      listener.navigateToScanView();
    }
    if (listener != null) {
      listener.addToFunctions("scan", function);
    }
  }
}
