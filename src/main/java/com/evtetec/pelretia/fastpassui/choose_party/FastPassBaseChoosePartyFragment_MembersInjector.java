/*
 * Assigns each injected dependency of FastPassBaseChoosePartyFragment by writing straight to its
 * package-private field. Each method sets one field with no checks, so the three may be called in
 * any order.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

/**
 * The class's type parameter is not used by the static methods; each method declares its own T so
 * that it can accept a fragment of any member model type.
 */
public final class FastPassBaseChoosePartyFragment_MembersInjector<T extends FastPassPartyMemberModel> {
  public static <T extends FastPassPartyMemberModel> void injectProfileManager(
      FastPassBaseChoosePartyFragment<T> instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static <T extends FastPassPartyMemberModel> void injectAuthenticationManager(
      FastPassBaseChoosePartyFragment<T> instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static <T extends FastPassPartyMemberModel> void injectFastPassManager(
      FastPassBaseChoosePartyFragment<T> instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }
}
