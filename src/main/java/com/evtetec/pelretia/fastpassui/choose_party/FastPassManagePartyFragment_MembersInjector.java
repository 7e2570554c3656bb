/*
 * Sets the two injected fields of FastPassManagePartyFragment, the choose-party analytics helper
 * and the authentication manager, by direct assignment; the fields are package-private, so this
 * class in the same package can write them.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

public final class FastPassManagePartyFragment_MembersInjector {
  public static void injectFastPassCreateFpChoosePartyAnalyticsHelper(
      FastPassManagePartyFragment instance,
      FastPassChoosePartyAnalyticsHelper fastPassCreateFpChoosePartyAnalyticsHelper) {
    instance.fastPassCreateFpChoosePartyAnalyticsHelper = fastPassCreateFpChoosePartyAnalyticsHelper;
  }

  public static void injectAuthenticationManager(FastPassManagePartyFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
