package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase

import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent

/**
 * Response event carrying the web payment session used for the payment redirect.
 */
class SHDRPremiumWebPaymentRedirectInfoEvent : ResponseEvent<WebPaymentSession>()
