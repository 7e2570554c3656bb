/*
 * Assigns the fragment's two injected fields directly, which requires both fields to be
 * non-private.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;

public final class MyPlanChangeDateFragment_MembersInjector {
   public static void injectMyplanManager(MyPlanChangeDateFragment instance, MyPlanManager myplanManager) {
      instance.myplanManager = myplanManager;
   }

   public static void injectTime(MyPlanChangeDateFragment instance, Time time) {
      instance.time = time;
   }
}
