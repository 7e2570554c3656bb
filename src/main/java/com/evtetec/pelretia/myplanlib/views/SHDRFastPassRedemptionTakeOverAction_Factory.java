/*
 * Supplies SHDRFastPassRedemptionTakeOverAction instances to the injector. The factory has no
 * fields that change, so create always returns the single shared INSTANCE. The get,
 * provideInstance and newSHDRFastPassRedemptionTakeOverAction methods each construct a new action
 * on every call.
 */
package com.evtetec.pelretia.myplanlib.views;

import dagger.internal.Factory;

public final class SHDRFastPassRedemptionTakeOverAction_Factory implements Factory<SHDRFastPassRedemptionTakeOverAction> {
  /**
   * A single instance is enough because the factory keeps no per-use state.
   */
  private static final SHDRFastPassRedemptionTakeOverAction_Factory INSTANCE = new SHDRFastPassRedemptionTakeOverAction_Factory();

  @Override
  public SHDRFastPassRedemptionTakeOverAction get() {
    return provideInstance();
  }

  public static SHDRFastPassRedemptionTakeOverAction provideInstance(
      ) {
    return new SHDRFastPassRedemptionTakeOverAction();
  }

  public static SHDRFastPassRedemptionTakeOverAction_Factory create(
      ) {
    return INSTANCE;
  }

  public static SHDRFastPassRedemptionTakeOverAction newSHDRFastPassRedemptionTakeOverAction(
      ) {
    return new SHDRFastPassRedemptionTakeOverAction();
  }
}
