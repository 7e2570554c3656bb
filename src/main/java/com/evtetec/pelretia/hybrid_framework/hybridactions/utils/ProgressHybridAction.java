/*
 * Shows or hides the host activity's progress indicator at the page's request, acting only when
 * that activity is a HybridWebViewActivity; the callback is not invoked.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.google.gson.Gson;

public class ProgressHybridAction implements HybridAction {
  @Override
  public void onAction(HybridListener hybridListener, String msg, final CallBackFunction function) {
    ProgressMessage progressMessage = new Gson().fromJson(msg, ProgressMessage.class);
    if (hybridListener.getHybridActivity() instanceof HybridWebViewActivity) {
      // A true show passes the optional message to showProgress; false, including a field missing
      // from the JSON, hides the indicator.
      if (progressMessage.show) {
        ((HybridWebViewActivity) hybridListener.getHybridActivity()).showProgress(progressMessage.message);
      } else {
        ((HybridWebViewActivity) hybridListener.getHybridActivity()).hideProgress();
      }
    }
  }

  /**
   * Gson fills these two fields straight from the page's JSON message.
   */
  class ProgressMessage {
    boolean show;
    String message;
  }
}
