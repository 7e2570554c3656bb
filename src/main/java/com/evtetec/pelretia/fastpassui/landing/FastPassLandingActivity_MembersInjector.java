/*
 * Static setter that writes the intent provider into a landing activity's package-private field.
 */
package com.evtetec.pelretia.fastpassui.landing;

import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;

public final class FastPassLandingActivity_MembersInjector {

  public static void injectIntentProvider(FastPassLandingActivity instance, FastPassIntentProvider intentProvider) {
    instance.intentProvider = intentProvider;
  }
}
