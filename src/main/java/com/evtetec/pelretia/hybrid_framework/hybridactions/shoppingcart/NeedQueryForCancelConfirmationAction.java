/*
 * Lets the web page switch the host activity's confirm panel on or off. The payload's needed flag
 * calls enableConfirmPanel or disableConfirmPanel, but only when the host is a
 * HybridWebViewActivity.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.google.gson.Gson;

public class NeedQueryForCancelConfirmationAction implements HybridAction {

	@Override
	public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
		try {
			// A payload without needed, such as {}, leaves it false and so disables the panel.
			NeedQueryForCancelConfirmationModel model = new Gson().fromJson(data, NeedQueryForCancelConfirmationModel.class);
			if(hybridListener.getHybridActivity() instanceof HybridWebViewActivity) {
				if (model.needed) {
					((HybridWebViewActivity) hybridListener.getHybridActivity()).enableConfirmPanel();
				} else {
					((HybridWebViewActivity) hybridListener.getHybridActivity()).disableConfirmPanel();
				}
			}
		} catch (Exception e) {
			// A null model from an empty payload, or malformed JSON, ends here; the callback is
			// never answered.
			ExceptionHandler.normal(e).handleException();
		}
	}

	class NeedQueryForCancelConfirmationModel{
		boolean needed;
	}
}
