/*
 * Extends the fast pass navigation contract with entries that open payment screens, either for a
 * payment session id or for a web payment session, each tagged with a PaymentType.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;

public interface SHDRPremiumNavigationEntriesProvider extends SHDRFastPassNavigationEntriesProvider {

  IntentNavigationEntry getPaymentNavigationEntry(final String sessionId, final PaymentType paymentType);

  IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession webPaymentSession, final PaymentType paymentType);
}
