/*
 * Event whose payload is a list of premium offers grouped together, delivered through the shared
 * ResponseEvent base class.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;

import java.util.List;

public class SHDRPremiumExperiencesEvent extends ResponseEvent<List<SHDRPremiumOfferByGroup>> {
}
