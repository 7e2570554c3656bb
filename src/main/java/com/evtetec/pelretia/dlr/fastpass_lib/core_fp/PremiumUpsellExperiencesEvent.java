/*
 * Response event carrying a list of FastPassOffer, the type returned by getPremiumExperiences.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.core_fp;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;

import java.util.List;

public class PremiumUpsellExperiencesEvent extends ResponseEvent<List<FastPassOffer>> {
}
