/*
 * Assigns the analytics helper straight into the package-private field of a
 * FastPassChoosePartyFragment instance, which is why that field cannot be private.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;

public final class FastPassChoosePartyFragment_MembersInjector  {
  public static void injectFastPassChoosePartyAnalyticsHelper(
      FastPassChoosePartyFragment instance,
      FastPassChoosePartyAnalyticsHelper fastPassChoosePartyAnalyticsHelper) {
    instance.fastPassChoosePartyAnalyticsHelper = fastPassChoosePartyAnalyticsHelper;
  }
}
