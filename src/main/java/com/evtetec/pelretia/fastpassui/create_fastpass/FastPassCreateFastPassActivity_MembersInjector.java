/*
 * Static setters, one per injected field of the creation activity, each assigning the given value
 * directly. They rely on those fields being package-private and in this package, and they do no
 * null checks, so whatever is passed is stored as is.
 */
package com.evtetec.pelretia.fastpassui.create_fastpass;

import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassCreateFastPassActivity_MembersInjector {
  public static void injectFastPassManager(
      FastPassCreateFastPassActivity instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectIntentProvider(
      FastPassCreateFastPassActivity instance, FastPassIntentProvider intentProvider) {
    instance.intentProvider = intentProvider;
  }

  public static void injectAssignFriendActivityClass(
      FastPassCreateFastPassActivity instance, Class assignFriendActivityClass) {
    instance.assignFriendActivityClass = assignFriendActivityClass;
  }
}
