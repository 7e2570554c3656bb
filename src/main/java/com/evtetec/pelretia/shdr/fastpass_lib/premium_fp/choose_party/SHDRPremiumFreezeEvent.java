/*
 * Bus event carrying a response whose payload is an SHDRPremiumFreeze; it adds nothing to
 * ResponseEvent.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreeze;

public class SHDRPremiumFreezeEvent extends ResponseEvent<SHDRPremiumFreeze> {

}
