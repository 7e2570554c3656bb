/*
 * Lazily creates one shared instance that adds permission fields to an analytics event and
 * forwards it to the given AnalyticsHelper.
 */
package com.evtetec.pelretia.support.permission.Analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;

public class PermissionAnalyticsHelper {

  private static PermissionAnalyticsHelper permissionAnalyticsHelper;

  private PermissionAnalyticsHelper() {
  }

  public static PermissionAnalyticsHelper getInstance() {
    if (permissionAnalyticsHelper == null) {
      permissionAnalyticsHelper = new PermissionAnalyticsHelper();
    }
    return permissionAnalyticsHelper;
  }

  /**
   * Does nothing when analyticsHelper is null. Otherwise it writes link.category and
   * Permission.type into the map returned by getDefaultContext, then tracks stateName with that
   * map.
   */
  public void trackAction(String stateName, AnalyticsHelper analyticsHelper, String type) {
    if (analyticsHelper != null) {
      final Map<String, String> context = analyticsHelper.getDefaultContext();
      context.put("link.category", "Global");
      context.put("Permission.type", type);
      analyticsHelper.trackAction(stateName, context);
    }
  }
}
