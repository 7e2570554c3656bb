/*
 * Stand-in for com.brinetec.android.plugin.loading.BrinetecPluginLoadingActivity of the Brinetec payment
 * plugin core, which no file holds: the activity the app opens with the order ("upPay.Req"), the result
 * broadcast action ("Broadcast") and the environment ("Environment"). The plugin's payment pages and servers
 * cannot be had, so the order stays unpaid: it broadcasts {"Status":"01"} under "upPay.Rsp" to the given
 * action (category DEFAULT) and finishes.
 */
package com.brinetec.android.plugin.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinetecPluginLoadingActivity extends Activity {

    static final String STATUS_UNPAID = "01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.setContext(this);

        String action = getIntent().getStringExtra("Broadcast");
        if (action != null && !action.isEmpty()) {
            Intent result = new Intent(action);
            result.addCategory(Intent.CATEGORY_DEFAULT);
            result.putExtra("upPay.Rsp", unpaidResult());
            sendBroadcast(result);
        } else {
            Logger.error("No result broadcast action given");
        }
        finish();
    }

    private static String unpaidResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("Status", STATUS_UNPAID);
            json.put("respDesc", "payment plugin not available");
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
        return json.toString();
    }
}
