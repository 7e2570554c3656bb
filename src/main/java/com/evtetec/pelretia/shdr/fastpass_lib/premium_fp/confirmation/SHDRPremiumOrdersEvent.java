/*
 * Response event whose payload is a SHDRPremiumOrder. It adds no members, so only its type sets it
 * apart from other ResponseEvent subclasses.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrder;

public class SHDRPremiumOrdersEvent extends ResponseEvent<SHDRPremiumOrder> {
}
