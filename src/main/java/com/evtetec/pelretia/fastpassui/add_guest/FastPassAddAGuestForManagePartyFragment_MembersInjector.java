/*
 * Sets the fragment's fastPassManager field directly, so that field has to stay non-private.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassAddAGuestForManagePartyFragment_MembersInjector {
  public static void injectFastPassManager(
      FastPassAddAGuestForManagePartyFragment instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }
}
