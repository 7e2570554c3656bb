/*
 * Shows or hides a progress loader at the page's request, acting only when the listener itself is
 * a HybridWebViewFragment.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment;
import com.google.gson.Gson;

public class LoadingHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg, final CallBackFunction function) {
    LoadingMessage loadingMessage = new Gson().fromJson(msg, LoadingMessage.class);
    // For other listener types the request has no effect, and neither branch invokes the callback.
    if (hybridListener instanceof HybridWebViewFragment) {
      if (loadingMessage.show) {
        ((HybridWebViewFragment) hybridListener).showProgressLoader(loadingMessage.message);
      } else {
        ((HybridWebViewFragment) hybridListener).hideProgressLoader();
      }
    }
  }

  /**
   * Gson fills this from the message; a missing show field stays false, which hides the loader.
   */
  class LoadingMessage {
    boolean show;
    String message;
  }

}
