/*
 * Sets a PaymentPopupFragment's acpUtils field by direct assignment from the supplied instance.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

public final class PaymentPopupFragment_MembersInjector {

    public static void injectAcpUtils(PaymentPopupFragment fragment, ACPUtils acpUtils) {
        fragment.acpUtils = acpUtils;
    }
}
