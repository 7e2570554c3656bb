/*
 * Holds an Android Context and one of three navigation types given at construction; the class is
 * marked deprecated and has no methods beyond its constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import android.content.Context;

@Deprecated
public class FastPassLauncher {

  private final Context context;

  private FastPassNavigationActivityType type;

  public FastPassLauncher(Context context, FastPassNavigationActivityType type) {
    this.context = context;
    this.type = type;
  }

  public enum FastPassNavigationActivityType {
    PREMIUM, FAST_PASS, STANDBY_PASS
  }
}
