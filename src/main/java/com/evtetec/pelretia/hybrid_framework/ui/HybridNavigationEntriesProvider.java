/*
 * Declares how a host builds the IntentNavigationEntry for each destination a hybrid page can
 * open: dashboard, plan, map view, payment, web payment, order linking, and sign-in. Some methods
 * take another NavigationEntry to chain screens.
 */
package com.evtetec.pelretia.hybrid_framework.ui;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;

public interface HybridNavigationEntriesProvider {
    IntentNavigationEntry getDashboardNavigationEntry();

    IntentNavigationEntry getMyPlanNavigationEntry(String vid, boolean shoInfoDetail);

    IntentNavigationEntry getDCSViewMapNavigationEntry(String type, String planId);

    /**
     * Takes a plain session id. The web variant below takes a WebPaymentSession instead, and both
     * take the PaymentType.
     */
    IntentNavigationEntry getPaymentNavigationEntry(String sessionId, PaymentType paymentType);

    IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession session, PaymentType paymentType);

    /**
     * The map-view entry is passed in so the returned entry can lead on to it.
     */
    IntentNavigationEntry getOrderLinkingDCSNavigationEntry(String planId, String productId, String productType, NavigationEntry viewMapNavigationEntry);

    /**
     * Takes the plan entry to chain to, in the same way the map-view entry is chained above.
     */
    IntentNavigationEntry getOrderLinkingEPEPNavigationEntry(NavigationEntry myPlanNavigationEntry);

    /**
     * The hybrid sign-in page, which goes on to the given entry once the guest has signed in.
     */
    IntentNavigationEntry getHybridLoginNavigationEntry(IntentNavigationEntry afterLoginNavigationEntry);
}
