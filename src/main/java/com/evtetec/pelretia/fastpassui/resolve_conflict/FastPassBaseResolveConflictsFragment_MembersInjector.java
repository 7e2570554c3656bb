/*
 * Static setters that assign each dependency straight into the package-visible @Inject fields of
 * FastPassBaseResolveConflictsFragment. Each method writes exactly one field with no checks, and
 * the instance must already exist when they are called.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassBaseResolveConflictsFragment_MembersInjector {
  public static void injectLocationMonitor(FastPassBaseResolveConflictsFragment instance,
      LocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectFastPassManager(FastPassBaseResolveConflictsFragment instance,
      FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectFastPassResolveConflictsAnalyticsHelper(
      FastPassBaseResolveConflictsFragment instance,
      FastPassResolveConflictsAnalyticsHelper fastPassResolveConflictsAnalyticsHelper) {
    instance.fastPassResolveConflictsAnalyticsHelper = fastPassResolveConflictsAnalyticsHelper;
  }
}
