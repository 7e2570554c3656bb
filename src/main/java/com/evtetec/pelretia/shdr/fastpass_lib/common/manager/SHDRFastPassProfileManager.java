/*
 * Declares fetchProfile, which takes a swid and returns a ProfileDataEvent, and inherits
 * cache-context methods from CacheContextModifier typed to this interface.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

public interface SHDRFastPassProfileManager extends CacheContextModifier<SHDRFastPassProfileManager> {

    /**
     * Fetches profile data
     *
     * @return {@link ProfileManager.ProfileDataEvent}
     */
    @UIEvent
    ProfileManager.ProfileDataEvent fetchProfile(String swid);
}
