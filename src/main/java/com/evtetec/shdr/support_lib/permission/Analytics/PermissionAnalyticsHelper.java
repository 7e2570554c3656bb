/*
 * Lazily creates one shared instance and sends permission analytics through a caller-supplied
 * AnalyticsHelper. It takes that helper's default context map, adds a fixed link category and the
 * permission type, and then tracks the named action.
 */
package com.evtetec.shdr.support_lib.permission.Analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;

public class PermissionAnalyticsHelper {
    private static PermissionAnalyticsHelper permissionAnalyticsHelper;

    private PermissionAnalyticsHelper() {}

    public static PermissionAnalyticsHelper getInstance() {
        if (permissionAnalyticsHelper == null) {
            permissionAnalyticsHelper = new PermissionAnalyticsHelper();
        }
        return permissionAnalyticsHelper;
    }

    public void trackAction(String actionPageName,  AnalyticsHelper analyticsHelper, String permissionType) {
        // A null helper turns the call into a no-op, so nothing is tracked.
        if(analyticsHelper == null){
            return ;
        }
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("link.category", "Global");
        data.put("Permission.type",permissionType);
        analyticsHelper.trackAction(actionPageName,data);
    }
}
