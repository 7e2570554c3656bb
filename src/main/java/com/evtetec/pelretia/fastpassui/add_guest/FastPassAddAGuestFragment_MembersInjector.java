/*
 * Writes the three injected dependencies straight into the add-guest fragment's package-visible
 * fields, using one static method per field. The fields must therefore stay non-private, and each
 * method simply overwrites its field with the given value and does no check.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;

public final class FastPassAddAGuestFragment_MembersInjector {
  public static void injectBaseAnalytics(
      FastPassAddAGuestFragment instance, FastPassBaseAnalytics baseAnalytics) {
    instance.baseAnalytics = baseAnalytics;
  }

  public static void injectFastPassFriendManager(
      FastPassAddAGuestFragment instance, FastPassFriendManager fastPassFriendManager) {
    instance.fastPassFriendManager = fastPassFriendManager;
  }

  public static void injectFastPassAddAGuestAnalytics(
      FastPassAddAGuestFragment instance,
      FastPassAddAGuestAnalytics fastPassAddAGuestAnalytics) {
    instance.fastPassAddAGuestAnalytics = fastPassAddAGuestAnalytics;
  }
}
