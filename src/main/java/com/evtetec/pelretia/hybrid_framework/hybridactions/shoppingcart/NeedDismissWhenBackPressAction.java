/*
 * Toggles whether the web page's callback is kept under "needsDismissWhenBackPress" on the
 * listener. A payload with needed true stores it and false removes it, but only when the host is a
 * HybridWebViewActivity.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.google.gson.Gson;

public class NeedDismissWhenBackPressAction implements HybridAction {

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        try {
            NeedDismissWhenBackPressModel model = new Gson().fromJson(data,
                    NeedDismissWhenBackPressModel.class);
            // Other host activities ignore the request entirely.
            if (hybridListener.getHybridActivity() instanceof HybridWebViewActivity) {
                if (model.needed) {
                    hybridListener.addToFunctions("needsDismissWhenBackPress", function);
                } else {
                    hybridListener.removeToFunctions("needsDismissWhenBackPress");
                }
            }
        } catch (Exception e) {
            // Any failure, including a null model from a null or empty payload, is reported and
            // swallowed, and no reply is sent.
            ExceptionHandler.normal(e).handleException();
        }
    }

    class NeedDismissWhenBackPressModel {
        boolean needed;
    }
}
