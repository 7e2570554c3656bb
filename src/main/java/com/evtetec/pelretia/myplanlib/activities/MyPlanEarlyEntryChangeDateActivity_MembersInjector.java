/*
 * Sets the activity's reachability manager by direct field assignment, which requires that field
 * to be non-private.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

public final class MyPlanEarlyEntryChangeDateActivity_MembersInjector {
   public static void injectNetworkReachabilityController(MyPlanEarlyEntryChangeDateActivity instance, MyPlanNetworkReachabilityManager networkReachabilityController) {
      instance.networkReachabilityController = networkReachabilityController;
   }
}
