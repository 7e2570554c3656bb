/*
 * Stand-in for com.brinetec.android.plugin.loading.host.BridgeHost of the Brinetec payment plugin core, which
 * no file holds: what the activity showing the plugin pages does for JsBridge.
 */
package com.brinetec.android.plugin.loading.host;

import org.json.JSONObject;

public interface BridgeHost {
    void startPasswordKeyBoard(JSONObject params, String callback);

    void startCreditKeyboard(JSONObject params, String callback);

    void startNumberKeyboard(JSONObject params, String callback);

    void notifyPayResult(String data);

    void repay();

    void upFile(JSONObject params, String callback);

    String goBack();

    void changeLanguageEnv(JSONObject params, String callback);
}
