/*
 * Response event type whose payload is a single SHDRPremiumGetOrder, built on the generic
 * ResponseEvent.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumGetOrder

class SHDRPremiumGetOrdersEvent : ResponseEvent<SHDRPremiumGetOrder>()
