/*
 * Declares a profile lookup by user id that returns a ProfileDataEvent; it is marked as a UI event
 * and inherits the cache-context variants of CacheContextModifier.
 */
package com.evtetec.pelretia.harmony_ui.create_party.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

public interface HarmonyProfileManager extends CacheContextModifier<HarmonyProfileManager> {
    @UIEvent
    ProfileManager.ProfileDataEvent fetchProfile(String userId);
}
