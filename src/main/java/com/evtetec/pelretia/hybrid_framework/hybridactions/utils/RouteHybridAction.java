/*
 * Hands a URL from the page to DeepLinkDispatcherActivity as the intent's data, so that activity
 * decides where to navigate; no reply is sent.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import android.content.Intent;
import android.net.Uri;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.google.gson.Gson;

public class RouteHybridAction implements HybridAction {
  @Override
  public void onAction(HybridListener hybridListener, String msg, final CallBackFunction function) {
    RouteData routeData = new Gson().fromJson(msg, RouteData.class);
    Intent intent = new Intent(hybridListener.getHybridActivity(), DeepLinkDispatcherActivity.class);
    // The url field is parsed exactly as given and passed on, so the result of routing rests
    // entirely on the dispatcher.
    intent.setData(Uri.parse(routeData.url));
    hybridListener.getHybridActivity().startActivity(intent);
  }

  class RouteData {
    String url;
  }
}
