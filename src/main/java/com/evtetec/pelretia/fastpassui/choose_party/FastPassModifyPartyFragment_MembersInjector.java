/*
 * Assigns the injected modify-party analytics helper directly into FastPassModifyPartyFragment's
 * package-private field.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;

public final class FastPassModifyPartyFragment_MembersInjector {
  public static void injectFastPassDetailViewAnalyticsHelper(
      FastPassModifyPartyFragment instance,
      FastPassModifyPartyAnalyticsHelper fastPassDetailViewAnalyticsHelper) {
    instance.fastPassDetailViewAnalyticsHelper = fastPassDetailViewAnalyticsHelper;
  }
}
