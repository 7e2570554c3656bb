/*
 * Sets the native screen title from the "title" field of the JSON payload; no reply is sent
 * through the callback.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

@Deprecated
public class TitleHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
    Title title = new Gson().fromJson(data, Title.class);
    hybridListener.setTitle(title.title);
  }

  /**
   * Gson target for a payload such as {"title":"Home"}; a missing field leaves title null, and
   * that null is passed to setTitle.
   */
  class Title {
    String title;
  }
}
