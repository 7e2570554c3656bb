/*
 * Fills a FastPassParkHoursFragment's two @Inject fields with values from Dagger providers.
 */
package com.evtetec.pelretia.fastpassui.park_hours;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FastPassParkHoursFragment_MembersInjector implements MembersInjector<FastPassParkHoursFragment> {
  private final Provider<Time> timeProvider;

  private final Provider<FastPassParkHoursManager> fastPassParkHoursManagerProvider;

  public FastPassParkHoursFragment_MembersInjector(Provider<Time> timeProvider, Provider<FastPassParkHoursManager> fastPassParkHoursManagerProvider) {
    this.timeProvider = timeProvider;
    this.fastPassParkHoursManagerProvider = fastPassParkHoursManagerProvider;
  }

  @Override
  public void injectMembers(FastPassParkHoursFragment instance) {
    // A value is taken from each provider on every call, so each fragment gets whatever its
    // provider yields at injection time.
    injectTime(instance, timeProvider.get());
    injectFastPassParkHoursManager(instance, fastPassParkHoursManagerProvider.get());
  }
  /**
   * These static setters let each field be assigned on its own. They write the fields directly,
   * which works because the fields are package-private and in the same package.
   */
  public static void injectTime(FastPassParkHoursFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassParkHoursManager(FastPassParkHoursFragment instance, FastPassParkHoursManager fastPassParkHoursManager) {
    instance.fastPassParkHoursManager = fastPassParkHoursManager;
  }
}
