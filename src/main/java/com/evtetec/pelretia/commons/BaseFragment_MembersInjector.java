/*
 * Static setters for the five @Inject fields of BaseFragment, each assigning the given value
 * directly to the instance's protected or public field. The class shares the package so it can
 * reach the protected ones. No value is checked, so a null leaves that dependency null until
 * BaseFragment uses it.
 */
package com.evtetec.pelretia.commons;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

public final class BaseFragment_MembersInjector {

  public static void injectBus(BaseFragment instance, StickyEventBus bus) {
    instance.bus = bus;
  }

  public static void injectAnalyticsHelper(BaseFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectAuthenticationManager(BaseFragment instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectCrashHelper(BaseFragment instance, CrashHelper crashHelper) {
    instance.crashHelper = crashHelper;
  }

  public static void injectNavigationListener(BaseFragment instance, Navigator.NavigationListener navigationListener) {
    instance.navigationListener = navigationListener;
  }
}
