/*
 * Dagger factory that builds BaymaxDeepLinkHandler through its no-argument constructor. One shared
 * factory instance serves every request, and each get call still returns a new handler.
 */
package com.evtetec.pelretia.park.finder;

import dagger.internal.Factory;

public final class BaymaxDeepLinkHandler_Factory implements Factory<BaymaxDeepLinkHandler> {
  /**
   * The factory holds no state, so create can hand out this single eagerly built instance.
   */
  private static final BaymaxDeepLinkHandler_Factory INSTANCE = new BaymaxDeepLinkHandler_Factory();

  @Override
  public BaymaxDeepLinkHandler get() {
    return provideInstance();
  }

  public static BaymaxDeepLinkHandler provideInstance() {
    return new BaymaxDeepLinkHandler();
  }

  public static BaymaxDeepLinkHandler_Factory create() {
    return INSTANCE;
  }

  public static BaymaxDeepLinkHandler newBaymaxDeepLinkHandler() {
    return new BaymaxDeepLinkHandler();
  }
}
