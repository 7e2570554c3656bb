/*
 * Sets the intent provider and the activity class used for assigning a friend on a
 * FastPassDetailActivity by writing its package-visible fields directly.
 */
package com.evtetec.pelretia.fastpassui.detail;

import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;

public final class FastPassDetailActivity_MembersInjector {

  public static void injectIntentProvider(
      FastPassDetailActivity instance, FastPassIntentProvider intentProvider) {
    instance.intentProvider = intentProvider;
  }

  public static void injectAssignFriendActivityClass(
      FastPassDetailActivity instance, Class assignFriendActivityClass) {
    instance.assignFriendActivityClass = assignFriendActivityClass;
  }
}
