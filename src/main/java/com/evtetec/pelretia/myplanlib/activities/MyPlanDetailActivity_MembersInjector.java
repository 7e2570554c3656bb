/*
 * Static setters that assign four dependencies, a time source, a navigation entries provider, a
 * reachability manager and an environment, directly into the matching fields of a
 * MyPlanDetailActivity. Each setter does one unchecked assignment, they can run in any order, and
 * each field stays unset until its setter runs.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

public final class MyPlanDetailActivity_MembersInjector {
  public static void injectTime(MyPlanDetailActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectNavigationEntriesProvider(MyPlanDetailActivity instance,
      MyPlanNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectNetworkHandler(MyPlanDetailActivity instance,
      MyPlanNetworkReachabilityManager networkHandler) {
    instance.networkHandler = networkHandler;
  }

  public static void injectEnvironment(MyPlanDetailActivity instance, MyPlanEnvironment environment) {
    instance.environment = environment;
  }
}
