/*
 * Contract for the embedding code: it supplies a payment navigation entry for a token and payment
 * type, plus a help desk phone number.
 */
package com.evtetec.pelretia.base_sales_ui_lib;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;

public interface TicketSalesHostContext {
    IntentNavigationEntry getPaymentNavigationEntry(String dtvToken, PaymentType paymentType);
    String getHelpDeskPhoneNumber();
}
