/*
 * Gets the premium experiences for a parent experience id, wrapped in a
 * PremiumUpsellExperiencesEvent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.core_fp;

import android.content.Context;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface PremiumUpsellExperiencesManager {
    @UIEvent
    PremiumUpsellExperiencesEvent getPremiumExperiences(String parentExperienceId, Context context);
}
