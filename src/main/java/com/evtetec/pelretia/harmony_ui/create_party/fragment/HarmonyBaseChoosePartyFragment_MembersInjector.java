/*
 * Static setters that assign the HarmonyManager and ProfileManager of a
 * HarmonyBaseChoosePartyFragment. They write its package-private @Inject fields directly, which
 * requires this class to share the fragment's package.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

public final class HarmonyBaseChoosePartyFragment_MembersInjector<T extends HarmonyBasePartyMemberModel> {

  public static <T extends HarmonyBasePartyMemberModel> void injectHarmonyManager(final HarmonyBaseChoosePartyFragment<T> instance, final HarmonyManager harmonyManager) {
    instance.harmonyManager = harmonyManager;
  }

  public static <T extends HarmonyBasePartyMemberModel> void injectProfileManager(final HarmonyBaseChoosePartyFragment<T> instance, final ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
