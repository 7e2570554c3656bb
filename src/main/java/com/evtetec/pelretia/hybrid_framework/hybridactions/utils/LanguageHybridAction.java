/*
 * Tells the page which language to use, choosing between Chinese and English from the device's
 * default locale, and replies with it as JSON.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.LanguageResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

import java.util.Locale;

public class LanguageHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg, CallBackFunction function) {
    LanguageResponse languageResponse = new LanguageResponse();
    String locale = Locale.getDefault().getLanguage().toLowerCase();
    // Any language code containing "zh" maps to "zh"; every other, such as "fr" or "ja", falls
    // back to "en".
    languageResponse.setLanguage(locale.contains("zh") ? "zh" : "en");
    function.onCallBack(new Gson().toJson(languageResponse));
  }
}
