/*
 * Closes the hosting screen when the page asks, but only when the listener's activity is a
 * HybridWebViewActivity; the message body is not read.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;

public class CloseHybridAction implements HybridAction {
  @Override
  public void onAction(HybridListener hybridListener, String msg, CallBackFunction
      function) {
    // For any other host nothing happens and the callback is not invoked.
    if (hybridListener.getHybridActivity() instanceof HybridWebViewActivity) {
      hybridListener.closeActivity();
    }
  }
}
