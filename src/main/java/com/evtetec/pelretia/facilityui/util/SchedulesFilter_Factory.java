/*
 * Dagger factory that builds a SchedulesFilter from a Time supplied by a Provider.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulesFilter_Factory implements Factory<SchedulesFilter> {
  private final Provider<Time> timeProvider;

  public SchedulesFilter_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public SchedulesFilter get() {
    // Each get() asks the provider again and builds a new SchedulesFilter; nothing is cached here.
    return provideInstance(timeProvider);
  }

  public static SchedulesFilter provideInstance(Provider<Time> timeProvider) {
    return new SchedulesFilter(timeProvider.get());
  }

  public static SchedulesFilter_Factory create(Provider<Time> timeProvider) {
    return new SchedulesFilter_Factory(timeProvider);
  }

  /**
   * Takes a ready Time instead of a Provider, for callers that already hold one.
   */
  public static SchedulesFilter newSchedulesFilter(Time time) {
    return new SchedulesFilter(time);
  }
}
