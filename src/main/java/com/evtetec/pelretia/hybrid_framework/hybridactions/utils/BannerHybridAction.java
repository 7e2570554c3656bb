/*
 * Shows a banner requested by the web page and replies at once with a default success response.
 * The JSON message is read as a BannerModel whose message, title and type set the banner's text,
 * heading and hierarchy, with this class's simple name as the banner's tag.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.BannerModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.gson.Gson;

public class BannerHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg, CallBackFunction
      function) {

      BannerModel model = new Gson().fromJson(msg, BannerModel.class);
      Banner.from(model.getMessage(), this.getClass().getSimpleName(), hybridListener.getHybridActivity())
          .withTitle(model.getTitle())
          .setHierarchy(model.getType())
          .show();

      // The success reply goes out right after show() returns, not when the banner is dismissed.
      function.onCallBack(new Gson().toJson(HybridResponse.constructDefaultSuccessResponse()));

  }
}
