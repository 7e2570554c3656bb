/*
 * Starts native payment for a web page. The JSON payload becomes a payment model. The callback is
 * kept under "pay" so the listener can return the payment result to the web side, and the listener
 * then opens the pay page.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.payment;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PaymentHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
    // Parsing comes first, so a parse failure is reported and swallowed with nothing registered
    // and no reply sent. A null or empty payload yields a null model, which is passed on as is.
    try {
      HybridPaymentModel hybridPaymentModel = new Gson().fromJson(data, HybridPaymentModel.class);
      hybridListener.addToFunctions("pay", function);
      hybridListener.navigateToPayPage(hybridPaymentModel);
    } catch (IllegalStateException e) {
      ExceptionHandler.normal(e).handleException();
    } catch (JsonSyntaxException e) {
      ExceptionHandler.normal(e).handleException();
    }
  }

}
