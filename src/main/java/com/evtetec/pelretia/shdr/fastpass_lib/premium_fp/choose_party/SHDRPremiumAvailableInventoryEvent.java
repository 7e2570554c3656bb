/*
 * Typed response event that carries a premium available inventory result, with all behaviour
 * inherited from ResponseEvent.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumAvailableInventory;

public class SHDRPremiumAvailableInventoryEvent extends ResponseEvent<SHDRPremiumAvailableInventory> {
}
