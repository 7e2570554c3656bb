/*
 * Opens a URL sent by the page in an outside browser, or starts the app upgrade flow when the url
 * field holds the literal "android_upgrade". The JSON message is read into ExternalData; when Gson
 * returns null, as it does for an empty message, an empty ExternalData is used, so its null url
 * falls through to the default site. No reply is sent to the page.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.base.Strings;
import com.google.gson.Gson;

public class ExternalBrowserHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg, com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction function) {
    ExternalData external = new Gson().fromJson(msg, ExternalData.class);
    if (external == null) {
      external = new ExternalData();
    }

    if (!Strings.isNullOrEmpty(external.url) && "android_upgrade".equals(external.url)) {
      Utils.forwardToAppUpgrade(hybridListener.getHybridActivity(), hybridListener.getForceUpgradeUrl());
    } else {
      goToExternalBrowserWithURL(hybridListener, external.url);
    }
  }

  private void goToExternalBrowserWithURL(HybridListener hybridListener, String urlStr) {
    Intent intent;
    // Fall back to the default site when the given URL is not valid
    String urlString = "https://www.resort.example";
    // A URL is kept only if it matches both Android's web URL pattern and URLUtil's check; null or
    // failing input keeps the default.
    if (urlStr != null && Patterns.WEB_URL.matcher(urlStr).matches() && URLUtil.isValidUrl(urlStr)) {
      urlString = urlStr;
    }

    Uri uri = Uri.parse(urlString);
    intent = new Intent(Intent.ACTION_VIEW, uri);
    // The BROWSABLE category limits the intent to activities that can open web links.
    intent.addCategory(Intent.CATEGORY_BROWSABLE);

    hybridListener.getHybridActivity().startActivity(intent);
  }

  class ExternalData {
    String url;
  }

}
