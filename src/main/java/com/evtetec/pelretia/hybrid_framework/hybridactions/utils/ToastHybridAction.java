/*
 * Shows a toast with the content text from the page's JSON message, read as a ContentModel, then
 * replies with the default success response.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.ContentModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

public class ToastHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg,
                       final CallBackFunction function) {
    ContentModel contentModel = new Gson().fromJson(msg, ContentModel.class);
    hybridListener.showToast(contentModel.getContent());
    // The reply is sent right after showToast returns, not after the toast disappears.
    function.onCallBack(new Gson().toJson(HybridResponse.constructDefaultSuccessResponse()));
  }

}
