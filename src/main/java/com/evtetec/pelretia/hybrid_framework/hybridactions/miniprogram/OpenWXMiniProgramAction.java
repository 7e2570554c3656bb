/*
 * Handles one hybrid action by parsing its JSON data into a mini-program model, passing that model
 * to the listener and storing the callback under the action's name.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.miniprogram;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridActionConstants;
import com.evtetec.pelretia.hybrid_framework.model.OpenWXMiniProgramModel;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class OpenWXMiniProgramAction implements HybridAction {

    /**
     * Does nothing when the listener is null. The callback is never called here, only stored.
     */
    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {

        if (hybridListener != null) {
            // If parsing throws, the callback below is never stored.
            OpenWXMiniProgramModel model = GsonInstrumentation.fromJson(new Gson(), data, OpenWXMiniProgramModel.class);
            hybridListener.navigateToWXMiniProgramPage(model);
        }

        if (hybridListener != null) {
            hybridListener.addToFunctions(HybridActionConstants.ACTION_OPEN_WX_MINI_PROGRAM, function);
        }
    }
}
