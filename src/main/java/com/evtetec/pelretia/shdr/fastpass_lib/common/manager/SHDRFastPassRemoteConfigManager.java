package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumDownDelegateEvent;

/**
 * SHDR remote config manager interface which implements capability of CacheContextModifier
 */
public interface SHDRFastPassRemoteConfigManager extends CacheContextModifier<SHDRFastPassRemoteConfigManager> {

    /*
        This method will retrieve the remote config object and set it as the result of a SHDRPremiumDownDelegateEvent.
        If retrieval is unsuccessful then result will be false (Boolean object) and the IOException
        is set on the event
     */
    @UIEvent
    SHDRPremiumDownDelegateEvent getRemoteConfig();
}
