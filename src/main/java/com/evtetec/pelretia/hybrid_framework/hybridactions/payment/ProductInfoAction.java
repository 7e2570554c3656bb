/*
 * Passes product details from the web page to the listener and acknowledges at once. The payload
 * is parsed into a product model and stored on the listener when present, and a default success
 * response is returned as JSON through the callback.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

public class ProductInfoAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
    ProductInfoModel productInfo = new Gson().fromJson(data, ProductInfoModel.class);
    if (productInfo != null) {
      hybridListener.setProductInfo(productInfo);
    }
    // The success reply is sent even when no model was parsed.
    HybridResponse hybridResponse = HybridResponse.constructDefaultSuccessResponse();
    String response = new Gson().toJson(hybridResponse);
    function.onCallBack(response);
  }
}
