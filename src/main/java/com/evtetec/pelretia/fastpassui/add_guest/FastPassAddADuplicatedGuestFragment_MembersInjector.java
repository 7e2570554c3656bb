/*
 * Static setters that assign the duplicated-guest fragment's three injected fields one by one.
 * They write the package-private fields directly, and could not do so if those fields were
 * private.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassAddADuplicatedGuestFragment_MembersInjector {
  public static void injectFastPassFriendManager(FastPassAddADuplicatedGuestFragment instance,
      FastPassFriendManager fastPassFriendManager) {
    instance.fastPassFriendManager = fastPassFriendManager;
  }

  public static void injectFastPassManager(FastPassAddADuplicatedGuestFragment instance,
      FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectBaseAnalytics(FastPassAddADuplicatedGuestFragment instance,
      FastPassBaseAnalytics baseAnalytics) {
    instance.baseAnalytics = baseAnalytics;
  }
}
