/*
 * Event type that carries an SHDRPremiumRedirectInfo through the generic ResponseEvent mechanism
 * and adds no members of its own.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession;

public class SHDRPremiumRedirectInfoEvent extends ResponseEvent<SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo> {
}
