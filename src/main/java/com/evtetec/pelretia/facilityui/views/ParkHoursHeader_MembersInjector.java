/*
 * Dagger members injector for ParkHoursHeader: it holds a Time provider and, on injectMembers,
 * fetches one Time and assigns it straight to the header's time field.
 */
package com.evtetec.pelretia.facilityui.views;

import com.evtetec.pelretia.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkHoursHeader_MembersInjector implements MembersInjector<ParkHoursHeader> {
  private final Provider<Time> timeProvider;

  public ParkHoursHeader_MembersInjector(Provider<Time> timeProvider) {  
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<ParkHoursHeader> create(Provider<Time> timeProvider) {  
      return new ParkHoursHeader_MembersInjector(timeProvider);
  }

  @Override
  public void injectMembers(ParkHoursHeader instance) {  
    injectTime(instance, timeProvider.get());
  }

  /**
   * Static form lets a caller assign a Time it already holds, without going through a provider.
   */
  public static void injectTime(ParkHoursHeader instance, Time time) {  
    instance.time = time;
  }
}
