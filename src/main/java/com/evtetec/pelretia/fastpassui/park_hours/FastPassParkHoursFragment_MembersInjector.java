package com.evtetec.pelretia.fastpassui.park_hours;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;

import dagger.MembersInjector;

public final class FastPassParkHoursFragment_MembersInjector implements MembersInjector<FastPassParkHoursFragment> {
  public static void injectTime(FastPassParkHoursFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassParkHoursManager(FastPassParkHoursFragment instance, FastPassParkHoursManager fastPassParkHoursManager) {
    instance.fastPassParkHoursManager = fastPassParkHoursManager;
  }
}
