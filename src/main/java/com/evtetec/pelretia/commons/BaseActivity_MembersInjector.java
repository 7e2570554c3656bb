/*
 * Static setters for BaseActivity's injected fields, one per @Inject field, each writing the value
 * straight into the protected field. The class shares BaseActivity's package, which is what gives
 * it access to those protected fields.
 */
package com.evtetec.pelretia.commons;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

/**
 * Nothing here checks for null, so a null argument leaves that field null until BaseActivity
 * dereferences it.
 */
public final class BaseActivity_MembersInjector {

  public static void injectBus(BaseActivity instance, StickyEventBus bus) {
    instance.bus = bus;
  }

  public static void injectAuthenticationManager(BaseActivity instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectNavigationListener(BaseActivity instance, Navigator.NavigationListener navigationListener) {
    instance.navigationListener = navigationListener;
  }

  public static void injectAnalyticsHelper(BaseActivity instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectCrashHelper(BaseActivity instance, CrashHelper crashHelper) {
    instance.crashHelper = crashHelper;
  }
}
