/*
 * Stores each of SplashActivity's dependencies into its field, one static method per field, taking
 * the activity and the value. Each is a plain assignment with no null check, and since each writes
 * a different field, the call order does not matter. Two separate time-related types are set here,
 * AnalyticsTimeTracker and Time, and two ACP types, the API client and the utilities.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.splash.SplashAnimationHelper;

public final class SplashActivity_MembersInjector {
  /**
   * Only stores the tracker, and no timing starts here.
   */
  public static void injectTimeTracker(SplashActivity instance, AnalyticsTimeTracker timeTracker) {
    instance.timeTracker = timeTracker;
  }

  public static void injectLocationMonitor(SplashActivity instance,
      LocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectRemoteConfigManager(SplashActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectReachabilityTracker(SplashActivity instance,
      AnalyticsReachabilityTracker reachabilityTracker) {
    instance.reachabilityTracker = reachabilityTracker;
  }

  public static void injectAppConfig(SplashActivity instance, AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectSplashAnimationHelper(SplashActivity instance,
      SplashAnimationHelper splashAnimationHelper) {
    instance.splashAnimationHelper = splashAnimationHelper;
  }

  public static void injectSettings(SplashActivity instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * Time is a separate dependency from the AnalyticsTimeTracker above, and each goes into its own
   * field.
   */
  public static void injectTime(SplashActivity instance, Time time) {
    instance.time = time;
  }

  /**
   * Both the SplashAnimationManager here and the SplashAnimationHelper above are stored, each in
   * its own field.
   */
  public static void injectSplashAnimationManager(SplashActivity instance,
      SplashAnimationManager splashAnimationManager) {
    instance.splashAnimationManager = splashAnimationManager;
  }

  /**
   * The method name spells the client as "Acpapi", and it fills the acpapiClient field.
   */
  public static void injectAcpapiClient(SplashActivity instance, ACPAPIClient acpapiClient) {
    instance.acpapiClient = acpapiClient;
  }

  public static void injectAcpUtils(SplashActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
