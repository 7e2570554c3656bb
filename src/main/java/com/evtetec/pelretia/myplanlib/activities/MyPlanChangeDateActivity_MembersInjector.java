/*
 * Static setter that assigns the reachability manager to MyPlanChangeDateActivity's injected
 * field; it must run before onResume, which dereferences that field.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

public final class MyPlanChangeDateActivity_MembersInjector {
  public static void injectNetworkReachabilityController(MyPlanChangeDateActivity instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }
}
