/*
 * A Dagger factory that builds AnalyticsAccessibilityTracker from three providers. get() delegates
 * to the static provideInstance, which takes one value from each provider per call and passes them
 * to the constructor in the order accessibility manager, analytics helper, context. create() only
 * wraps the given providers in a new factory and builds no tracker.
 */
package com.evtetec.pelretia.park.monitor;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsAccessibilityTracker_Factory implements Factory<AnalyticsAccessibilityTracker> {
  private final Provider<AccessibilityManager> accessibilityManagerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Context> contextProvider;

  public AnalyticsAccessibilityTracker_Factory(Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Context> contextProvider) {
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsAccessibilityTracker get() {  
    // Nothing is cached here: each get() builds a new tracker, so single-instance behaviour has to
    // come from whatever wraps this factory.
    return provideInstance(accessibilityManagerProvider, analyticsHelperProvider, contextProvider);
  }

  public static AnalyticsAccessibilityTracker provideInstance(Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Context> contextProvider) {  
    return new AnalyticsAccessibilityTracker(accessibilityManagerProvider.get(), analyticsHelperProvider.get(), contextProvider.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public static AnalyticsAccessibilityTracker_Factory create(Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Context> contextProvider) {  
    return new AnalyticsAccessibilityTracker_Factory(accessibilityManagerProvider, analyticsHelperProvider, contextProvider);
  }

}
