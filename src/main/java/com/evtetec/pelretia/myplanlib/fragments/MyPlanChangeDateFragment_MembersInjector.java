/*
 * Each static method stores one dependency on a MyPlanChangeDateFragment by assigning its field
 * directly, overwriting any earlier value; null is stored as given.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;

public final class MyPlanChangeDateFragment_MembersInjector {
  public static void injectMyplanManager(MyPlanChangeDateFragment instance,
      MyPlanManager myplanManager) {
    instance.myplanManager = myplanManager;
  }

  public static void injectTime(MyPlanChangeDateFragment instance, Time time) {
    instance.time = time;
  }
}
