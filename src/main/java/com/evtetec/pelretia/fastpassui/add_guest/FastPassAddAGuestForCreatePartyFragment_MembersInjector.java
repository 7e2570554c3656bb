/*
 * Static setter that assigns the create-party fragment's own FastPassManager field, apart from the
 * fields its base class declares.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassAddAGuestForCreatePartyFragment_MembersInjector {
  public static void injectFastPassManager(FastPassAddAGuestForCreatePartyFragment instance,
      FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }
}
