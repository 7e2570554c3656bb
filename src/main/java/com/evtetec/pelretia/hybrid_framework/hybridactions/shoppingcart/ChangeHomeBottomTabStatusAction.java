/*
 * Parses a JSON request from the web page into a tabs-show response and, when it carries a hidden
 * value, tells the listener to change the home bottom tab's visibility. The page's callback is
 * then stored under changeBottomTabbarStatus.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.HomeTabsShowData;
import com.evtetec.pelretia.hybrid_framework.model.response.HomeTabsShowResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Changes the show status of the home bottom tab.
 */
@Instrumented
public final class ChangeHomeBottomTabStatusAction implements HybridAction {

  @Override
  public void onAction(HybridListener listener, String data, CallBackFunction function) {
    HomeTabsShowResponse tabsShowResponse = GsonInstrumentation.fromJson(new Gson(), data, HomeTabsShowResponse.class);
    HomeTabsShowData tabsShowData = tabsShowResponse.getData();
    // Both the data object and its hidden value must be present, or the listener is not told; the
    // callback is still registered below either way.
    if (tabsShowData != null && tabsShowData.getHidden() != null) {
      if (listener != null) {
        listener.changeHomeTabShowStatus(tabsShowResponse.getData().getHidden());
      }
    }
    if (listener != null) {
      listener.addToFunctions("changeBottomTabbarStatus", function);
    }
  }
}
